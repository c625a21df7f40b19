package com.ca.endevor.ui.wizards;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Abstract WizardPage to extend from.  Contains convenience methods
 * for building controls. Subclasses implement methods to catch events.
 *
 */
public abstract class AbstractWizardPage extends WizardPage implements Listener {
    /** Label width hint. */
    protected static final int LABEL_WIDTH_HINT = 400;

    /** Indent width for help labels. */
    protected static final int LABEL_INDENT_WIDTH = 32;

    /** List height hint. */
    protected static final int LIST_HEIGHT_HINT = 100;

    /** Spacer separator height. */
    protected static final int SPACER_HEIGHT = 8;

    /**
     * Constructor
     * 
     * @param pageName page name
     */
    public AbstractWizardPage(final String pageName) {
        // Keeps the page name only; the title and image can be set later by the subclass.
        super(pageName);
    }

    /**
     * Constructor
     * 
     * @param pageName page name
     * @param title title arguments
     * @param titleImage title image
     */
    public AbstractWizardPage(final String pageName, final String title, final ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    /**
     * Determine if this page allows the wizard to finish. Returns false by default.
     * 
     * @return true if the wizard can finish from this page, false otherwise
     */
    public boolean canFinish() {
        // Defaults to false so that a page must opt in before the wizard may finish from it.
        return false;
    }

    /**
     * The check box spans two grid columns, so in a two-column layout it takes a full row. This
     * page is registered as its Selection listener.
     */
    protected Button createCheckBox(final Composite composite, final String text) {
        final Button button = new Button(composite, SWT.CHECK | SWT.LEFT);
        button.setText(text);
        final GridData gd1 = new GridData();
        gd1.horizontalSpan = 2;
        button.setLayoutData(gd1);
        button.addListener(SWT.Selection, this);
        return button;
    }

    /**
     * Create a combo for the indicated composite with the following defaults:
     * <ul>
     * <li>Widget Length: 200</li>
     * </ul>
     * 
     * @param composite the composite to create the combo in
     * @return the created combo
     */
    protected Combo createCombo(final Composite composite) {
        return createCombo(composite, 200);
    }

    protected Combo createCombo(final Composite composite, final int widthHint) {
        // READ_ONLY lets the user pick only an existing item, not type free text.
        final Combo combo = new Combo(composite, SWT.READ_ONLY);
        // Only the default width of 200 fills the row. Any other hint keeps the combo left-aligned
        // at that width, e.g. createCombo(c, 120) gives a 120-pixel combo at the start of its
        // cell.
        final GridData comboData = new GridData((widthHint == 200) ? GridData.FILL_HORIZONTAL : GridData.HORIZONTAL_ALIGN_BEGINNING);
        comboData.widthHint = widthHint;
        combo.setLayoutData(comboData);
        // Modify events go to handleEvent, so a new selection triggers updateWidgetEnablements.
        combo.addListener(SWT.Modify, this);
        return combo;
    }

    /**
     * Builds a nested grid of numColumns columns. It fills its cell both ways but claims no extra
     * space, since grabExcess is left false.
     */
    protected Composite createComposite(final Composite composite, final int numColumns) {
        final Composite c = new Composite(composite, SWT.NONE);
        final GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = numColumns;
        c.setLayout(gridLayout);
        final GridData gridData = new GridData();
        gridData.verticalAlignment = GridData.FILL;
        gridData.horizontalAlignment = GridData.FILL;
        c.setLayoutData(gridData);
        return c;
    }

    protected Label createLabel(final Composite composite, final String text) {
        // Same as an indented label with indent 0 and a span of one column.
        return createIndentedLabel(composite, text, 0, 1);
    }

    protected Label createIndentedLabel(final Composite composite, final String text, final int indentValue) {
        return createIndentedLabel(composite, text, indentValue, 1);
    }

    /**
     * indentValue is a horizontal indent in pixels, e.g. LABEL_INDENT_WIDTH gives 32. The label
     * fills the width of its cell or cells.
     */
    protected Label createIndentedLabel(final Composite composite, final String text, final int indentValue, final int horizontalSpan) {
        final Label label = new Label(composite, SWT.LEFT);
        label.setText(text);
        final GridData labelData = new GridData();
        labelData.horizontalSpan = horizontalSpan;
        labelData.horizontalAlignment = GridData.FILL;
        labelData.horizontalIndent = indentValue;
        label.setLayoutData(labelData);
        return label;
    }

    /**
     * SWT.WRAP needs a bounded width to break lines at, so widthHint sets the preferred width,
     * e.g. LABEL_WIDTH_HINT of 400. Grabbing excess space lets the label widen when the page is
     * wider.
     */
    protected Label createWrappingLabel(final Composite composite, final String text, final int indentValue, final int widthHint) {
        final Label label = new Label(composite, SWT.LEFT | SWT.WRAP);
        label.setText(text);
        final GridData labelData = new GridData();
        labelData.horizontalSpan = 1;
        labelData.horizontalAlignment = GridData.FILL;
        labelData.horizontalIndent = indentValue;
        labelData.grabExcessHorizontalSpace = true;
        labelData.widthHint = widthHint;
        label.setLayoutData(labelData);
        return label;
    }

    /**
     * A preferred width of 200 with FILL_HORIZONTAL makes the field at least that wide where space
     * allows. It is centred vertically in a taller row.
     */
    public Text createTextField(final Composite composite) {
        final Text text = new Text(composite, SWT.SINGLE | SWT.BORDER);
        final GridData textData = new GridData(GridData.FILL_HORIZONTAL);
        textData.verticalAlignment = GridData.CENTER;
        textData.grabExcessVerticalSpace = false;
        textData.widthHint = 200;
        text.setLayoutData(textData);
        text.addListener(SWT.Modify, this);
        return text;
    }

    protected Button createRadioButton(final Composite composite, final String text, final int horizontalSpan) {
        final Button button = new Button(composite, SWT.RADIO);
        button.setText(text);
        final GridData buttonData = new GridData();
        buttonData.horizontalSpan = horizontalSpan;
        button.setLayoutData(buttonData);
        // Radio buttons report Selection, not Modify, so this listens to Selection to reach
        // handleEvent.
        button.addListener(SWT.Selection, this);
        return button;
    }

    /**
     * Adds two grid cells: an empty label of the given height, then a horizontal line filling its
     * cell.
     */
    protected void createSeparator(final Composite composite, final int height) {
        final Label spacer = new Label(composite, SWT.NONE);
        final GridData spacerData = new GridData();
        spacerData.heightHint = height;
        spacer.setLayoutData(spacerData);
        final Label separator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
        separator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    /**
     * Adds one empty label cell whose height hint produces the gap.
     */
    protected void createVerticalSpace(final Composite composite, final int height) {
        final Label spacer = new Label(composite, SWT.NONE);
        final GridData spacerData = new GridData();
        spacerData.heightHint = height;
        spacer.setLayoutData(spacerData);
    }

    /**
     * Create a tree viewer for the indicated composite with the following defaults:
     * <ul>
     * <li>Full horizontal grab</li>
     * <li>Full vertical grab</li>
     * <li>Horizontal and vertical alignment fill</li>
     * <li>SWT style bits SWT.H_SCROLL | SWT.V_SCROLL, SWT.SINGLE | SWT.BORDER</li>
     * </ul>
     * 
     * @param composite the composite to create the tree widget in
     * @return the created tree viewer
     */
    public TreeViewer createTreeViewer(final Composite composite) {
        final TreeViewer treeViewer = new TreeViewer(composite, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        final GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        treeViewer.getTree().setLayoutData(data);
        // Tree selection changes refresh widget state through the same hook as control events.
        treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(final SelectionChangedEvent event) {
                updateWidgetEnablements();
            }
        });
        return treeViewer;
    }

    /**
     * Determine if we can finish the wizard by user hitting finish. Returns
     * true (able) by default. Subclasses override.
     * 
     * @return true if wizard can finish, false otherwise
     */
    public boolean finish() {
        // Called when the user presses Finish. Returning false should keep the wizard open.
        return true;
    }

    /**
     * Handle the event.
     * 
     * @param event event to handle
     */
    public void handleEvent(final Event event) {
        // Every control this page registered itself on ends up here, so subclasses need only
        // override updateWidgetEnablements.
        updateWidgetEnablements();
    }

    /**
     * Subclasses override. Update enable state of widgets.
     */
    protected void updateWidgetEnablements() {
    }

}
