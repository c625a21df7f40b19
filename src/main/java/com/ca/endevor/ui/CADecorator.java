package com.ca.endevor.ui;

import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.RepositoryStageNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.ui.IDecoratorManager;

/**
 * <p>CADecorator class is responsible to decorate a zOSElement</p>
 * <p>This class also encapsulates the logic to query the overlays for the elements</p>
 */
public class CADecorator extends LabelProvider implements ILightweightLabelDecorator {

    /**
     * Loaded once, when the class is initialised, so the plug-in's default instance must already
     * exist.
     */
    private static ImageDescriptor s_entry = UIPlugin.getDefault().getImageDescriptor("decorators/project.gif"); //$NON-NLS-1$
    private static ImageDescriptor s_checkedOut = UIPlugin.getDefault().getImageDescriptor("decorators/checkedout_ovr.gif"); //$NON-NLS-1$
    private static ImageDescriptor s_checkedOutSelf = UIPlugin.getDefault().getImageDescriptor("decorators/checkedoutself_ovr.gif"); //$NON-NLS-1$
    
	/**
	 * Returns the current instance of the endevor decorator
	 * @return the label provider for the endevor decorator label
	 */
	static CADecorator getActiveDecorator() {
		// Returns null when the decorator with this id is switched off, so callers must check the
		// result.
		IDecoratorManager manager = UIPlugin.getDefault().getWorkbench().getDecoratorManager();
		if (!manager.getEnabled("com.ca.endevor.ui.decorator")) { //$NON-NLS-1$
			return null;
		}
		// The cast assumes the base label provider registered under this id is a CADecorator.
		return (CADecorator)manager.getBaseLabelProvider("com.ca.endevor.ui.decorator"); //$NON-NLS-1$
	}
	
	/**
	 * Refresh the decorations
	 */
	public static void refresh() {
		CADecorator decorator = getActiveDecorator();
		if (decorator == null) {
			return;
		}
		// An event naming no elements asks every viewer using this decorator to re-decorate all of
		// its labels.
		decorator.fireLabelProviderChanged(new LabelProviderChangedEvent(decorator));
	}

