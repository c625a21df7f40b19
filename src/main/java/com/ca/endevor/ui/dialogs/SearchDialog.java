/*
 * Builds a search query for a repository tree and runs it when the user confirms. The constructor
 * walks up from the node selected in the RepositoryTreeView to its RepositoryNode, remembering any
 * system, subsystem, environment and stage found on the way. createDialogArea builds the combos
 * and text fields, fills the system combo from the repository's children, then preselects the
 * remembered nodes. Selection and modify events on the combos feed processEventData, which refills
 * the next combo in the chain system, subsystem, environment, stage from the entries matching the
 * changed combo's wildcard text. okPressed copies the field values into a new Project, adds it to
 * SearchHistory, makes it current and refreshes the content provider.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.EndevorProjectContentProvider;
import com.ca.endevor.model.EnvironmentNode;
import com.ca.endevor.model.IEndevorNode;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.RepositoryNode;
import com.ca.endevor.model.RepositoryStageNode;
import com.ca.endevor.model.SearchHistory;
import com.ca.endevor.model.StageNode;
import com.ca.endevor.model.SubSystemNode;
import com.ca.endevor.model.SystemNode;
import com.ca.endevor.service.stub.EndevorServiceStub.Type;
import com.ca.endevor.ui.RepositorySearchCombo;
import com.ca.endevor.ui.views.RepositoryTreeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Perform search for elements based on input parameters
 */
public class SearchDialog extends Dialog implements SelectionListener, ModifyListener{

	/**
	 * Passed by widgetSelected; when processEventData gets this kind and the combo's text matches
	 * nothing, the combo is reset to "*".
	 */
	private static final int EVENT_SELECTION = 0;
	/**
	 * Passed by modifyText so that partial text typed into a combo is not replaced by "*" while it
	 * matches nothing yet.
	 */
	private static final int EVENT_MODIFY = 1;
	/**
	 * Shown when the dialog opens, and again whenever the system or subsystem combo holds exactly
	 * "*".
	 */
	private static final String SELECTION_TOO_WIDE_WARNING = "WARNING -  A significant delay can occur if there are a large number of elements that \n" +
			                                                 "meet the selection criteria, please specify system and subsystem";

    /**
     * Each of the four combos feeds the one below it: processEventData refills subsystem from
     * system, environment from subsystem and stage from environment.
     */
    private RepositorySearchCombo searchSys;
    private RepositorySearchCombo searchSubSys;
    private RepositorySearchCombo searchEnv;
    private RepositorySearchCombo searchStage;
    /**
     * Free-text type and element fields; both start as "*", and okPressed turns a blank value back
     * into "*".
     */
    private Text searchType;
    private Text searchElement;

    /**
     * Its selection is read twice: once in the constructor to find the repository, and again in
     * okPressed to find the connection name.
     */
    private final RepositoryTreeView repositoryView;
    /**
     * Set only by determineRepository, and only when the view has a non-empty structured
     * selection; the constructor and createDialogArea both read its name.
     */
    private RepositoryNode repositoryNode;
    /**
     * Candidate types offered to the stage combo after filtering by applicableTypesFrom; the
     * constructor makes it a non-null list so that method can iterate it.
     */
    private List<Type> repositoryTypes;

    /**
     * Ancestors of the selected node, collected by determineRepository; createDialogArea selects
     * their names in the combos once the system combo is filled.
     */
    private SystemNode preselectedSystem;
    private SubSystemNode preselectedSubSystem;
    private EnvironmentNode preselectedEnv;
    private StageNode preselectedStage;
    
    /**
     * Holds either SELECTION_TOO_WIDE_WARNING or an empty string, as set by processEventData.
     */
    private Label warningText;
    
    /** display the warning only if this is true */
    private boolean isSystemWildcarded;
    
    /** display the warning only if this is true */
    private boolean isSubSystemWildcarded;

    /**
     * determineRepository must run first, because the connection lookup and the project path below
     * both use the repository node's name.
     */
    public SearchDialog(final Shell shell, final RepositoryTreeView view) {
        super(shell);
        repositoryView = view;
        determineRepository();
        
        final Project dummy = new Project();
        dummy.setDescription("");
        dummy.setCCID("search from GUI");
        dummy.setName("EndevorSearchResults");
        // The connection is looked up by the repository node's name, so that name must be a key
        // known to ConnectionList.
        final Connection connection = ConnectionList.getInstance().getConnection(repositoryNode.getNodeName());
        
        dummy.setPath(repositoryNode.getNodeName().trim());
        dummy.setConnection(connection.getConnectionName());
        dummy.setEnvironment("*");
        dummy.setSystem("*");
        dummy.setSubsystem("*");
        dummy.setType("*");
        
        // Guarantees a non-null list for applicableTypesFrom.
        if (repositoryTypes == null) {
            repositoryTypes = new ArrayList<Type>();
        }
    }

