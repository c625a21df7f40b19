/*
 * Builds the single page of the new-project wizard and creates an Eclipse workspace project from
 * what the user enters on it. createControl first walks the given stage node up to its root with
 * buildPath, which fills the repository, environment, system, subsystem and stage values shown as
 * read-only fields. validateFields sets the page's completeness from the name, the comment and the
 * CCID, using two flags read from the plug-in preferences when the page is built. finish then runs
 * createProject inside a workspace operation: it copies the widget values into a Project, creates
 * and opens the workspace project, and registers the Project with ProjectList. createControl must
 * run before finish, because createProject reads every widget.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.EnvironmentNode;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.model.RepositoryStageNode;
import com.ca.endevor.model.StageNode;
import com.ca.endevor.model.SubSystemNode;
import com.ca.endevor.model.SystemNode;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Wizard page that collects the basic Endevor project properties and creates
 * the workspace project.
 */
public class NewProjectPage extends AbstractWizardPage {
	public static final String PAGE_ID = "com.ca.endevor.projectPage"; //$NON-NLS-1$

	// widgets
	private Text nameField = null;
	private Text commentField = null;
	private Text envText = null;
	private Text sysText = null;
	private Text subText = null;
	private Text stgText = null;
	private Text typText = null;
	private Text eleText = null;
	private Text ccidText = null;

	/**
	 * Node whose ancestor chain supplies the repository name and the read-only filter values;
	 * buildPath reads it once in createControl.
	 */
	private RepositoryStageNode stage = null;
	/**
	 * Set only by the constructor; canFinish returns true only when this is set and the page is
	 * complete.
	 */
	private boolean allowFinish;
	private String hostName = ""; //$NON-NLS-1$
	/**
	 * Set by buildPath when it reaches a RepositoryNode; it is used to look up the connection and
	 * is shown in the path field.
	 */
	private String currentRepository = null;
	private Connection currentConnection = null;

	/**
	 * These four filters stay null unless buildPath meets a node of the matching type in the
	 * chain.
	 */
	private String envFilter = null;
	private String stgFilter = null;
	private String sysFilter = null;
	private String subFilter = null;
	private Text pathField = null;


	IPreferenceStore store ;
	/**
	 * Both flags are read once in the constructor, so a preference change takes effect only on
	 * pages built after it.
	 */
	boolean isCCIDRequired;
	boolean isCommentRequired;

	/*
	 * Constructor for the class
	 */
	public NewProjectPage(String pageName, ImageDescriptor titleImage,
						  RepositoryStageNode stage, boolean allowFinish) {

		super(PAGE_ID, pageName, titleImage);
		this.stage = stage;
		this.allowFinish = allowFinish;
		store = UIPlugin.getDefault().getPreferenceStore();
		setDescription(UIPlugin.bind("ProjectPage.explain")); //$NON-NLS-1$
		// The preference keys are used as they stand; the comment flag decides both whether a
		// comment is needed and whether the comment field gets default text.
		isCCIDRequired = store.getBoolean("pref_require_ccid");
		isCommentRequired = store.getBoolean("pref_always_show_ci_desc_label");
	}

	public NewProjectPage(String pageName, ImageDescriptor titleImage,
						  RepositoryStageNode stage) {
		this(pageName, titleImage, stage, false);
	}

