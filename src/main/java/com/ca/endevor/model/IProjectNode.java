package com.ca.endevor.model;

/**
 * 
 * Marker interface for project nodes, used for types declarations back in the Plug-In Architecture.
 * 
 * 
 */
public interface IProjectNode
{
}
