package com.ca.endevor.ui.wizards;

import com.ca.endevor.element.DeleteProjects;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.ProjectNode;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * Lets the user pick an existing connection. On finish it asks for confirmation, deletes the
 * projects bound to that host, then removes the connection.
 */
public class RemoveConnectionPage extends AbstractWizardPage {

	// unique identifier for the page
	public static final String PAGE_ID = "com.ca.endevor.removePage";

	// controls
	private boolean allowFinish;

	private Composite composite = null;

	private String name = null;

	private List connectList;

	private String currentSelection;

	/**
	 * Creates a remove connection wizard page with the given title, using
	 * the given image descriptor, and currently selected connection name.
	 *
	 * @param title
	 *		      the page title
	 * @param titleImage
	 *		      the image descriptor for the page, or <code>null</code>
	 *		      if none
	 * @param initialSelection
	 *		      the currently selected connection name
	 */
	public RemoveConnectionPage(String title,
			ImageDescriptor titleImage, String initialSelection) {
		this(title, titleImage, false, initialSelection);
	}

	/**
	 * Creates a remove connection wizard page with the given title, using
	 * the given image descriptor, allowing finish on the page, and currently
	 * selected connection name.
	 *
	 * @param title
	 *		      the page title
	 * @param titleImage
	 *		      the image descriptor for the page, or <code>null</code>
	 *		      if none
	 * @param allowFinish
	 *		      sets whether Finish will be enabled on the page
     * @param initialSelection
     *            the currently selected connection name
	 */
	public RemoveConnectionPage(String title,
			ImageDescriptor titleImage, boolean allowFinish,
			String initialSelection) {
		super(PAGE_ID, title, titleImage);
		this.allowFinish = allowFinish;
		this.currentSelection = initialSelection;
		setDescription(UIPlugin.bind("CARemovePage.description"));
	}

	// creates the controls
	@Override
	public void createControl(Composite parent) {

		// Overrides the constructor's allowFinish. Finish is allowed only when at least one
		// connection exists.
		allowFinish = false;
		// need to create parent composite to contain controls
		composite = createComposite(parent, 2);

		// pad down
		createLabel(composite, "");

		// pad down
		createLabel(composite, "");

		// connects
		createLabel(composite, UIPlugin.bind("CALoginPage.connect"));
		connectList = new List(composite, SWT.SINGLE);
		int width = 300;
		// width is 300 here, so the list fills horizontally with a width hint of 300 / 4 = 75.
		GridData connectData = new GridData(width == 300 ? GridData.FILL_HORIZONTAL
				: GridData.HORIZONTAL_ALIGN_BEGINNING);
		connectData.widthHint = width / 4;
		connectList.setLayoutData(connectData);

		ConnectionList connList = ConnectionList.getInstance();		
		if (connList.getConnectionList().length != 0)
			allowFinish = true;
		connectList.setItems(connList.getConnectionList());
		// An index outside the list selects nothing, so name stays null until the user picks an
		// entry.
		int selection = connList.getItemIndex(this.currentSelection);
		connectList.select(selection);
		connectList.setSelection(selection);
		int selectedIndex = connectList.getSelectionIndex();
		this.name = selectedIndex >= 0 ? connectList.getItem(selectedIndex) : null;

		// add listeners for control
		connectList.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent event) {

				// when user changes connect, update the other controls based on
				// selection

				name = connectList.getItem(connectList.getSelectionIndex());
			}

			public void widgetDefaultSelected(SelectionEvent event) {

				widgetSelected(event);
			}

		}); // end addListener

		setControl(composite);
		updateWidgetEnablements();

		/**
		 * error checking; when implement complex validation, use the following
		 * to validate then invoke updateWidgetEnablements()
		 * 
		 */
		updateWidgetEnablements();
	}


	public boolean finish() {

		String endevorServer = this.name;

		// With no selection, the "NoSelection" text is used as the host name for both the project
		// lookup and the removal.
		if (endevorServer== null || endevorServer.length() == 0)
			endevorServer = UIPlugin.bind("RemoveRepository.NoSelection");

		LinkedList projects = ProjectList.getInstance().getProjectNodesByHost(
				endevorServer);
		// Each project name is listed on its own line, indented by two spaces.
		String value = "";
		for (Iterator iter = projects.iterator(); iter.hasNext();) {
			ProjectNode element = (ProjectNode) iter.next();
			value += "  " + element.getNodeName() + "\n";
		}

		String msg = UIPlugin.bind("RemoveRepository.Msg", endevorServer);
		MessageDialog dialog = null;
		// When projects would be deleted, the dialog is a warning with Cancel (index 1) as
		// default. Otherwise it is a confirmation defaulting to OK (index 0).
		if (!value.equals("")) {
			msg += "\n\n"
					+ UIPlugin.bind("RemoveRepository.MsgProjects", new Object[] {
							endevorServer, value });
			dialog = new MessageDialog(composite.getShell(), UIPlugin.bind("RemoveRepository.Confirm"),
					null, msg, MessageDialog.WARNING, new String[] { "OK",
							"Cancel" }, 1);
		} else {
			dialog = new MessageDialog(composite.getShell(), UIPlugin.bind("RemoveRepository.Confirm"),
					null, msg, MessageDialog.CONFIRM, new String[] { "OK",
							"Cancel" }, 0);
		}
		// Only OK (return value 0) removes anything.
		if (dialog.open() == 0) {
			ProgressMonitorDialog dlg = new ProgressMonitorDialog(composite
					.getShell());
			try {
				// Deletion runs forked and cancellable. On failure or cancellation the
				// connection is kept and the wizard stays open.
				dlg.run(true, true, new DeleteProjects(projects));
			} catch (InvocationTargetException e) {
				UIPlugin.logError(e);
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				MessageDialog.openError(composite.getShell(),
						UIPlugin.bind("RemoveRepository.Confirm"), cause.toString());
				return false;
			} catch (InterruptedException e) {
				UIPlugin.logError(e);
				return false;
			}
			// An open element stops the deletion without an error; the connection is kept while
			// any of its projects remain.
			if (!ProjectList.getInstance().getProjectNodesByHost(endevorServer).isEmpty()) {
				return false;
			}
			ConnectionList.getInstance().removeConnection(endevorServer);
		}
		// Returns true even when the user chose Cancel, so the wizard still closes.
		return true;
	}

	// customizes the finish capability
	public boolean canFinish(){
		return allowFinish;
	}

	public void setVisible(boolean visible){
		super.setVisible(visible);
	}

}
