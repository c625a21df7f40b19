/*
 * Lists the entries of SearchHistory in a single-selection table, with a panel below it that shows
 * the chosen entry's repository, system, subsystem, environment, stage, type and element. Each
 * table selection change updates both the OK button state and that panel. OK or a double-click
 * adds the selected entry's project to SearchHistory again, makes it the current project and
 * closes the dialog. Without a selection the dialog stays open.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.SearchHistory;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Shows a dialog to select search history
 */
public class SearchHistoryDialog extends SelectionDialog {

    /**
     * Sets the table's width hint in average character widths.
     */
    private static final int WIDTH_IN_CHARACTERS = 55;

    /**
     * The history list from SearchHistory.getSearchHistory, given as the table input;
     * ArrayContentProvider shows one row per entry.
     */
    private List<SearchHistory> fInput;
    private TableViewer fViewer;

    public SearchHistoryDialog(Shell parentShell) {
        super(parentShell);

    }

    /**
     * Keeps the dialog size from one opening to the next.
     */
    @Override
    protected int getDialogBoundsStrategy() {
        return DIALOG_PERSISTSIZE;
    }

    /**
     * Puts the dialog message in a wrapping label that fills the width of a two-column composite;
     * createDialogArea calls it to place the message above the table.
     */
    @Override
    protected Label createMessageArea(Composite parent) {
        Composite composite= new Composite(parent, SWT.NONE);
        GridLayout layout= new GridLayout();
        layout.numColumns= 2;
        layout.marginHeight= 0;
        layout.marginWidth= 0;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label result= new Label(composite, SWT.WRAP);
        result.setText(getMessage());
        result.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        applyDialogFont(result);
        return result;
    }

    /**
     * The button bar exists only after super.create, so validateDialogState is called here; with
     * nothing selected yet, OK starts disabled.
     */
    @Override
    public void create(){
        super.create();
        validateDialogState();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        parent.getShell().setText("Search History");
        // The composite made below holds the table and, under it, the detail panel, in one column.
        Composite superComposite= (Composite) super.createDialogArea(parent);
        createMessageArea(superComposite);

        Composite composite= new Composite(superComposite, SWT.NONE);
        GridLayout layout= new GridLayout();
        layout.numColumns= 1;
        layout.marginHeight= 0;
        layout.marginWidth= 0;
        composite.setLayout(layout);
        GridData data= new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(data);

        fViewer = new TableViewer(composite, SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        fViewer.setContentProvider(new ArrayContentProvider());

        Table table= fViewer.getTable();
        // Double-click calls okPressed directly, even while OK is disabled, which is why okPressed
        // handles an empty selection.
        table.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseDoubleClick(MouseEvent e){
                okPressed();
            }
        });