    /**
     * Starts from the first selected element and climbs parents until it reaches a RepositoryNode.
     * Each system, subsystem, environment or stage passed on the way is kept. For example,
     * selecting a subsystem whose parent is a system under a repository sets preselectedSubSystem,
     * then preselectedSystem, and stores the repository. With an empty or non-structured
     * selection, nothing is changed.
     */
    private void determineRepository() {
        ISelection selection = repositoryView.getViewer().getSelection();
        if (selection != null && !selection.isEmpty() && selection instanceof IStructuredSelection) {
            Object firstElement = ((IStructuredSelection)selection).getFirstElement();
            if (!(firstElement instanceof IEndevorNode)) {
                // Any selection that is not an Endevor node is rejected before the parent walk,
                // which casts every step to IEndevorNode.
                throw new RuntimeException("invalid selection for search dialog");
            }
            // Cleared first, so that only ancestors of the current selection survive.
            preselectedSystem = null;
            preselectedSubSystem = null;
            preselectedEnv = null;
            preselectedStage = null;

            // anything's allowed as long as it is an Endevor node
            // fish all four possible kinds, any other ancestors are ignored
            while (!(firstElement instanceof RepositoryNode)) {
                if (firstElement instanceof SystemNode) {
                    preselectedSystem = (SystemNode) firstElement;
                } else if (firstElement instanceof SubSystemNode) {
                    preselectedSubSystem = (SubSystemNode) firstElement;
                } else if (firstElement instanceof EnvironmentNode) {
                    preselectedEnv = (EnvironmentNode) firstElement;
                } else if (firstElement instanceof StageNode) {
                    preselectedStage = (StageNode) firstElement;
                }

                // The loop relies on every non-repository node having a parent chain that reaches
                // a RepositoryNode.
                firstElement = ((IEndevorNode)firstElement).getParent();
            }

            repositoryNode = (RepositoryNode) firstElement;
        }
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        // On SWT.Verify, rewrites the inserted text before it lands, so each combo holds only
        // upper-case names; the type and element fields do not get this listener.
        final Listener upperCaseListener = new Listener() {
            @Override
            public void handleEvent(final Event event) {
                event.text = event.text.toUpperCase();
            }
        };

        // The title uses the repository name, so repositoryNode must already be set.
        parent.getShell().setText("Search " +repositoryNode.getNodeName());
        final Composite composite = (Composite) super.createDialogArea(parent);

        // The outer grid has one column, so the field grid and the warning label below it stack
        // vertically.
        final GridLayout glParent = new GridLayout();
        glParent.numColumns = 1;
        composite.setLayout(glParent);
        final GridData gdParent = new GridData();
        gdParent.horizontalAlignment = GridData.FILL;
        gdParent.verticalAlignment = GridData.FILL;
        gdParent.grabExcessHorizontalSpace = true;
        gdParent.grabExcessVerticalSpace = true;
        composite.setLayoutData(gdParent);

        // The two-column field grid places the six label-and-field rows in pairs: system beside
        // subsystem, environment beside stage, type beside element.
        final Composite sub = new Composite(composite, SWT.NONE);
        final GridLayout gl = new GridLayout();
        gl.numColumns = 2;
        sub.setLayout(gl);
        final GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        sub.setLayoutData(gd);

        // One layout object is shared by all six row composites; each row lays out its label and
        // field side by side.
        final GridLayout gl2 = new GridLayout();
        gl2.numColumns = 2;
        gl2.verticalSpacing = 2;
        gl2.marginWidth = 2;
        gl2.marginHeight = 2;
        
        // A label width of 15 characters keeps the fields in different rows aligned.
        final GridData gd2 = new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT);

        // row 1 (system)
        final Composite row1 = new Composite(sub, SWT.NONE);
        final Label lbl1 = new Label(row1, SWT.SINGLE);
        lbl1.setText("System");
        lbl1.setLayoutData(gd2);
        searchSys = new RepositorySearchCombo(row1, SWT.BORDER | SWT.V_SCROLL | SWT.DROP_DOWN, "SYSTEM COMBO");
        // Names are limited to 8 characters; the element field below has no limit.
        searchSys.setTextLimit(8);
        // Both listeners route this combo's events into processEventData.
        searchSys.addSelectionListener(this);
        searchSys.addModifyListener(this);
        searchSys.addListener(SWT.Verify, upperCaseListener);
        searchSys.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        row1.setLayout(gl2);

