package com.ca.endevor.model;

/**
 * 
 * Marker interface for type nodes, used for types declarations back in the Plug-In Architecture.
 * 
 * 
 */
public interface ITypeNode
{
}
