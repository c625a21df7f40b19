/*
 * Builds the Eclipse property page for the current project. The description, CCID, element and
 * type fields can be edited, while the repository, name, system, subsystem, environment and stage
 * are only shown. Each edit reruns validateFields, which sets the page's valid state from the CCID
 * and comment checks, each ruled by a preference flag. performApply writes the fields back to the
 * project and calls updatePropertySheet. performOk applies and, if the page is still valid,
 * refreshes the content provider entry for the node the page was opened on.
 */
package com.ca.endevor.model;

import com.ca.endevor.core.utils.TextUtilities;
import com.ca.endevor.ui.UIPlugin;

import java.beans.PropertyChangeSupport;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class ProjectNodePropertyPage extends AbstractPropertyPage {
	private Composite m_top = null;
	private ProjectNode projectNode;
	private Project project = null;
	private Text descriptionField = null;
	private Text ccidText = null;
	private Text systemText = null;
	private Text subSystemText = null;
	private Text elementText = null;
	private Text TypeText = null;

	PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	@Override
	protected Control createContents(Composite parent) {
		// Two columns, so each createLabel and createTextField pair fills one row.
		m_top = createComposite(parent, 2);
		initialize();

		// Rewrites text in SWT.Verify before it is inserted, so typing "cobol" in the type field
		// shows "COBOL".
		Listener upperListener = new Listener() {
			public void handleEvent(Event event) {
				event.text = event.text.toUpperCase();

			}
		};

		// The page edits the current project, not the selected node. Fields are only built when a
		// project is current, so apply and defaults first check that one is.
		project = (Project) CurrentProject.getInstance().getCurrent();

		if (project != null) {
			createLabel(m_top, UIPlugin.bind("ProjectPage.repository"), 1);
			Text text = createTextField(m_top, false, project.getPath());
			text.setEnabled(false);

			createLabel(m_top, UIPlugin.bind("ProjectPage.name"), 1);
			text = createTextField(m_top, false, project.getName());
			text.setEnabled(false);

			createLabel(m_top, UIPlugin.bind("ProjectPage.description"), 1);
			descriptionField = createTextField(m_top, true, project.getDescription());
			// The limits are 40 for description, 12 for CCID, 8 for system, subsystem and type,
			// and 255 for element.
			descriptionField.setTextLimit(40);
			descriptionField.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
				}
			});

			createLabel(m_top, "CCID", 1);
			ccidText = createTextField(m_top, true, project.getCCID());
			ccidText.setTextLimit(12);
			ccidText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
				}
			});

			createLabel(m_top, UIPlugin.bind("ProjectPage.syspattern"), 1);
			systemText = createTextField(m_top, true, project.getSystem());
			systemText.setTextLimit(8);
			// System and subsystem can't be changed here, but performApply still writes their
			// unchanged text back.
			systemText.setEditable(false);
			systemText.setEnabled(false);

			createLabel(m_top, UIPlugin.bind("ProjectPage.subpattern"), 1);
			subSystemText = createTextField(m_top, true, project.getSubsystem());
			subSystemText.setTextLimit(8);
			subSystemText.setEditable(false);
			subSystemText.setEnabled(false);

			createLabel(m_top, UIPlugin.bind("ProjectPage.elepattern"), 1);
			elementText = createTextField(m_top, true, project.getElement());
			elementText.setTextLimit(255);
			elementText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
				}
			});

			createLabel(m_top, UIPlugin.bind("ProjectPage.typpattern"), 1);
			TypeText = createTextField(m_top, true, project.getType());
			TypeText.addListener(SWT.Verify, upperListener);
			TypeText.setTextLimit(8);
			TypeText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validateFields();
				}
			});

			createLabel(m_top, UIPlugin.bind("ProjectPage.envpattern"), 1);
			text = createTextField(m_top, false, project.getEnvironment());
			text.setEnabled(false);

			createLabel(m_top, UIPlugin.bind("ProjectPage.stgpattern"), 1);
			text = createTextField(m_top, false, project.getStage());
			text.setEnabled(false);

		}
		return m_top;
	}

	/**
	 * Takes the node directly or through getAdapter. getElement must be non-null, and projectNode
	 * is only read by performOk to name the entry to refresh.
	 */
	private void initialize() {
		IAdaptable element = getElement();
		if (element instanceof ProjectNode) {
			projectNode = (ProjectNode) element;
		} else {
			Object o = element.getAdapter(ProjectNode.class);
			if (o instanceof ProjectNode)
				projectNode = (ProjectNode) o;
		}
	}

	/**
	 * Reloads the fields from the project's stored values, which throws away unsaved edits.
	 */
	protected void performDefaults() {
		if (project == null) {
			super.performDefaults();
			return;
		}
		descriptionField.setText(project.getDescription());
		ccidText.setText(project.getCCID());
		systemText.setText(project.getSystem());
		subSystemText.setText(project.getSubsystem());
		elementText.setText(project.getElement());
		TypeText.setText(project.getType());
		super.performDefaults();
	}

	protected void performApply() {
		if (project == null) {
			return;
		}
		// Validates again before writing, which also sets the "*" hint that the writes below read
		// from empty fields.
		validateFields();
		if (!isValid()) {
			return;
		}

		BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
			public void run() {
				project.setDescription(descriptionField.getText());
				project.setCCID(ccidText.getText());
				project.setSystem(systemText.getText());
				project.setSubsystem(subSystemText.getText());
				// An empty field stores its message instead of its text. With the type left empty,
				// validateFields has set the message to "*", so the project's type becomes "*".
				if (elementText.getText().isEmpty()) {
					project.setElement(elementText.getMessage());
				} else {
					project.setElement(elementText.getText());
				}
				if (TypeText.getText().isEmpty()) {
					project.setType(TypeText.getMessage());
				} else {
					project.setType(TypeText.getText().toUpperCase());
				}
				updatePropertySheet();
			}
		});
	}

	private void validateFields() {

		boolean status = true;

		// Empty type or element fields only get a "*" hint and do not make the page invalid.
		if (TypeText.getText().isEmpty()) {
			TypeText.setMessage("*");

		}
		if (elementText.getText().isEmpty()) {
			elementText.setMessage("*");
		}

		// pref_require_ccid controls the CCID check and pref_always_show_ci_desc_label controls
		// the comment check. If either check fails, the page becomes invalid.
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		boolean labelFlag = store.getBoolean("pref_require_ccid");

		if (!TextUtilities.validateCCID(ccidText.getText(), labelFlag)) {
			status = false;
		}
		labelFlag = store.getBoolean("pref_always_show_ci_desc_label");
		if (!TextUtilities.validateComment(descriptionField.getText(), labelFlag)) {
			status = false;
		}

		setValid(status);

	}

	/**
	 * Returning false keeps the dialog open when apply found invalid fields. Otherwise the content
	 * provider refreshes the entry named after projectNode inside a busy indicator.
	 */
	public boolean performOk() {
		performApply();
		if (!isValid())
			return false;

		BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
			public void run() {
				EndevorProjectContentProvider.refresh(projectNode.getNodeName());
			}
		});
		return true;
	}
}