        fViewer.setLabelProvider(new SearchesLabelProvider());
        data= new GridData(GridData.FILL_BOTH);
        // The table's height hint is 15 character heights.
        data.heightHint= convertHeightInCharsToPixels(15);
        data.widthHint= convertWidthInCharsToPixels(WIDTH_IN_CHARACTERS);
        table.setLayoutData(data);
        // Keeps OK enabled only while exactly one entry is selected.
        fViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                validateDialogState();
            }
        });

        applyDialogFont(superComposite);

        // The input is set after the listeners are registered.
        fInput= SearchHistory.getSearchHistory();
        fViewer.setInput(fInput);
        fViewer.getTable().setFocus();

        // The detail panel is a second selection listener on the same viewer.
        DetailedHistoryComposite historyComposite = new DetailedHistoryComposite(composite);
        fViewer.addSelectionChangedListener(historyComposite);

        return superComposite;
    }

    /**
     * Counts the selected rows and enables OK only for exactly one, which in this single-selection
     * table means any selection. Before the button bar exists getOkButton returns null, so the
     * guard is needed.
     */
    protected final void validateDialogState() {
        int response = ((IStructuredSelection) fViewer.getSelection()).toList().size();
        Button button= getOkButton();
        if (button != null) {
            button.setEnabled( response == 1 );
        }
    }


    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected void okPressed() {
        // setResult receives the selected entries as a list before the null check, so the result
        // may be set even when the dialog stays open.
        ISelection sel = fViewer.getSelection();
        if (sel instanceof IStructuredSelection) {
            setResult(((IStructuredSelection) fViewer.getSelection()).toList());
        }

        // An empty selection returns without closing the dialog.
        SearchHistory result = (SearchHistory) ((IStructuredSelection)sel).getFirstElement();
        // a double click may arrive without any selected entry
        if (result == null) {
            return;
        }
        // make sure to add it to the search history
        SearchHistory.addProject(result.getProject());
        // make the selected search current
        CurrentProject.getInstance().setCurrent(result.getProject());

        super.okPressed();
    }

    /**
     * Each row shows the entry's toString text.
     */
    private static final class SearchesLabelProvider extends LabelProvider {
        @Override
        public String getText(Object element) {
            return element.toString();
        }
    }

    /**
     * Seven labels in a two-column grid form four rows, and the element label stands alone in the
     * last row. Texts start empty, so each label first shows only its prefix.
     */
    private class DetailedHistoryComposite extends Composite implements ISelectionChangedListener {
        private String repositoryText = "";
        private String systemText = "";
        private String subSystemText = "";
        private String environmentText = "";
        private String stageText = "";
        private String typeText = "";
        private String elementText = "";

        private Label repoLabel;
        private Label systemLabel;
        private Label subsystemLabel;
        private Label envLabel;
        private Label stageLabel;
        private Label typeLabel;
        private Label elementLabel;

        public DetailedHistoryComposite(Composite parent) {
            super(parent, SWT.NONE);
            GridLayout layout = new GridLayout();
            layout.numColumns = 2;
            setLayout(layout);
            GridData gridData = new GridData();
            // Each of the seven labels gets its own GridData, 150 pixels wide.
            gridData.widthHint = 150;
            repoLabel = new Label(this, SWT.NONE);
            repoLabel.setLayoutData(labelData(gridData));
            systemLabel = new Label(this, SWT.NONE);
            systemLabel.setLayoutData(labelData(gridData));
            subsystemLabel = new Label(this, SWT.NONE);
            subsystemLabel.setLayoutData(labelData(gridData));
            envLabel = new Label(this, SWT.NONE);
            envLabel.setLayoutData(labelData(gridData));
            stageLabel = new Label(this, SWT.NONE);
            stageLabel.setLayoutData(labelData(gridData));
            typeLabel = new Label(this, SWT.NONE);
            typeLabel.setLayoutData(labelData(gridData));
            elementLabel = new Label(this, SWT.NONE);
            elementLabel.setLayoutData(labelData(gridData));
            setText();
        }

        /**
         * Copies only the width hint into a new GridData, so each label has its own layout data
         * object.
         */
        private GridData labelData(GridData template) {
            GridData data = new GridData();
            data.widthHint = template.widthHint;
            return data;
        }

        /**
         * Reads the viewer's selection rather than the event. A selected entry fills all seven
         * texts from its project, and an empty selection clears them.
         */
        public void selectionChanged(SelectionChangedEvent event) {
            ISelection sel = fViewer.getSelection();
            if (sel instanceof IStructuredSelection && !sel.isEmpty()) {
                SearchHistory historyEntry = (SearchHistory) ((IStructuredSelection)sel).getFirstElement();
                repositoryText = historyEntry.getProject().getConnection();
                systemText = historyEntry.getProject().getSystem();
                subSystemText = historyEntry.getProject().getSubsystem();
                environmentText = historyEntry.getProject().getEnvironment();
                stageText = historyEntry.getProject().getStage();
                typeText = historyEntry.getProject().getType();
                elementText = historyEntry.getProject().getElement();
            } else {
                repositoryText = "";
                systemText = "";
                subSystemText = "";
                environmentText = "";
                stageText = "";
                typeText = "";
                elementText = "";
            }
            setText();
        }

        /**
         * After the texts change, the parent is laid out again with all descendants, so the labels
         * resize to their new text.
         */
        private void setText() {
            repoLabel.setText("Repository: " + repositoryText);
            systemLabel.setText("System: " + systemText);
            subsystemLabel.setText("Subsystem: " + subSystemText);
            envLabel.setText("Environment: " + environmentText);
            stageLabel.setText("Stage: " + stageText);
            typeLabel.setText("Type: " + typeText);
            elementLabel.setText("Element: " + elementText);
            getParent().layout(true, true);
        }
    }
}
