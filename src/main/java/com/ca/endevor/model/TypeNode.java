/*
 * Declares TypeNode as an EndevorNode implementing ITypeNode with no members.
 */
package com.ca.endevor.model;

public class TypeNode extends EndevorNode implements ITypeNode
{

}
