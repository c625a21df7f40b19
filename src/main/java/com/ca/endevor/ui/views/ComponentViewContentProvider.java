/*
 * Supplies the component table's rows from a ComponentModel, dropping rows by component type
 * according to two filter flags. The provider listens on ComponentModel.INSTANCE from construction
 * and on each model that becomes input. A "component" property event scrolls to the top and makes
 * the event's source the new input. That runs inputChanged again, which moves the listener to the
 * new model and asks the registered ComponentView to redraw its summary when the model has
 * components and a source.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.ComponentModel;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementTableRetrieveJob;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.UIComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

public class ComponentViewContentProvider implements IStructuredContentProvider, PropertyChangeListener {

	private TableViewer viewer = null;
	private ComponentView componentViewToNotify;
	boolean includeInput = true;
	boolean includeOutput = true;
		
	public ComponentViewContentProvider() {
		ComponentModel.INSTANCE.addPropertyChangeListener(this);
	}

	public void dispose() {
		ComponentModel.INSTANCE.removePropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Relies on inputChanged having already stored the viewer, which happens on the first
		// setInput.
		Table componentTable = this.viewer.getTable();
		String propName = event.getPropertyName();
		if (propName.equals("component")) {
			ComponentModel component = (ComponentModel) event.getSource();
			// Scrolls back to the first row so the new rows are shown from the top.
			componentTable.setTopIndex(0);
			viewer.setInput(component);
		}

	}

	/**
	 * Keeps non-null components whose type is 1 (input) or 2 (output) when that kind is included.
	 * For example, types [1, 2, null, 3] with includeOutput false yield only the type 1 component.
	 */
	public Object[] getElements(Object inputElement) {
		UIComponent[] components = null;
		List<UIComponent> filteredList = new ArrayList<UIComponent>();
		if (inputElement instanceof ComponentModel) {
			components = ((ComponentModel) inputElement).getComponents();
			// filter components in case filter is set.
			if (components != null) {
				for(UIComponent component : components){
					if(component!=null&&component.getComponent_type()!=null){
						if(component.getComponent_type()==1&&includeInput)
							filteredList.add(component);
						if(component.getComponent_type()==2&&includeOutput)
							filteredList.add(component);
					}
						
				}
			}
		}
		if (components == null) {
			filteredList = new ArrayList<UIComponent>();
		}

		// Non-model input or a null component array yields an empty array, which gives an empty
		// table.
		return filteredList.toArray(new UIComponent[0]);
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = (TableViewer) viewer;
		// Moves the listener from the old model to the new one, so property events follow the
		// current input.
		if (oldInput != null) {
			ComponentModel componentModelOld = (ComponentModel) oldInput;
			componentModelOld.removePropertyChangeListener(this);
		}
		if (newInput != null) {
			UIComponent component = null;
			ComponentModel componentModelNew = (ComponentModel) newInput;
			componentModelNew.addPropertyChangeListener(this);
			// The first component is read only to check that the model is not empty before
			// notifying the view.
			if (componentModelNew.getComponents() != null && componentModelNew.getComponents().length > 0) {
				component = componentModelNew.getComponents()[0];
			}
			if (componentViewToNotify != null && component != null && componentModelNew.getComponentSource()!=null) {

				componentViewToNotify.reDrawSearchDetails(componentModelNew);

			}

		}
	}

	/**
	 * Schedules an ElementTableRetrieveJob for the current project as a low-priority, non-user
	 * job, then one default job for each project that is not current. The jobs run asynchronously,
	 * and the returned list is always empty.
	 */
	public LinkedList<UIComponent> getInitialInput() {
		LinkedList<UIComponent> list = new LinkedList<UIComponent>();

		String[] projectNames = ProjectList.getInstance().getProjectList();
		Project currentProject = (Project) CurrentProject.getInstance().getCurrent();

			Project selected = null;
			IProject project;
			if (currentProject != null) {
				selected = currentProject;
				Job elementsTableUpdateJob = new ElementTableRetrieveJob(selected);
				elementsTableUpdateJob.setPriority(Job.DECORATE);
				elementsTableUpdateJob.setUser(false);
				elementsTableUpdateJob.schedule();
			}
			
			// Each name from the project list is expected to resolve to a project, since the
			// result is dereferenced without a check.
			for (int i = 0; i < projectNames.length; i++) {
				project = ProjectList.getInstance().getProject(projectNames[i]);
				if(!project.isCurrent()){
					Job elementsTableUpdateJob = new ElementTableRetrieveJob((Project) project);
					elementsTableUpdateJob.schedule();
				}
			}
		return list;
	}

	
	public void notifyOnContentChange(ComponentView componentView) {
		this.componentViewToNotify = componentView;
	}
	/**
	 * Set the Filter Flags
	 */
	public void setFilter(boolean includeInput, boolean includeOutput) {
		  // The new flags take effect on the next getElements call, which is why ComponentView
		  // refreshes the viewer right after calling this.
		  this.includeInput = includeInput;
		  this.includeOutput = includeOutput;
		}
}