        // row 2 (subsystem)
        final Composite row2 = new Composite(sub, SWT.NONE);
        final Label lbl2 = new Label(row2, SWT.SINGLE);
        lbl2.setText("Subsystem");
        lbl2.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        searchSubSys = new RepositorySearchCombo(row2, SWT.BORDER | SWT.V_SCROLL | SWT.DROP_DOWN, "SUBSYSTEM COMBO");
        searchSubSys.setTextLimit(8);
        searchSubSys.addSelectionListener(this);
        searchSubSys.addModifyListener(this);
        searchSubSys.addListener(SWT.Verify, upperCaseListener);
        searchSubSys.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        row2.setLayout(gl2);

        // row 3 (env)
        final Composite row3 = new Composite(sub, SWT.NONE);
        final Label lbl3 = new Label(row3, SWT.SINGLE);
        lbl3.setText("Environment");
        lbl3.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        searchEnv = new RepositorySearchCombo(row3, SWT.BORDER | SWT.V_SCROLL | SWT.DROP_DOWN, "ENV COMBO");
        searchEnv.setTextLimit(8);
        searchEnv.addSelectionListener(this);
        searchEnv.addModifyListener(this);
        searchEnv.addListener(SWT.Verify, upperCaseListener);
        searchEnv.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        row3.setLayout(gl2);

        // row 4 (stage)
        final Composite row4 = new Composite(sub, SWT.NONE);
        final Label lbl4 = new Label(row4, SWT.SINGLE);
        lbl4.setText("Stage");
        lbl4.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        searchStage = new RepositorySearchCombo(row4, SWT.BORDER | SWT.V_SCROLL | SWT.DROP_DOWN, "STAGE COMBO");
        searchStage.setTextLimit(8);
        searchStage.addSelectionListener(this);
        searchStage.addModifyListener(this);
        searchStage.addListener(SWT.Verify, upperCaseListener);
        searchStage.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        row4.setLayout(gl2);

        // row 5 (type)
        final Composite row5 = new Composite(sub, SWT.NONE);
        final Label lbl5 = new Label(row5, SWT.SINGLE);
        lbl5.setText("Type");
        lbl5.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        searchType = new Text(row5, SWT.BORDER | SWT.LEFT);
        searchType.setTextLimit(8);
        // Starts as a wildcard, so the search matches every type unless narrowed.
        searchType.setText("*");
        searchType.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        row5.setLayout(gl2);

        // row 6 (elements)
        final Composite row6 = new Composite(sub, SWT.NONE);
        final Label lbl6 = new Label(row6, SWT.SINGLE);
        lbl6.setText("Element");
        lbl6.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        searchElement = new Text(row6, SWT.BORDER | SWT.LEFT);
        searchElement.setText("*");
        searchElement.setLayoutData(new GridData(convertWidthInCharsToPixels(15), SWT.DEFAULT));
        row6.setLayout(gl2);

        // Shown from the start, because every level begins as "*".
        warningText = new Label(composite, SWT.SINGLE);
        warningText.setText(SELECTION_TOO_WIDE_WARNING);
        warningText.setLayoutData(new GridData());
        
        // Must run before the preselection below, so that the preselected system name exists among
        // the combo's entries.
        populateCombos();

        // Preselection follows the chain order: system, subsystem, environment, stage.
        if (preselectedSystem != null) {
            searchSys.select(preselectedSystem.getNodeName());
        }
        if (preselectedSubSystem != null) {
            searchSubSys.select(preselectedSubSystem.getNodeName());
        }
        if (preselectedEnv != null) {
            searchEnv.select(preselectedEnv.getNodeName());
        }
        if (preselectedStage != null) {
            searchStage.select(preselectedStage.getNodeName());
        }

