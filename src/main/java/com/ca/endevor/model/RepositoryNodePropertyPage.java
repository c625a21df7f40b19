/*
 * Shows a repository node's connection in a property page with editable name, user ID and password
 * fields and disabled service URL and configuration fields. createContents resolves the node
 * through initialize, looks its connection up by node name in ConnectionList, and wires each
 * editable field to validateFields followed by checkValidPage. performApply writes the field
 * values into the connection, renames it, moves its ActionThrottle entry when the throttle key
 * changes and re-registers it with PackageViewController. performOk runs performApply first and
 * then refreshes the repository view when the user ID or password differs from the values recorded
 * on the first apply.
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * RepositoryNodePropertyPage.java This file defines the class that implements
 * the construction of property page for repository node
 */

public class RepositoryNodePropertyPage extends AbstractPropertyPage
{
	private Composite m_top = null;
	private RepositoryNode repositoryNode;
	private Connection connection = null;
	private Text usernameField = null;
	private Text passwordField = null;
	private Text connectField = null;
	private Text serverField = null;
	private Text serverPortField = null;
	private Text dataSourceField = null;
	private Text URLField = null;
	private Text configurationDetails = null;
	/**
	 * Shown in the password field instead of the stored password; performApply keeps the old
	 * password while the field still holds exactly this text.
	 */
	private String passwordpattern = "***************";
	private URL connectionURL = null;
	/**
	 * Filled only on the first performApply, while still null, so later applies compare against
	 * the values from before that first apply; performOk reads them, so performApply must run
	 * before it.
	 */
	private String oldUserID = null;
	private String oldPassword = null;
	/**
	 * Set false at creation for an empty field; checkValidPage marks the page valid only when all
	 * three are true.
	 */
	private boolean validUserName = true;
	private boolean validPassword = true;
	private boolean validConnName = true;

