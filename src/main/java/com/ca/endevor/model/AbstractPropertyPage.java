package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * Base property page with grid-layout helpers for subclasses. Its own createContents returns null,
 * so a subclass must override it to show anything.
 */
public class AbstractPropertyPage extends PropertyPage {

	/**
	 * Creates no contents; subclasses provide their own.
	 */
	protected Control createContents(Composite parent) {
		Composite control = null;
		return control;
	}

	

	/**
	 * Utility method that creates a composite that has a grid layout and
	 * specified columns
	 * 
	 * @param parent
	 *            the parent of the new composite
	 * @param columns
	 *            the number of columns for the new composite
	 * @return the newly-created coposite
	 */
	protected Composite createComposite(Composite parent, int columns) {
		// The composite fills its grid cell both ways but does not grab spare space, so its size
		// follows its parent's layout.
		Composite group = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		group.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		group.setLayoutData(data);
		return group;
	}

	/**
	 * Utility method that creates a Label
	 * 
	 * @param parent
	 *            the parent of the widget
	 * @param text
	 *            the label text
	 * @param horizontalSpan
	 *            the horizontal span of the widget
	 * @return the newly created widget
	 */
	protected Label createLabel(Composite parent, String text,
			int horizontalSpan) {
		// SWT.WRAP lets long text break onto more lines, and horizontalSpan lets the label stretch
		// across several columns of the parent grid.
		Label label = new Label(parent, SWT.LEFT | SWT.WRAP);
		label.setText(text);
		GridData data = new GridData();
		data.horizontalSpan = horizontalSpan;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Utility method that creates a Text widget
	 * 
	 * @param parent
	 *            the parent of the widget
	 * @param editable
	 *            whether the text can be edited
	 * @param text
	 *            the label text
	 * @return the newly created widget
	 */
	protected Text createTextField(Composite parent, boolean editable,
			String text) {
		Text field = new Text(parent, SWT.SINGLE | SWT.BORDER | SWT.WRAP);
		field.setEditable(editable);
		field.setText(text);
		// The width hint of 200 sets the preferred width, so long text does not widen the page.
		// The span of 2 expects a parent grid with at least two columns.
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 200;
		data.horizontalSpan = 2;
		field.setLayoutData(data);
		return field;
	}

	/**
	 * Utility method that creates a read-only text widget
	 * 
	 * @param parent
	 *            the parent of the new control
	 * @return the newly created widget
	 */
	protected Text createReadOnlyTextField(Composite parent) {
		// Same layout as createTextField but with no border and always read-only. The text starts
		// empty.
		Text field = new Text(parent, SWT.SINGLE | SWT.WRAP);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 200;
		data.horizontalSpan = 2;
		field.setLayoutData(data);
		field.setEditable(false);
		return field;
	}

	/**
	 * Applies the current values
	 */
	public boolean performOk() {
		// OK stores values through performApply, so OK and Apply save the same way. It always
		// returns true, so the page never blocks closing.
		performApply();

		return true;
	}

	/**
	 * Refreshes the property sheet view if it is open
	 */
	public void updatePropertySheet () {
	    // findView gives null when the property sheet is not open in the active page, and the
	    // method then does nothing.
	    PropertySheet sheet = (PropertySheet)UIPlugin.getActivePage().findView(IPageLayout.ID_PROP_SHEET);

	    if (sheet == null) {
	        return;
	    }

	    Object page = sheet.getCurrentPage();

	    // The sheet can show a page of another kind. Only a PropertySheetPage is refreshed.
	    if (page instanceof PropertySheetPage) {
	        ((PropertySheetPage)page).refresh();
	    }
 
	}
}
