/*
 * Declares SystemNode as an EndevorNode implementing ISystemNode with no members.
 */
package com.ca.endevor.model;

public class SystemNode extends EndevorNode implements ISystemNode
{

}
