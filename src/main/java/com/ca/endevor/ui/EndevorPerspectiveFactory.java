package com.ca.endevor.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Perspective factory for the Eclipse Endevor GUI
 * 
 * This perspective factory defines the initial layout of an Eclipse perspective.
 */
public class EndevorPerspectiveFactory implements IPerspectiveFactory {

	/**
	 * These ids are passed to addView as written and must match the ids the views are registered
	 * under.
	 */
	private static final String ENDEVOR_REPOSITORY_VIEW = "com.ca.endevor.repositoryView"; //$NON-NLS-1$
	private static final String ENDEVOR_MAP_VIEW = "com.ca.endevor.MapView"; //$NON-NLS-1$
	private static final String ENDEVOR_PROJECT_VIEW = "com.ca.endevor.ProjectView"; //$NON-NLS-1$
	private static final String ENDEVOR_LOG_VIEW = "com.ca.endevor.ui.views.logView"; //$NON-NLS-1$
	private static final String ENDEVOR_ELEMENT_VIEW_NEW = "com.ca.endevor.NewElementView"; //$NON-NLS-1$
	private static final String ENDEVOR_SUMARY_VIEW = "com.ca.endevor.SumaryView"; //$NON-NLS-1$
	private static final String ENDEVOR_COMPONENTS_VIEW="com.ca.endevor.ComponetView"; //$NON-NLS-1$
	private static final String ENDEVOR_PACKAGES_VIEW="com.ca.endevor.PackageView"; //$NON-NLS-1$
	
	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		// Top Left: repository, project and project explorer views; below them the detail views
		IFolderLayout topLeftFolder = layout.createFolder("topLeft", IPageLayout.LEFT, (float)0.25, editorArea); //$NON-NLS-1$
		// Splits the "topLeft" folder by its id, so it must be created after that folder; each
		// gets half the height.
		IFolderLayout bottomLeftFolder = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, (float)0.5,  "topLeft"); //$NON-NLS-1$ //$NON-NLS-2$

		// Bottom: log, element and package views
		IFolderLayout bottomFolder = layout.createFolder("bottom", IPageLayout.BOTTOM, (float)0.66, editorArea); //$NON-NLS-1$
		
		// The editor area keeps the upper two thirds; the bottom folder gets the lower third.
		topLeftFolder.addView(ENDEVOR_REPOSITORY_VIEW); //$NON-NLS-1$
		topLeftFolder.addView(ENDEVOR_PROJECT_VIEW); //$NON-NLS-1$
		// Platform's Project Explorer, shown in the same folder as the repository views.
		topLeftFolder.addView("org.eclipse.ui.navigator.ProjectExplorer"); //$NON-NLS-1$
		bottomFolder.addView(ENDEVOR_LOG_VIEW); //$NON-NLS-1$
		bottomFolder.addView(ENDEVOR_ELEMENT_VIEW_NEW); //$NON-NLS-1$
		bottomFolder.addView(ENDEVOR_PACKAGES_VIEW);
		// Platform's standard Properties view.
		bottomLeftFolder.addView(IPageLayout.ID_PROP_SHEET); //$NON-NLS-1$
		bottomLeftFolder.addView(ENDEVOR_MAP_VIEW); //$NON-NLS-1$
		bottomLeftFolder.addView(ENDEVOR_SUMARY_VIEW); //$NON-NLS-1$
		bottomLeftFolder.addView(ENDEVOR_COMPONENTS_VIEW);
	}

}
