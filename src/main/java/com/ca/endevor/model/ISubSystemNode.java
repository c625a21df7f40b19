package com.ca.endevor.model;

/**
 * 
 * Marker interface for subsystem nodes, used for types declarations back in the Plug-In Architecture.
 * 
 * 
 */
public interface ISubSystemNode
{
}
