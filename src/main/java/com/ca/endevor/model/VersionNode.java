/*
 * Declares VersionNode as an EndevorNode with no members or interfaces.
 */
package com.ca.endevor.model;

public class VersionNode extends EndevorNode
{

}
