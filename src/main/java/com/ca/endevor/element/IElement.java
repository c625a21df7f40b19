/*
 * Declares a single comparison method for element types to implement.
 */
package com.ca.endevor.element;

public interface IElement
{
	public int compareTo(Object arg0);
}