	protected Control createContents(Composite parent)
	{
		m_top = createComposite(parent, 2);
		initialize();

		String nodeName = repositoryNode.getNodeName();
		// When no connection is registered under the node name, none of the fields below are
		// created.
		connection = ConnectionList.getInstance().getConnection(nodeName);
		if (connection != null) {
			createLabel(m_top, UIPlugin.bind("CALoginPage.connection"), 1);
			connectField = createTextField(m_top, true,
					connection.getConnectionName());
			// An empty starting value is recorded so that, after any later edit, checkValidPage
			// keeps the page invalid until this field is filled.
			if (connectField.getText().length() == 0) {
				validConnName = false;
			}
			// validateFields checks only the field that has focus, so each listener in practice
			// re-validates the field being edited before page validity is recomputed.
			connectField.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
					checkValidPage();
				}
			});

			createLabel(m_top, UIPlugin.bind("CAUpdatePage.userid"), 1);
			usernameField = createTextField(m_top, true,
					connection.getUserName());
			if (usernameField.getText().length() == 0) {
				validUserName = false;
			}
			usernameField.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
					checkValidPage();
				}
			});

			createLabel(m_top, UIPlugin.bind("CAUpdatePage.password"), 1);
			// The stored password is never put into the widget; only the placeholder is shown.
			passwordField = createTextField(m_top, true, passwordpattern);
			passwordField.setEchoChar('*');
			if (passwordField.getText().length() == 0) {
				validPassword = false;
			}
			passwordField.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
					checkValidPage();
				}
			});

			createLabel(m_top, UIPlugin.bind("CALoginPage.webserviceURL"), 1);
			// Read-only here; performApply parses this text again to get host, port and protocol.
			URLField = createTextField(m_top, false, connection.getServiceURL()
					.toString());
			URLField.setEnabled(false);

			createLabel(m_top, UIPlugin.bind("CALoginPage.configuratioName"), 1);
			dataSourceField = createTextField(m_top, false,
					connection.getConfiguration());
			dataSourceField.setEnabled(false);
			
			createLabel(m_top, UIPlugin.bind("CALoginPage.configuratioDescription"), 1);
			configurationDetails = createTextField(m_top, false,
					connection.getConfDetails());
			configurationDetails.setEnabled(false);
			
		}

		usernameField.setFocus();
		return m_top;
	}

	/**
	 * initialize this class
	 */
	private void initialize()
	{
		IAdaptable element = getElement();
		if (element instanceof RepositoryNode) {
			repositoryNode = (RepositoryNode) element;

		}
		else {
			Object adapter = element.getAdapter(RepositoryNode.class);
			if (adapter instanceof RepositoryNode) {
				repositoryNode = (RepositoryNode) adapter;
			}
		}
	}

	/**
	 * set the value field to default
	 */
	protected void performDefaults()
	{
		// The connection name field is not reset; only user name, password placeholder and data
		// source are.
		usernameField.setText(connection.getUserName());
		passwordField.setText(passwordpattern);
		dataSourceField.setText(connection.getdataSource());
		super.performDefaults();
	}

	/**
	 * apply the change.
	 */
	protected void performApply()
	{
		setMessage(null);
		setErrorMessage(null);

		// showWhile runs the runnable synchronously on the page's display while showing a busy
		// cursor.
		BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
			public void run()
			{
				if (oldPassword == null)
					oldPassword = connection.getUserPassword();
				String UserPass = oldPassword;
				String passwd = passwordField.getText();
				// Example: if the field still shows the placeholder, UserPass stays the old
				// password; any other text, including one more or one fewer asterisk, becomes the
				// new password.
				if (!passwd.equals(passwordpattern))
					UserPass = passwd;
				
				// Snapshot of the connection taken before it is overwritten below, used only to
				// build the old throttle key.
				Connection cloneConn = new Connection();			
				cloneConn.setConnectionName(connection.getConnectionName());
				cloneConn.setUserName(connection.getUserName());
				cloneConn.setUserPassword(connection.getUserPassword());
				cloneConn.setServerName(connection.getServerName());
				cloneConn.setPort(connection.getPort());
				cloneConn.setdataSource(connection.getdataSource());

				try {
					connectionURL = new URL(URLField.getText());
				}
				catch (MalformedURLException e) {
					setErrorMessage("Please specify Endevor Service url location");
				}
				// The node name is set to the same trimmed text so that later lookups by node
				// name, such as the refresh in performOk, find the renamed connection.
				ConnectionList.getInstance().updateConnectionName(
						connection,
						connectField.getText().trim());

				repositoryNode.setNodeName(connectField.getText().trim());
                
				if (oldUserID == null)
					oldUserID = connection.getUserName();
				// Stored upper-cased, e.g. "jdoe" is saved as "JDOE", so performOk sees no change
				// when only the case differs.
				connection.setUserName(usernameField.getText().toUpperCase());
				connection.setUserPassword(UserPass);
				connection.setEndevorServer(connectionURL.getHost());
				connection.setPort(Integer.toString(connectionURL.getPort() == -1 ? connectionURL.getDefaultPort() : connectionURL.getPort()));
				connection.setProtocol(connectionURL.getProtocol());
				connection.setServiceURL(connectionURL.toString());
				connection.setdataSource(dataSourceField.getText());
				// The throttle entry is moved from the snapshot key to the new key when the user ID
				// or the port changed.
				String oldKey = ActionThrottle.getInstance().buildKey(cloneConn);
				String newKey = ActionThrottle.getInstance().buildKey(connection);
				if (!oldKey.equals(newKey)) {
					ActionThrottle.getInstance().updateRepo(oldKey, newKey);
				}
				// Called for the new key on every apply, whether or not the key changed.
				ActionThrottle.getInstance().setRepoFirsttimeCondition(newKey);
				PackageViewController.getInstance().addToClientMap(connection);
				updatePropertySheet();
				
			}
		});
	}

	/**
	 * apply the changes and refresh the repository view if the user ID or
	 * password has changed.
	 */
	public boolean performOk()
	{
		// The apply must come first because it fills oldUserID and oldPassword, which the
		// comparison below reads; an invalid page returns false and keeps the dialog open.
		performApply();
		if (!isValid())
			return false;
		if (!oldUserID.equals(connection.getUserName())
				|| !oldPassword.equals(connection.getUserPassword()))
		{
			BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
				public void run()
				{
					EndevorRepContentProvider.refresh(repositoryNode
							.getNodeName());
				}
			});
		}
		return true;
	}

	/**
	 * Clears messages, then checks user name, password and connection name in that order, each
	 * only if it has focus; an empty value stops the checks with its flag left false.
	 */
	private void validateFields()
	{
		// Clear the error message from last round of validation
		setMessage(null);
		setErrorMessage(null);
		if (usernameField == null) {	
			return;
		}
		if (usernameField.isFocusControl()) {
			validUserName = false;

			String username = usernameField.getText();
			if (username.length() == 0) {
                setMessage(null);
				setErrorMessage("Missing user name.");
				return;
			}
			validUserName = true;
		}
		if (passwordField == null) {
			return;
		}
        if (passwordField.isFocusControl()) {
            validPassword = false;
			String passwd = passwordField.getText();
			if (passwd.length() == 0) {
                setMessage(null);
				setErrorMessage("Missing password.");
				return;
			}
			validPassword = true;
		}
		if (connectField == null) {
			return;
		}
        if (connectField.isFocusControl()) {
            validConnName = false;
			// A trimmed empty name is rejected, and a name that ConnectionList.contains reports
			// for this connection is a duplicate; in both cases validConnName stays false.
			String connectName = connectField.getText().trim();
			if (connectName.length() == 0) {
                setMessage(null);
				setErrorMessage("Missing Repository name.");
				return;
			}
            // does the name of the connection already exist ?
			if(ConnectionList.getInstance().contains(connectName, connection) ) {
                setMessage(null);
				setErrorMessage("Duplicate Repository name.");
				return;						
			}
			validConnName = true;
		}
	}

	/**
	 * Marks the page invalid first and clears messages only when all three flags hold, so an error
	 * set by validateFields stays visible otherwise.
	 */
	private void checkValidPage()
	{
		setValid(false);
		if(validUserName && validPassword && validConnName) {
            setMessage(null);
            setErrorMessage(null);
            setValid(true);
        }    
	} 
}
