/*
 * Collects a repository name, a web-service URL, a mainframe user ID and a password, and checks
 * each one as it is typed. The page becomes complete only once all four have passed. Moving on
 * builds a Connection from the fields, then queries the service version and its configurations on
 * a forked, cancellable worker. On success the connection and configurations go to the owning
 * NewRepositoryWizard for its later pages, and the URL joins a five-entry history kept in dialog
 * settings; on failure the page stays put and shows the error. restoreComboState must run, as
 * createControl does, before saveComboState reads the loaded history.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.service.EndevorConfigurationThread;
import com.ca.endevor.service.EndevorVersion;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewRepositoryEntryPage extends WizardPage {

	private Text connectField;

	private Combo urlField;

	private Text usernameField;

	private Text passwordField;

	/**
	 * Last URL parsed, either by validateFields or by getNextPage; getNextPage always parses the
	 * combo text again instead of relying on this value.
	 */
	private URL connectionURL;

	/**
	 * A new connection is built on each getNextPage call and reaches the wizard only after both
	 * service queries succeed.
	 */
	private Connection conn;

	private EndevorServiceStub.Configuration[] configurations;

	/**
	 * Reference to this page, used from inside the anonymous runnable to reach the wizard.
	 */
	private WizardPage currentpage;

	private NewRepositoryWizard parentwizard;

	/**
	 * Starts true and is cleared only by a fully successful query or by setConfError, so
	 * getNextPage cannot advance before a query has succeeded.
	 */
	private boolean confError = true;

	/**
	 * Message from the last failed version or configuration query, shown by getNextPage when
	 * confError is set.
	 */
	private String errorMsgs;

	/**
	 * Each flag is recomputed only while its own field has focus and otherwise keeps its last
	 * value; updatePageComplete needs all four to be true.
	 */
	private boolean validConnectionName = false;
	private boolean validURL = false;
	private boolean validUserName = false;
	private boolean validPassword = false;

	private static final String REPOSITORY_ENTRY_PAGE_SETTINGS = "REPOSITORY_ENTRY_PAGE_SETTINGS";
	private static final String COMBO_STATE = "COMBO_STATE";
	private static final int HISTORY_SIZE = 5;
	/**
	 * History loaded by restoreComboState; it is never null after that runs, which saveComboState
	 * relies on.
	 */
	private String[] comboState;

	public NewRepositoryEntryPage() {
		super("wizardPage"); //$NON-NLS-1$
		setTitle("CA Endevor\u00AE Software Change Manager Repository definition"); //$NON-NLS-1$
		setDescription("Please specify information to create new connection to CA Endevor SCM"); //$NON-NLS-1$
		currentpage = this;
		parentwizard = (NewRepositoryWizard) this.currentpage.getWizard();
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);

		setControl(composite);

		FormLayout formLayout = new FormLayout();
		composite.setLayout(formLayout);

		Group repositoryGroup = new Group(composite, SWT.NONE);
		FormData fileSelectionData = new FormData();
		fileSelectionData.width = 500;
		fileSelectionData.height = 45;
		fileSelectionData.right = new FormAttachment(100, -30);
		fileSelectionData.top = new FormAttachment(0, 20);
		fileSelectionData.left = new FormAttachment(0, 30);
		repositoryGroup.setLayoutData(fileSelectionData);
		repositoryGroup.setText("Repository\r\n"); //$NON-NLS-1$
		repositoryGroup.setLayout(new FormLayout());

		Label connectLabel = new Label(repositoryGroup, SWT.NONE);
		FormData connectLabelData = new FormData();
		connectLabelData.top = new FormAttachment(0, 15);
		connectLabelData.left = new FormAttachment(0, 15);
		connectLabel.setLayoutData(connectLabelData);
		connectLabel.setText("Local Repository Name:"); //$NON-NLS-1$

		connectField = new Text(repositoryGroup, SWT.BORDER);
		// Each field's listener validates first and then recomputes completeness, because
		// updatePageComplete only reads the flags that validateFields sets.
		connectField.addModifyListener(new ModifyListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
			 */
			@Override
			public void modifyText(ModifyEvent event) {
				validateFields();
				updatePageComplete();
			}
		});
	
		FormData connectFieldData = new FormData();
		connectFieldData.left = new FormAttachment(connectLabel, 5);
		connectFieldData.top = new FormAttachment(0, 12);
		connectFieldData.width = 500;
		connectFieldData.right = new FormAttachment(100, -15);
		connectField.setLayoutData(connectFieldData);

		Group webServiceGroup = new Group(composite, SWT.NONE);
		webServiceGroup.setLayout(new FormLayout());
		FormData fileSelectionData1 = new FormData();
		fileSelectionData1.height = 75;
		fileSelectionData1.top = new FormAttachment(repositoryGroup, 20);
		fileSelectionData1.right = new FormAttachment(100, -30);
		fileSelectionData1.left = new FormAttachment(0, 30);
		webServiceGroup.setLayoutData(fileSelectionData1);
		webServiceGroup.setText("CA Endevor\u00AE Software Change Manager Web Service"); //$NON-NLS-1$

		Label urlLabel = new Label(webServiceGroup, SWT.NONE);
		FormData urlLabelData = new FormData();
		urlLabelData.top = new FormAttachment(0, 15);
		urlLabelData.left = new FormAttachment(0, 15);
		urlLabel.setLayoutData(urlLabelData);
		urlLabel.setToolTipText("Please enter CA Endevor\u00AE Software Change Manager Web Service in form of protocol://host:port"); //$NON-NLS-1$
		urlLabel.setText("URL:"); //$NON-NLS-1$

		urlField = new Combo(webServiceGroup, SWT.BORDER);

		try {
			// Preset URLs come from the plugin's "url" string array; any failure reading it is
			// logged and leaves the preset list empty before the history is merged in.
			if (UIPlugin.getDefault().getNdvrConf().getStringArray("url") != null) {
				urlField.setItems(UIPlugin.getDefault().getNdvrConf()
						.getStringArray("url")); //$NON-NLS-1$
			}
		} catch (Exception e1) {
			UIPlugin.logInfo("failed combo box init "); //$NON-NLS-1$
		}
		
		// Adds saved history after the preset items, skipping entries already listed; this also
		// loads comboState for saveComboState.
		restoreComboState(UIPlugin.getDefault().getDialogSettings());

		urlField.addModifyListener(new ModifyListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
			 */
			@Override
			public void modifyText(ModifyEvent event) {
				validateFields();
				updatePageComplete();
			}
		});

		FormData urlFieldData = new FormData();
		urlFieldData.left = new FormAttachment(urlLabel, 5);
		urlFieldData.right = new FormAttachment(100, -15);
		urlFieldData.top = new FormAttachment(0, 12);
		urlField.setLayoutData(urlFieldData);

		Label userLabel = new Label(webServiceGroup, SWT.NONE);
		FormData userLabelData = new FormData();
		userLabelData.top = new FormAttachment(urlField, 15);
		userLabelData.left = new FormAttachment(0, 15);
		userLabel.setLayoutData(userLabelData);
		userLabel.setText("Mainframe User ID:"); //$NON-NLS-1$

		this.usernameField = new Text(webServiceGroup, SWT.BORDER);
		this.usernameField.addModifyListener(new ModifyListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
			 */
			@Override
			public void modifyText(ModifyEvent event) {
				validateFields();
				updatePageComplete();
			}
		});

		FormData userFieldData = new FormData();
		userFieldData.top = new FormAttachment(urlField, 12);
		userFieldData.width = 120;
		userFieldData.left = new FormAttachment(userLabel, 5);
		this.usernameField.setLayoutData(userFieldData);
		// The user ID is capped at eight characters; the password field below has the same cap.
		this.usernameField.setTextLimit(8);

		Label passwordLabel = new Label(webServiceGroup, SWT.NONE);
		FormData passworLabeldData = new FormData();
		passworLabeldData.top = new FormAttachment(urlField, 15);
		passworLabeldData.left = new FormAttachment(usernameField, 15);
		passwordLabel.setLayoutData(passworLabeldData);
		passwordLabel.setText("Mainframe Password:"); //$NON-NLS-1$

		this.passwordField = new Text(webServiceGroup, SWT.BORDER);
		this.passwordField.setEchoChar('*');
		this.passwordField.addModifyListener(new ModifyListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
			 */
			@Override
			public void modifyText(ModifyEvent event) {
				validateFields();
				updatePageComplete();
			}
		});

		passwordField.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent event) {
			}

			@Override
			public void focusGained(FocusEvent event) {
			}

		});


		FormData passwordFieldData = new FormData();
		passwordFieldData.top = new FormAttachment(urlField, 12);
		passwordFieldData.left = new FormAttachment(passwordLabel, 5);
		passwordFieldData.width = 120;
		passwordFieldData.right = new FormAttachment(100, -15);
		this.passwordField.setLayoutData(passwordFieldData);
		this.passwordField.setTextLimit(8);
		
		// start page not complete and wait for user data in fields
		setPageComplete(false);
	}

	/* Start collecting information */
	public IWizardPage getNextPage() {

		// create and populate connection object based on user input
		conn = new Connection();
		// The user ID is upper-cased and the name is trimmed, matching the trimmed name
		// validateFields checked; the password is kept exactly as typed.
		conn.setUserName(this.usernameField.getText().toUpperCase());
		conn.setConnectionName(this.connectField.getText().trim());
		conn.setUserPassword(this.passwordField.getText());
		try {
			// A malformed URL sets an error, and returning this page leaves the dialog where it
			// is.
			this.connectionURL = new URL(this.urlField.getText());
		} catch (MalformedURLException e) {
			this.setErrorMessage("Please specify Endevor Service url location");
			return this;
		}

		String host = connectionURL.getHost();
		String portText = Integer.toString(connectionURL.getPort() == -1
				? connectionURL.getDefaultPort() : connectionURL.getPort());
		String protocol = connectionURL.getProtocol();

		this.conn.setEndevorServer(host);
		this.conn.setPort(portText);
		this.conn.setProtocol(protocol);
		this.conn.setServiceURL(connectionURL.toString());

		// create runnable to query endevor configuration
		IRunnableWithProgress connectionrunnable = new IRunnableWithProgress() {

			@Override
			public void run(IProgressMonitor monitor) {

				monitor.beginTask(
						"Gathering CA Endevor SCM configurations ", 0); //$NON-NLS-1$
				EndevorVersion endevorVersionThread = new EndevorVersion();
				// A null version means the service could not be used. Its message is kept, and if
				// it begins with "Unsupported" it is extended to suggest changing the URL; the
				// configuration query is then skipped.
				String	endevorVersion = endevorVersionThread.getEndevorVersion(conn);
				if (endevorVersion == null) {
					confError = true;
					errorMsgs = endevorVersionThread.getMessage();
					if (errorMsgs.startsWith("Unsupported")) {
						errorMsgs = errorMsgs + " or update the URL";
					}
					return;
				}
				
				// Queries configurations for the same connection; on failure its error message is
				// kept and nothing reaches the wizard.
				EndevorConfigurationThread thread = new EndevorConfigurationThread();
				thread.setRepo(conn);
				
				// execute request
				thread.run();
				while (thread.isAlive()) {
					monitor.worked(1);
				}
				monitor.done();

				// assign error information if connection to web service failed
				if (thread.isFailure()) {
					confError = true;
					errorMsgs = thread.getErrMsg();
					return;
				}

				configurations = thread.getConfigurations();

				// The connection and configurations are published to the wizard only here, after
				// both queries have passed, and confError is cleared last.
				parentwizard = (NewRepositoryWizard) currentpage.getWizard();
				parentwizard.setConfigurations(configurations);
				parentwizard.setConn(conn);
				confError = false;
			}

		};

		try {
			// Forked and cancellable. An invocation failure keeps the page with an error message,
			// and a cancellation keeps it without a new message. Other exceptions fall through, and
			// if confError is still set, the message below replaces this one.
			getContainer().run(
					true,  //fork - do not block UI thread
					true,  //cancellable - allow user to cancel
					connectionrunnable);
		} catch (InvocationTargetException e) {
			// The cause of the runnable's exception is logged; this generic text replaces any
			// message the runnable recorded.
			UIPlugin.logInfo("failed to gather configurations " + e.getCause()); //$NON-NLS-1$
			setMessage(null);
			setErrorMessage("Unable to gather configurations. Please review selected Web Service location and validate its availability");
			return this;
		} catch (InterruptedException e) {
			return this;
		} catch (Exception e) {
			setMessage(null);
			setErrorMessage("Outer - Unable to gather configurations Please review selected Web Service location and validate its availability");
		}

		// set up error message that was obtained while gathering
		// configurations
		if (this.confError) {
			// A failure recorded by the worker is shown here, and the dialog stays on this page.
			setMessage(null);
			setErrorMessage(this.errorMsgs);
			return this;
		}
		// else show next page
		setMessage(null);
		setErrorMessage(null);
		
		// History is saved only after a successful query, so URLs that failed are not remembered.
		saveComboState(UIPlugin.getDefault().getDialogSettings());


		// The JFace default asks the wizard for the page after this one, which is where
		// NewRepositoryWizard creates the selection page.
		return super.getNextPage();
	}

	/**
	 * Asks the container to recompute the Back, Next and Finish buttons from the current page
	 * state.
	 */
	public void handleEvent(Event event) {
		getWizard().getContainer().updateButtons();
	}

	/**
	 * Code below validates the service input on current page
	 */
	private void updatePageComplete() {
		// Completeness is reset first, so a single failed flag disables Next even if it was
		// enabled before; when all four pass, leftover messages are cleared too.
		setPageComplete(false);

		if (this.validConnectionName && this.validURL && this.validUserName
				&& this.validPassword){
			setMessage(null);
			setErrorMessage(null);
			setPageComplete(true);
		}

	}

	/**
	 * Only the focused field is rechecked, so typing in one field does not re-evaluate another;
	 * the first failing check sets its message and returns. Each null check returns early if that
	 * field, and every field after it, has not been created yet.
	 */
	private void validateFields() {
		setMessage(null);
		setErrorMessage(null);

		if( this.connectField == null ) {
			return;
		}
		
		if( this.connectField.isFocusControl() ) {
			this.validConnectionName = false;
			
			// Whitespace-only names count as empty because the text is trimmed; for example, "  "
			// produces the repMissing error.
			String repositoryName = this.connectField.getText().trim();

			if (repositoryName.length() == 0) {
				setMessage(null);
				setErrorMessage(UIPlugin.bind("CALoginPage.repMissing"));
				return;
			}

			// The name is checked trimmed, as it is stored, against existing connections.
			if ( ConnectionList.getInstance().contains(repositoryName, null) ) {
				setMessage(null);
				setErrorMessage(UIPlugin.bind("CALoginPage.repAlreadyExist", repositoryName));
				return;
			}

			this.validConnectionName = true;
		}
		
		if( this.urlField == null ) {
			return;
		}
		
		if( this.urlField.isFocusControl() ) {
			this.validURL = false;
			
			// An empty combo is reported before parsing so that it gets its own message.
			if (this.urlField.getText().length() == 0) {
				setMessage(null);
				setErrorMessage("Please specify Endevor Service url location"); 
				return;
			}

			try {
				this.connectionURL = new URL(this.urlField.getText());
			} catch (MalformedURLException e) {
				setMessage(null);
				setErrorMessage("Specified URL is not valid, please provide valid url"); 
				return;
			}

			String protocol = this.connectionURL.getProtocol();
			if( !protocol.equals("http") && !protocol.equals("https")) {
				setMessage(null);
				setErrorMessage("Unsupported protocol specified in the entered URL. Please select 'http' or 'https'");
				return;
			}
			
			int port = this.connectionURL.getPort();
			if(port == -1) {
				port = this.connectionURL.getDefaultPort();
			}
			
			// Any port other than the protocol's default must lie in 1024..65535. The
			// non-short-circuit & and | evaluate every operand but give the same result here.
			if ( port != this.connectionURL.getDefaultPort()
					& (port < 0 | port < 1024 | port > 65535)) {
				setMessage(null);
				setErrorMessage(UIPlugin.bind("CALoginPage.serverPortInvalid"));
				return;
			}

			this.validURL = true;
		}
			
		if( this.usernameField == null ) {
			return;
		}
		
		if( this.usernameField.isFocusControl() ) {
			this.validUserName = false;

			// Only emptiness is checked here; the eight-character cap comes from the text limit
			// and the upper-casing from getNextPage.
			if (this.usernameField.getText().length() == 0) { 
				setMessage(null);
				setErrorMessage(UIPlugin.bind("CALoginPage.userMissing"));
				return;
			}
			
			this.validUserName = true;
		}
		
		if( this.passwordField == null ) {
			return;
		}
		
		if( this.passwordField.isFocusControl() ) {
			this.validPassword = false;

			if (this.passwordField.getText().length() == 0) {
				setMessage(null);
				setErrorMessage(UIPlugin.bind("CALoginPage.passwordMissing"));
				return;
			}
			
			this.validPassword = true;
		}
	}

	/**
	 * The JFace default also calls getNextPage, which here runs the network query; checking only
	 * completeness keeps button updates from starting that query.
	 */
	@Override
	public boolean canFlipToNextPage() {
		return this.isPageComplete();
	}

	/**
	 * @return the confError
	 */
	public boolean isConfError() {
		return confError;
	}

	/**
	 * @param confError
	 *            the confError to set
	 */
	public void setConfError(boolean confError) {
		this.confError = confError;
	}

	/**
	 * Returns this page's own section of the plugin dialog settings, creating it on first request
	 * so the result is never null.
	 */
	protected IDialogSettings getDialogBoundsSettings() {
		String sectionName = REPOSITORY_ENTRY_PAGE_SETTINGS;
		IDialogSettings settings = UIPlugin.getDefault().getDialogSettings();

		IDialogSettings section = settings.getSection(sectionName);
		if (section == null) {
			section = settings.addNewSection(sectionName);
		}

		return section;
	}
	
	private void restoreComboState(IDialogSettings settings) {

		// A missing entry becomes an empty history, so the loop below and saveComboState need no
		// null check.
		comboState = settings.getArray(COMBO_STATE);
		if (comboState == null) {
			comboState = new String[0];
		}

		// Each saved URL is added unless an identical item is already listed, so preset URLs are
		// not doubled.
		for (String item : comboState) {
			boolean found = false;
			for (String existingItem : urlField.getItems()) {
				if (existingItem != null && existingItem.equals(item)) {
					found = true;
					break;
				}
			}
			if (!found) {
				urlField.add(item);
			}
		}
	}
	
	private void saveComboState(IDialogSettings settings) {

		// An insertion-ordered set puts the current URL first and drops duplicates, then the list
		// is cut to HISTORY_SIZE. For example, history [a,b,c,d,e] with current c saves
		// [c,a,b,d,e]; with current f it saves [f,a,b,c,d].
		LinkedHashSet<String> list = new LinkedHashSet<String>();
		list.add(urlField.getText().trim());
		list.addAll(Arrays.asList(comboState));
		String[] items = new String[Math.min(HISTORY_SIZE, list.size())];
		// The array sized above only supplies the length; copyOf cuts the set's contents down to
		// it.
		items = Arrays.copyOf(list.toArray(new String[0]), items.length);
		settings.put(COMBO_STATE, items);
	}
}
