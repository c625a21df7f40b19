/*
 * Declares RootNode as an EndevorNode implementing IRootNode with no members.
 */
package com.ca.endevor.model;

public class RootNode extends EndevorNode implements IRootNode
{

}