	/**
	 * Creates the page controls: the repository path, project name, comment,
	 * CCID and the element filter fields derived from the selected stage.
	 */
	public void createControl(Composite parent) {
		// Verify listener that upper-cases inserted text before the field accepts it; it is
		// attached to the system, subsystem and type fields.
		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				event.text = event.text.toUpperCase();
			}
		};

		// cuts the entered text at the first character not allowed in a project name
		Listener filter = new Listener() {
			public void handleEvent(Event event) {
                int asteriskIndex = event.text.indexOf("*");
                int questionIndex = event.text.indexOf("?");
                int frontslashIndex = event.text.indexOf("/"); //$NON-NLS-1$
                int backslashIndex = event.text.indexOf("\\"); //$NON-NLS-1$
                int colonIndex = event.text.indexOf(":"); //$NON-NLS-1$
                int leftAngleBracketIndex = event.text.indexOf("<");
                int rightAngleBracketIndex = event.text.indexOf(">");
                int doubleQuoteIndex = event.text.indexOf("\"");
                int verticalBarIndex = event.text.indexOf("|"); //$NON-NLS-1$

                // All indices are taken from the original text, and each cut keeps the shorter
                // prefix, so the result ends at the earliest forbidden character: "AB:C*D" becomes
                // "AB:C" at the asterisk, then "AB" at the colon.
                if (asteriskIndex != -1)
                    event.text = event.text.substring(0, asteriskIndex);
                if (questionIndex != -1)
                    event.text = event.text.substring(0, Math.min(questionIndex, event.text.length()));
                if (frontslashIndex != -1)
                    event.text = event.text.substring(0, Math.min(frontslashIndex, event.text.length()));
                if (backslashIndex != -1)
                    event.text = event.text.substring(0, Math.min(backslashIndex, event.text.length()));
                if (colonIndex != -1)
                    event.text = event.text.substring(0, Math.min(colonIndex, event.text.length()));
                if (rightAngleBracketIndex != -1)
                    event.text = event.text.substring(0,
                            Math.min(rightAngleBracketIndex, event.text.length()));
                if (leftAngleBracketIndex != -1)
                    event.text = event.text.substring(0, Math.min(leftAngleBracketIndex, event.text.length()));
                if (doubleQuoteIndex != -1)
                    event.text = event.text.substring(0, Math.min(doubleQuoteIndex, event.text.length()));
                if (verticalBarIndex != -1)
                    event.text = event.text.substring(0, Math.min(verticalBarIndex, event.text.length()));
			}
		};

		Composite workArea = createComposite(parent, 2);

		createLabel(workArea, "");
		createLabel(workArea, "");
		// Must run before the connection lookup and before the path and filter fields are filled,
		// because it sets currentRepository and the filter values; its return value is not used
		// here.
		buildPath((IEndevorNode) stage);

		currentConnection = ConnectionList.getInstance()
				.getConnection(currentRepository);

		createLabel(workArea, UIPlugin.bind("ProjectPage.repository")); //$NON-NLS-1$
		pathField = createTextField(workArea);
		pathField.setText(currentRepository);
		pathField.setEditable(false);

		createLabel(workArea, UIPlugin.bind("ProjectPage.name"));
		nameField = createTextField(workArea);
		nameField.setMessage("Please enter project name");
		// Only the name field gets the forbidden-character filter; the other free-text fields
		// accept any character.
		nameField.addListener(SWT.Verify, filter);
		nameField.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				nameField.selectAll();
			}
		});

		nameField.addMouseListener(new MouseListener() {

			public void mouseUp(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
				nameField.selectAll();
			}

			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		createLabel(workArea, UIPlugin.bind("ProjectPage.description")); //$NON-NLS-1$
		commentField = createTextField(workArea);
		// The comment is limited to 40 characters and the CCID below to 12.
		commentField.setTextLimit(40);
		// When a comment is required, the field starts with default text, so it is not empty and
		// passes the emptiness check in validateFields unless the user clears it.
		commentField.setText(isCommentRequired ? "comment" : "");
		commentField.setMessage(isCommentRequired ? "Comment is required" : "");
		commentField.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				commentField.selectAll();
			}
		});

		commentField.addMouseListener(new MouseListener() {

			public void mouseUp(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
				commentField.selectAll();
			}

			public void mouseDoubleClick(MouseEvent e) {
			}
		});
		createLabel(workArea,"CCID");
		ccidText = createTextField(workArea);
		ccidText.setTextLimit(12);
		ccidText.setText(isCCIDRequired ? "ccid" : "");
		ccidText.setMessage(isCCIDRequired ? "Ccid is required" : "");
		ccidText.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				ccidText.selectAll();
			}
		});
		ccidText.addMouseListener(new MouseListener() {

			public void mouseUp(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
				ccidText.selectAll();
			}

			public void mouseDoubleClick(MouseEvent e) {
			}
		});
		createLabel(workArea, UIPlugin.bind("ProjectPage.syspattern")); //$NON-NLS-1$
		sysText = createTextField(workArea);
		sysText.setTextLimit(8);
		sysText.addListener(SWT.Verify, listener);
		// System and subsystem come from the selected node's ancestors and are read-only, so the
		// user cannot widen the project beyond that node.
		sysText.setText(sysFilter);
		sysText.setEditable(false);

		createLabel(workArea, UIPlugin.bind("ProjectPage.subpattern")); //$NON-NLS-1$
		subText = createTextField(workArea);
		subText.setTextLimit(8);
		subText.addListener(SWT.Verify, listener);
		subText.setText(subFilter);
		subText.setEditable(false);

		createLabel(workArea, UIPlugin.bind("ProjectPage.elepattern")); //$NON-NLS-1$
		eleText = createTextField(workArea);
		eleText.setTextLimit(255);
		// Element and type start as "*"; their modify listeners set the hint to "*" once a field
		// is emptied, and createProject falls back to that hint.
		eleText.setText("*"); //$NON-NLS-1$
		eleText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				validateElement();
			}
		});
		eleText.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				eleText.selectAll();
			}
		});

		eleText.addMouseListener(new MouseListener() {

			public void mouseUp(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
				eleText.selectAll();
			}

			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		createLabel(workArea, UIPlugin.bind("ProjectPage.typpattern")); //$NON-NLS-1$
		typText = createTextField(workArea);
		typText.setTextLimit(8);
		typText.addListener(SWT.Verify, listener);
		typText.setText("*"); //$NON-NLS-1$
		typText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				validateType();
			}
		});

		typText.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				typText.selectAll();
			}
		});

		typText.addMouseListener(new MouseListener() {

			public void mouseUp(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
				typText.selectAll();
			}

			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		createLabel(workArea, UIPlugin.bind("ProjectPage.envpattern")); //$NON-NLS-1$
		envText = createTextField(workArea);
		envText.setText(envFilter);
		envText.setEditable(false);

		createLabel(workArea, UIPlugin.bind("ProjectPage.stgpattern")); //$NON-NLS-1$
		stgText = createTextField(workArea);
		stgText.setText(stgFilter);
		stgText.setEditable(false);

		setControl(workArea);

		// Focus goes to the name field, and the final validation leaves the page incomplete while
		// the name is empty.
		nameField.setFocus();
		setControl(workArea);
		updateWidgetEnablements();
	}

	/**
	 * Records values from each node, then recurses into the parent, so for two nodes of the same
	 * type the one nearer the root overwrites the other. It returns the node names from root to
	 * node joined by "//": repository R, environment E and stage S give "R//E//S".
	 */
	private String buildPath(IEndevorNode node) {

		String returnValue = "";
		String name = node.getNodeName();
		if (node instanceof RepositoryNode) {
			currentRepository = ((RepositoryNode) node).getNodeName();
		}

		if (node instanceof SystemNode) {
			sysFilter = new String(name);
		}
		if (node instanceof SubSystemNode) {
			subFilter = new String(name);
		}
		if (node instanceof StageNode) {
			stgFilter = new String(name);
		}
		// A RepositoryStageNode and a StageNode both feed the stage filter.
		if (node instanceof RepositoryStageNode) {
			stgFilter = new String(name);
		}

		if (node instanceof EnvironmentNode) {
			envFilter = new String(name);

		}

		IEndevorNode parent = node.getParent();
		if (parent != null) {
			returnValue = buildPath(parent) + "//";
		}
		return returnValue + node.getNodeName();
	}

	/*
	 * Creates the project in a workspace operation and shows the project
	 * view. Returns false if the operation fails or is cancelled.
	 */
	public boolean finish() {

		// One-element array so that the anonymous operation can pass its result back to this
		// method.
		final boolean[] created = new boolean[1];
		try {
			WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
				protected void execute(IProgressMonitor monitor) {
					created[0] = createProject(monitor == null ? (IProgressMonitor) new NullProgressMonitor()
							: monitor);
				}
			};

			// Not forked (false) and cancelable (true); because it is not forked, createProject
			// runs on the UI thread, which SWT needs for reading the text widgets.
			getContainer().run(false, true, op);

		} catch (InvocationTargetException e) {
			UIPlugin.logError(e);
			return false;
		} catch (InterruptedException e) {
			UIPlugin.logError(e);
			return false;
		}

		// createProject returns false when workspace creation fails, and then the project view is
		// not opened.
		if (!created[0]) {
			return false;
		}

		// show the project view
		try {
			// A failure to open the view is only logged; the project already exists, so finish
			// still returns true.
			UIPlugin.getActivePage().showView("com.ca.endevor.ProjectView");
		} catch (PartInitException e) {
			UIPlugin.logError(e);
		}

		return true;
	}

	/**
	 * The monitor is not passed on; creating and opening the project use null monitors.
	 */
	private boolean createProject(IProgressMonitor monitor) {
		Project project = new Project();
		project.setDescription(commentField.getText().trim());

		String name = nameField.getText().trim();

		// Only one trailing dot is removed, so "MYPROJ.." becomes "MYPROJ."; validateFields
		// applies the same step, so the duplicate check sees this same name.
		if (name.endsWith(".")) {
			name = name.substring(0, name.length() - 1);
		}
		project.setCCID(ccidText.getText().trim());
		project.setName(name);
		project.setPath(pathField.getText().trim());
		// Uses the connection looked up in createControl from the repository name that buildPath
		// found.
		project.setConnection(currentConnection.getConnectionName());
		project.setEnvironment(envText.getText());
		project.setSystem(sysText.getText().trim());
		project.setSubsystem(subText.getText().trim());
		project.setStage(stgText.getText().trim());

		// An emptied element field stores its hint instead: after the user clears the default "*",
		// validateElement sets the hint to "*", so the project still gets "*".
		if (eleText.getText().isEmpty()) {
			project.setElement(eleText.getMessage());
		} else {
			project.setElement(eleText.getText());
		}

		if (typText.getText().isEmpty()) {
			project.setType(typText.getMessage());
		} else {
			project.setType(typText.getText());
		}

		// The workspace project takes the trimmed, dot-stripped name, and its comment is the
		// description text.
		IProject handle = ResourcesPlugin.getWorkspace().getRoot()
				.getProject(project.getName());

		IProjectDescription description = ResourcesPlugin.getWorkspace()
				.newProjectDescription(project.getName());

		description.setComment(project.getDescription());
		try {
			// The workspace project is created and opened before the Project is added to
			// ProjectList, so a CoreException from either step leaves ProjectList unchanged.
			handle.create(description, null);
			handle.open(null);
			ProjectList.getInstance().addProject(project);
			EndevorProjectContentProvider.refresh(project);
		} catch (CoreException e) {
			UIPlugin.logError("error creating project", e);
			return false;
		}

		return true;
	}

	/**
	 * Calls validateFields.
	 */
	protected void updateWidgetEnablements() {
		validateFields();
	}

	/**
	 * Sets the page state from the first rule that fails, checking name, then comment, then CCID;
	 * completeness is set to true only when all of them pass.
	 */
	private void validateFields() {
		// Guards the time before createControl has built the widgets.
		if (nameField == null) {
			return;

		}

		String name = nameField.getText().trim();

		// An empty name makes the page incomplete without showing an error, so a fresh page shows
		// no red message.
		if (name.length() == 0) {
			setErrorMessage(null);
			setPageComplete(false);
			return;
		}

		// The name is trimmed and one trailing dot removed before the duplicate check, matching
		// how createProject builds it.
		if (name.endsWith(".")) {
			name = name.substring(0, name.length() - 1);
		}
		// Only Projects already registered in ProjectList count as duplicates.
		if (ProjectList.getInstance().contains(name)) {
			setErrorMessage(UIPlugin.bind("ProjectPage.nameAlreadyExist",
					name));
			setPageComplete(false);
			return;
		}

		if (commentField == null) {
			return;
		}
		if (isCommentRequired) {

			// The comment is not trimmed, so a comment of only spaces counts as present; "it's" is
			// accepted, while text containing both ' and " is rejected.
			String desc = commentField.getText();
			if (desc.length() == 0) {
				setErrorMessage(null);
				setPageComplete(false);
				return;
			} else {
				// We do not support Endevor comment with both quotation marks.
				if (desc.contains("'") && desc.contains("\"")) {
					setErrorMessage(Messages.Move_ActOptDialog_msg_comment_mixedQuotes);
					setPageComplete(false);
					return;
				}
			}
		}
		if (ccidText == null) {
			return;
		}
		if (isCCIDRequired) {
			// Same rules as the comment: a CCID of only spaces counts as present, and one holding
			// both kinds of quote is rejected.
			String ccid = ccidText.getText();
			if (ccid.length() == 0) {
				setErrorMessage(null);
				setPageComplete(false);
				return;
			} else {
				// We do not support Endevor Ccid with both quotation marks.
				if (ccid.contains("'") && ccid.contains("\"")) {
					setErrorMessage(Messages.Move_ActOptDialog_msg_ccid_mixedQuotes);
					setPageComplete(false);
					return;
				}
			}
		}
		// Reached only when every check passes; it clears any earlier message and error.
		setMessage(null, IMessageProvider.NONE);
		setErrorMessage(null);
		setPageComplete(true);

	}

	public IWizardPage getNextPage() {
		// Returns the page itself, so the wizard has no later page to move to.
		return this;
	}

	/**
	 * Returns whether this page can flip to the next page, which is the case
	 * when the page is complete.
	 */
	public boolean canFlipToNextPage() {
		return this.isPageComplete();
	}

	/**
	 * Returns whether this wizard can be closed without executing further
	 * pages.
	 * <p>
	 * This wizard can finish early if the finish button was added to this page
	 * and no errors exist.
	 * </p>
	 *
	 */
	public boolean canFinish() {
		return allowFinish && isPageComplete();
	}

	/**
	 * Puts the focus in the project name field when the page is shown.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// Resets the focus each time visibility changes, including when the page is hidden.
		nameField.setFocus();
	}

	/**
	 * Only sets the hint when the field is empty; the hint stays "*" after text is entered again,
	 * which does not matter because createProject uses the hint only for empty text.
	 */
	private void validateType() {
		if (typText.getText().isEmpty()) {
			typText.setMessage("*");
		}
	}

	private void validateElement() {
		if (eleText.getText().isEmpty()) {
			eleText.setMessage("*");
		}
	}
}