	/**
	 * Refresh the decoration for a specific project
	 * @param project the project
	 */
	public void refresh(IProject project) {
		final List<IResource> resources = new ArrayList<IResource>();

		try {
			project.accept(new IResourceVisitor() {
				// Returning true makes the visitor walk into folders, collecting the project and
				// every resource below it.
				public boolean visit(IResource resource) {
					resources.add(resource);
					return true;
				}
			});
		} catch (CoreException e) {
		}
		
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Refresh the decoration for a project.
	 * @param project the project
	 */
	public void projectConfigured(IProject project) {
		refresh(project);
	}

	/**
	 * Decorates an element
	 */
	public void decorate(Object element, IDecoration decoration) {
	
		// Each node type has its own rule; any other object is left undecorated.
		if (element instanceof RepositoryStageNode) {
			decorateStage(element, decoration);
		} else if (element instanceof ElementNode) {
			decorateElement(element, decoration);
		} else if (element instanceof ElementViewElement) {
			decorateElementId(element, decoration);
		}

	}
	
	private void decorateElementId(Object element, IDecoration decoration){
		ElementViewElement tmp = (ElementViewElement)element;
		if(tmp==null){
			return;
		}
		// The test is case-sensitive: only an exact "Y" adds the overlay.
		if("Y".equals(tmp.getNosource())){ //$NON-NLS-1$
			decoration.addOverlay(s_entry, IDecoration.BOTTOM_LEFT);
		}
	}
	
	private void decorateStage(Object element, IDecoration decoration){
		RepositoryStageNode stage = (RepositoryStageNode)element;
		if(stage==null){
			return;
		}
		if(stage.isEntry()){
			decoration.addOverlay(s_entry, IDecoration.BOTTOM_LEFT);
		}else{
			return;
		}
		
	}
	
	/**
	 * Private method to Decorate an element
	 * @param element the element
	 * @param decoration the decoration
	 */
	private void decorateElement(Object element, IDecoration decoration) {
		ElementNode tmp = (ElementNode)element;
		if(tmp==null){
			return;
		}
		// Added before the sign-out check, so every element shows its level, e.g. "PGM01 : [3]".
		decoration.addSuffix(" : [" + tmp.getVerlevel() + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		String signout=tmp.getSignout();
		
		// With no sign-out the element keeps only the level suffix; so does an element still shown
		// while its project is being removed (no current project to compare the user with).
		if(signout==null||signout.equals("")||CurrentProject.getInstance().getCurrent()==null){ //$NON-NLS-1$
			return;
		}
		// The text bindings are built first; overlays are added to the same decoration afterwards.
		CADecoration temp = computeTextLabelFor(tmp);
		computeLabelOverlaysFor(tmp,temp);
		// computeTextLabelFor never returns null.
		if(temp!=null){
			List overlays = temp.getOverlays();
			String prefix = temp.getBindings().get("CHECKED_OUT"); //$NON-NLS-1$
			// Overlays stay null unless an image preference applies; the text prefix is added
			// either way.
			if(overlays != null){
				// At most one image is in the list, since the two cases exclude each other on the
				// user match.
				decoration.addOverlay((ImageDescriptor)overlays.get(0));
			}
			decoration.addPrefix(prefix);
		}
	}	

	/**
	 * Compute the label overlays for the Checkout and CheckoutSelf images 
	 * @param element the zOS element to be decorated
	 * @param decoration the decorator for the element
	 */
	public static void computeLabelOverlaysFor(ElementNode element, CADecoration decoration) {

		// At most one of the two images is ever added.
		List<ImageDescriptor> overlays = new ArrayList<ImageDescriptor>(4);

		IPreferenceStore preferences = UIPlugin.getDefault().getPreferenceStore();
		boolean checkedOut =  preferences.getBoolean("pref_co_image_label"); //$NON-NLS-1$
		boolean checkedOutSelf =  preferences.getBoolean("pref_cos_image_label"); //$NON-NLS-1$
		String signout = element.getSignout();
		Project proj=(Project)CurrentProject.getInstance().getCurrent();
		// Needs a current project whose connection is in the connection list; the user name is
		// compared ignoring case.
		String user=ConnectionList.getInstance().getConnection(proj.getConnection()).getUserName();
		if (checkedOut && signout.length() > 0 && !signout.equalsIgnoreCase(user)) {
			overlays.add(s_checkedOut);
		}
		if (checkedOutSelf && signout.length() > 0 && signout.equalsIgnoreCase(user)) {
			overlays.add(s_checkedOutSelf);
		}
		// With no matching image the decoration keeps the overlays it already had.
		if (!overlays.isEmpty()) {
			decoration.setOverlays(overlays);
		}
	}
	
	/**
	 * Compute the text labels for the element if checked out or checked out by another
	 * @param element the zOS element
	 * @return a decoration object
	 */
	public static CADecoration computeTextLabelFor(ElementNode element) {
		// The format stays empty; callers use only the bindings.
		String format = ""; //$NON-NLS-1$
		Map<String, String> bindings = new HashMap<String, String>(3);

		String signout = element.getSignout();
		Project proj=(Project)CurrentProject.getInstance().getCurrent();
		String user=ConnectionList.getInstance().getConnection(proj.getConnection()).getUserName();

		// Create bindings by checkout status
		IPreferenceStore preferences = UIPlugin.getDefault().getPreferenceStore();
		// With a non-empty sign-out this test always passes; the self label below replaces it when
		// the sign-out matches the user.
		if (signout.length() > 0 || !signout.equalsIgnoreCase(user)) {
			bindings.put("CHECKED_OUT", preferences.getString("pref_co_text_label")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (signout.length() > 0 && signout.equalsIgnoreCase(user)) {
			bindings.put("CHECKED_OUT", preferences.getString("pref_cos_text_label")); //$NON-NLS-1$ //$NON-NLS-2$
		} 
		return new CADecoration(format, bindings, null, null);
	}

	
}
