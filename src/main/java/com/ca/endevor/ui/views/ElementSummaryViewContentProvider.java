/*
 * Supplies the rows of an ElementSummaryModel to the summary table and keeps the table in step
 * with the model. It listens for property changes on the model. A "summary" change scrolls the
 * table to the top and sets the model as input again, which makes the viewer call inputChanged and
 * getElements. inputChanged moves the listener from the old model to the new one. When a view was
 * registered through notifyOnContentChange, it also passes the first row to that view's
 * reDrawSearchDetails. getInitialInput separately schedules background retrieve jobs for the
 * current project and the other listed projects.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementSummaryModel;
import com.ca.endevor.model.ElementTableRetrieveJob;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.model.UIElementSummary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

public class ElementSummaryViewContentProvider implements IStructuredContentProvider,  PropertyChangeListener  { 
	
	// This is the viewer for which this is the ContentProvider
		private TableViewer viewer = null;
		/**
		 * View whose descriptor label follows new input; it stays null until notifyOnContentChange
		 * is called.
		 */
		private ElementSummaryView elementViewToNotify;
		

		public ElementSummaryViewContentProvider() {
			// The model needs to be observe for changes
		
			ElementSummaryModel.INSTANCE.addPropertyChangeListener(this);
		}

		
		public void dispose() {
			
			ElementSummaryModel.INSTANCE.removePropertyChangeListener(this);
			
		
		}

		public void propertyChange(PropertyChangeEvent changeEvent) {
			Table table = this.viewer.getTable();
			
			// Other property names are ignored.
			if ( changeEvent.getPropertyName().equals("summary") ) {
	
				ElementSummaryModel InitialInput = (ElementSummaryModel) changeEvent.getSource();
				
				// Scrolls back to the first row before the new rows replace the old ones.
				table.setTopIndex(0);
				// Setting the event's source as input runs inputChanged and a full refresh, so
				// both the label and the rows update.
				this.viewer.setInput(InitialInput);
			
			}
	
		}

		public Object[] getElements(Object parent) {

			UIElementSummary[] viewElementSummary = null;
			Object[] elements = null;
			
			// Any other input, or a model whose summary is null, yields a zero-length array, so
			// the table shows no rows instead of failing.
			if (parent instanceof ElementSummaryModel) {

				
				viewElementSummary = ((ElementSummaryModel) parent).getSummary();
				
			} 
			
			if (viewElementSummary == null) {

				// Create an empty array
				LinkedList<UIElementSummary> emptyList = new LinkedList<UIElementSummary>();
				viewElementSummary = emptyList.toArray(new UIElementSummary[0]);

			} 

			elements = viewElementSummary;
			
			return elements;
		}

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			UIElementSummary cgetSummary = null;

			// Both inputs must be an ElementSummaryModel or null; any other type fails the casts
			// below.
			this.viewer = (TableViewer) v;
			// If this is an old model object in the input, make sure to remove listener
			if (oldInput != null) {
				
				((ElementSummaryModel) oldInput).removePropertyChangeListener(this);
				

			}
			if (newInput != null) {
				// Add listener
				ElementSummaryModel model = ((ElementSummaryModel) newInput);
				// The listener follows the current input, so changes to that model reach
				// propertyChange.
				model.addPropertyChangeListener(this);
				
				
				// Only the first row drives the label; an empty or null summary leaves the label
				// unchanged.
				if ( model.getSummary() != null && model.getSummary().length>0) {
					
					cgetSummary = model.getSummary()[0];
			
				}
				
								
				if ( elementViewToNotify != null  && cgetSummary != null) {
				
						// A first row without a full element name also leaves the label as it is.
						if(cgetSummary.getFullElmName() != null ) {
						
							elementViewToNotify.reDrawSearchDetails(cgetSummary);
						}
			
				
				}
				
				
			} 
				
		}

		/**
		 * Always returns an empty list; the retrieve jobs keep running in the background after
		 * this method returns.
		 */
		public LinkedList<UIElementSummary> getInitialInput() {
			
			// Schedule retrieve jobs for all projects and return an empty list
			LinkedList<UIElementSummary> initialChanges = new LinkedList<UIElementSummary>();
			Job job; 
			
			String[] projectRep = ProjectList.getInstance().getProjectList();
			Project currentProject = (Project) CurrentProject.getInstance().getCurrent();
			IProject project = null;
			
			if ( currentProject != null ) {
				
				job = new ElementTableRetrieveJob(currentProject);
				// The current project's job gets SHORT priority and is not marked as
				// user-initiated. The other projects' jobs keep the default priority.
				job.setPriority(Job.SHORT);
				job.setUser(false);
				job.schedule();
			}
			
			for (int i = 0; i < projectRep.length; i++) {
				
				project = ProjectList.getInstance().getProject(projectRep[i]);
				
				// Projects whose isCurrent() returns true are skipped in this loop.
				if ( !project.isCurrent() ) {
				
					job = new ElementTableRetrieveJob((Project) project);
					job.schedule();
		
				}
			}
			
			return initialChanges;
		}
		
		public void notifyOnContentChange(ElementSummaryView elementViewToNotify) {
			
			this.elementViewToNotify = elementViewToNotify;
			
		}

	

}
