package com.ca.endevor.model;

/**
 * 
 * All the required informations for an Endevor connection definition, as well as the methods which are required to use connections across the different levels of the plug-in implementation to retrieve informations
 * from the Endevor server.
 * 
 */
public interface IConnection
{
    /**
     * Accessors for one connection definition. InventoryRetrieveJob.run calls getInventory() on a
     * job worker thread, and its canceling() flags the connection so a running retrieval can
     * notice.
     */
    public String getCmewURL();

    public void setCmewURL(String cmewURL);

    public String getHostName();

    public void setHostName(String hostname);

    public String getConnectionName();

    public void setConnectionName(String name);

    public String getJobName();

    public void setJobName(String jobName);

    public String getPgmName();

    public void setPgmName(String pgmName);

    public String getUserName();

    public void setUserName(String userName);

    public String getUserPassword();

    public void setUserPassword(String userPassword);

    /**
     * Method used to initiate the retrieve job to get the full inventory definition based on a connection. This definition can then be browsed by the user in the dialog inventory selection, and used to
     * determine which projects are valid, even if not yet defined as projects.
     */
    public void getInventory();

}