        return sub;
    }

    /**
     * Only the system combo is filled here, from the repository's direct children; the lower
     * combos are filled by processEventData as the levels above them change.
     */
    private void populateCombos() {
        for (IEndevorNode node : repositoryNode.getChildren()) {
            searchSys.add(node);
        }
        searchSys.select("*");
    }

    /**
     * OK is the default button, so pressing Enter runs okPressed.
     */
    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Finds the connection again from the view's current selection rather than reusing
     * repositoryNode. With an empty selection, no project is built and the dialog simply closes.
     */
    protected void okPressed() {
        ISelection selection = repositoryView.getViewer().getSelection();
        if (selection != null && !selection.isEmpty() && selection instanceof IStructuredSelection) {
            final Project dummy = new Project();
            dummy.setDescription("");
            dummy.setCCID("search from GUI");
            dummy.setName("EndevorSearchResults");

            String connectionName = null;
            Object firstElement = ((IStructuredSelection)selection).getFirstElement();
            if (firstElement instanceof RepositoryNode) {
                connectionName = ((RepositoryNode)firstElement).getNodeName();
            } else if (firstElement instanceof IEndevorNode) {
                Object node = (IEndevorNode) firstElement;
                // Climbs parents until a RepositoryNode is found; running out of parents leaves
                // connectionName null, which throws below.
                while (node != null && !(node instanceof RepositoryNode)) {
                    node = ((IEndevorNode) node).getParent();
                }
                if (node != null) {
                    connectionName = ((RepositoryNode)node).getNodeName();
                }
            }
            if (connectionName == null) {
                throw new RuntimeException("Unable to determine current connection even though selection is not empty");
            }
            final Connection connection = ConnectionList.getInstance().getConnection(connectionName);

            dummy.setPath(connectionName.trim());
            dummy.setConnection(connection.getConnectionName());
            // Combo values are trimmed and upper-cased. Below, the element is only trimmed and
            // keeps its case, while the type is upper-cased; a blank element or type becomes "*".
            dummy.setEnvironment(searchEnv.getSelection().trim().toUpperCase());
            dummy.setSystem(searchSys.getSelection().trim().toUpperCase());
            dummy.setSubsystem(searchSubSys.getSelection().trim().toUpperCase());

            if (!searchElement.getText().trim().isEmpty()) {
                dummy.setElement(searchElement.getText().trim());
            } else {
                dummy.setElement("*");
            }

            dummy.setStage(searchStage.getSelection().trim().toUpperCase());

            if (!searchType.getText().trim().isEmpty()) {
                dummy.setType(searchType.getText().trim().toUpperCase());
            } else {
                dummy.setType("*");
            }
            
            // The new query is recorded in the history first, then made current, then the content
            // provider is refreshed with it.
            SearchHistory.addProject(dummy);
            CurrentProject.getInstance().setCurrent(dummy);
            EndevorProjectContentProvider.refresh(dummy);
        }
        super.okPressed();
    }



    @Override
    public void widgetSelected(SelectionEvent e) {
        // Ignores events whose data is not one of the search combos.
        if (e.data != null && e.data instanceof RepositorySearchCombo) {
            processEventData(e.data, EVENT_SELECTION);
        }
    }   

	/**
     * Process selection modifications
     * @param dataObject the combo that caused the event
     * @param eventKind type of the event (modification or selection) - on modification the calling combo
     *        is not reset to a wildcard when nothing matches its value
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void processEventData(final Object dataObject, final int eventKind) {
        // The caller chooses its target, the next combo down, and saves the target's current text,
        // with blank treated as "*", so it can be reselected after the refill. The caller's
        // dynamic entries are then filtered by its text: for caller text "AB*", the pattern ^AB.*$
        // keeps "AB" and "ABC" but not "XAB". Each match adds its children to the target; a
        // RepositoryStageNode match adds the applicable types instead.
        RepositorySearchCombo comboCaller = (RepositorySearchCombo) dataObject;
        RepositorySearchCombo comboTarget = null;

        String savedTarget = null;
        final String star = "*";
        
        // When the system changes, the subsystem is the target, and the system wildcard flag is
        // updated.
        if (comboCaller == searchSys) {
        	comboTarget = searchSubSys;
            if (searchSubSys.getSelection().equals("")) {
                savedTarget = star;
            } 
            else {
                savedTarget = searchSubSys.getSelection();
            }
            isSystemWildcarded = searchSys.getSelection().equals(star);
        }
        else {
        	// When the subsystem changes, the environment is the target, and the subsystem
        	// wildcard flag is updated.
        	if (comboCaller == searchSubSys) {
        		comboTarget = searchEnv;
                if (searchEnv.getSelection().equals("")) {
                    savedTarget = star;
                } else {
                    savedTarget = searchEnv.getSelection();
                }
                isSubSystemWildcarded = searchSubSys.getSelection().equals(star);
        	}
        	else {
        		// When the environment changes, the stage is the target; neither wildcard flag
        		// changes.
        		if (comboCaller == searchEnv) {
        			comboTarget = searchStage;
                    if (searchStage.getSelection().equals("")) {
                        savedTarget = star;
                    } else {
                        savedTarget = searchStage.getSelection();
                    }
        		} else {
        			if (comboCaller == searchStage) {
        				//No need for action as all searches end at Stage, so no subsequent combos needit updating
        				return;
        			}
        			//Should never get here
        			throw new RuntimeException("unknown source for widgetSelected method (" + comboCaller + ")");
        		}
        	}
        }

        // The warning shows while either flag is true; changing the environment or stage leaves
        // both flags as they were.
        if (isSystemWildcarded || isSubSystemWildcarded) {
        	warningText.setText(SELECTION_TOO_WIDE_WARNING);
        }
        else {
        	warningText.setText("");
        }
        Vector<Object> criteria = populateMatches(comboCaller.getSelection(), comboCaller.getDynamicData());

        // The target's dynamic entries are cleared before the refill, so entries from the previous
        // matches do not remain.
        comboTarget.removeDynamicElements();

        // On a selection event, a specific non-empty value that matches no entry resets the caller
        // to "*" and stops; the target has already been cleared at this point.
        if (comboCaller.getSelection() != null
            && !comboCaller.getSelection().equals(star)
            && !comboCaller.getSelection().equals("")
            && eventKind != EVENT_MODIFY
            && criteria.isEmpty()) {
            comboCaller.select(star);
            return;
        }

        Iterator<Object> iter = criteria.iterator();
        while (iter.hasNext()) {
            Object entry = iter.next();

            // A stage node contributes the types that fit the current system and environment, not
            // its own children.
            if (entry instanceof RepositoryStageNode) {
                for (Type type : applicableTypesFrom(repositoryTypes)) {
                    comboTarget.add(type);
                }
                continue;
            } else if (entry instanceof IEndevorNode) {
                for (IEndevorNode child : ((IEndevorNode)entry).getChildren()) {
                    comboTarget.add(child);
                }
                continue;
            } else if (entry instanceof Type) {
                // nothing to do here: types are added all or nothing
                break;
            } else {
                // Any entry that is neither a node nor a Type is rejected.
                throw new RuntimeException("Unsupported combo value object");
            }
        }
        // Restores the saved target value, or "*" if the target was blank.
        comboTarget.select(savedTarget, false);
    }

    /**
     * Keeps the types whose system and environment names match the system and environment combos,
     * with "*" and "?" as wildcards. Only the first type with a given type name is kept, so if
     * types named COBOL exist for two matching systems, the list holds one COBOL entry.
     */
    private List<Type> applicableTypesFrom(List<Type> types) {
        List<Type> applicable = new LinkedList<Type>();
        for (Type type : types) {
            boolean add = true;

            add = add && isMatch(type.getSysName(), searchSys.getSelection());
            add = add && isMatch(type.getEnvName(), searchEnv.getSelection());

            boolean existing = false;
            for (Type t : applicable) {
                if (t.getTypeName().equals(type.getTypeName())) {
                    existing = true;
                    break;
                }
            }

            if (!existing && add) {
                applicable.add(type);
            }
        }
        return applicable;
    }

    /**
     * "*" becomes ".*" and "?" becomes "."; every other character stays regex syntax, so "."
     * matches any character, and a malformed pattern makes String.matches throw
     * PatternSyntaxException to the caller.
     */
    private boolean isMatch(String str, String regexp) {
        return str.matches("^" + regexp.replace("*", ".*").replace("?", ".") + "$");
    }

    /**
     * Returns the nodes of the list whose names match the wildcard query
     * @param query search value, '*' and '?' act as wildcards
     * @param list candidate objects
     * @return Vector of the matching nodes
     */
    @SuppressWarnings("rawtypes")
    private Vector<Object> populateMatches(final String query, final Vector<Object> list) {
        // Entries that are not IEndevorNode are never matched, so they never reach the output.
        Vector outputVector = new Vector();

        // Compiled once and reused through reset for each candidate. An empty query matches only
        // empty names. A query containing unbalanced regex syntax such as "(" matches nothing.
        final Matcher matcher;
        try {
            matcher = Pattern.compile("^" + query.replace("*", ".*").replace("?", ".") + "$").matcher("");
        } catch (PatternSyntaxException e) {
            return outputVector;
        }
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            final Object obj = iter.next();
           if (obj instanceof IEndevorNode) {
                matcher.reset(((IEndevorNode)obj).getNodeName());
                if (matcher.matches()) {
                    outputVector.add(obj);
                }
            }
        }
        return outputVector;
    }
    
    /**
     * Default selection, such as pressing Enter in a combo, does not refill the lower combos.
     */
    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
        // not processed
    }

    /**
     * Same handling as widgetSelected, but with EVENT_MODIFY, so typing never resets the combo
     * being edited.
     */
    @Override
    public void modifyText(ModifyEvent e) {
        if (e.data != null && e.data instanceof RepositorySearchCombo) {
            processEventData(e.data, EVENT_MODIFY);
        }
    }
   
}
