package com.ca.endevor.model;

import java.util.LinkedList;

/**
 * 
 * Central implementation for all objects available in the Endevor Plugin Hierarchy View. This is the interface holding the common methods usable across all layers of the implementation (model & particularly UI)
 * 
 */
public interface IEndevorNode
{
    public LinkedList<IEndevorNode> getChildren();

    /**
     * setChild returns a node, so callers can use the returned value.
     */
    public IEndevorNode setChild(IEndevorNode child);

    public void replaceChild(IEndevorNode child);

    public IEndevorNode getParent();

    /**
     * The parent must be a concrete EndevorNode, not just any IEndevorNode.
     */
    public void setParent(EndevorNode parent);

    public String getNodeName();

    public void setNodeName(String nodeName);

    public boolean hasChildren();

    public boolean isChild();

    public void refresh();

    public boolean isRefreshing();

    public void refreshed();

    public void refreshFinished();
}
