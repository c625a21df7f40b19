package com.ca.endevor.model;

/**
 * 
 * This interface drives the operations available against the connections available in the connections list, such as getting the connections names, add or remove a connection definition, and check if a connection
 * definition is already existing.
 * 
 */
public interface IConnectionList
{

    /**
     * Connection names are the keys used by getConnection and removeConnection.
     */
    public boolean contains(String name, Connection connection);

    public String[] getConnectionList();

    public Connection getConnection(String name);

    public void addConnection(Connection connection);

    public void removeConnection(String name);

}
