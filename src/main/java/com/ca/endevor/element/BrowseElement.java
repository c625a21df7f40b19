/*
 * Fetches print output for selected elements or components and opens each result as a workspace
 * file in an editor. The constructor snapshots the viewer's selection and maps the browse type to
 * a temp file type; run then walks that selection, turns each item into an ElementViewElement or
 * UIComponent, and calls the matching getPrint. Element prints save the PRINT attachment to a temp
 * file, optionally read the version and level out of it with parseVVLL, link the file into the
 * workspace under a versioned name and register it with the temp file manager outside the search
 * results project. Component prints save the first attachment and link it by member name.
 */
package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.CurrentProject;
import com.ca.endevor.model.ElementNode;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.UIComponent;
import com.ca.endevor.model.UIElementSummary;
import com.ca.endevor.service.PrintSCLActions;
import com.ca.endevor.service.ResultsPkg;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.editors.EndevorBrowser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Scanner;

import javax.activation.DataHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;

public class BrowseElement implements IRunnableWithProgress {

	// fileType:
	// 0 = element
	// 11 history
	// 12 changes
	// 13 summary
	// 14 print master
	// 20 component
	// 21 component history
	// 22 component changes
	// 23 component summary
	// 30 member
	int fileType;
	Viewer viewer = null;
	IStructuredSelection selection = null;
	IWorkbenchPage activePage;
	int browseType;

	public BrowseElement(Viewer viewer, IWorkbenchPage activePage, int browseType) {
		this.viewer = viewer;
		// The selection is read once here, so items selected after construction are not browsed.
		this.selection = (IStructuredSelection) viewer.getSelection();
		this.activePage = activePage;
		this.browseType = browseType;
		
		// map the browse type to the temp file type
		if (browseType == Constants.PRINT_ELEMENT){
			fileType = TempFileManager.FILE_TYPE_BROWSE;
		}
		// These ifs are each tested separately; a browse type matching none of them leaves
		// fileType at its default of 0.
		if (browseType == Constants.PRINT_ELEMENT_HISTORY){
			fileType = TempFileManager.FILE_TYPE_ELEMENT_HISTORY;
		}
		if (browseType == Constants.PRINT_ELEMENT_CHANGES){
			fileType = TempFileManager.FILE_TYPE_ELEMENT_CHANGES;
		}
		if (browseType == Constants.PRINT_ELEMENT_SUMMARY){
			fileType = TempFileManager.FILE_TYPE_ELEMENT_SUMMARY;
		}
		if (browseType == Constants.PRINT_MASTER){
			fileType = TempFileManager.FILE_TYPE_ELEMENT_MASTER;
		}
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS){
			fileType = TempFileManager.FILE_TYPE_COMPONENTS;
		}
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_HISTORY){
			fileType = TempFileManager.FILE_TYPE_COMPONENTS_HISTORY;
		}
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_CHANGES){
			fileType = TempFileManager.FILE_TYPE_COMPONENTS_CHANGES;
		}
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_SUMMARY){
			fileType = TempFileManager.FILE_TYPE_COMPONENTS_SUMMARY;
		}
		if (browseType == Constants.PRINT_MEMBER){
			fileType = TempFileManager.FILE_TYPE_MEMBER;
		}
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		String msg = "";
		if (browseType == Constants.PRINT_ELEMENT) msg = "Browsing Element(s)...";
		if (browseType == Constants.PRINT_ELEMENT_HISTORY) msg = "Browsing Element history...";
		if (browseType == Constants.PRINT_ELEMENT_CHANGES) msg = "Browsing Element changes...";
		if (browseType == Constants.PRINT_ELEMENT_SUMMARY) msg = "Browsing Element summary...";
		if (browseType == Constants.PRINT_MASTER) msg = "Browsing Element master...";
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS) msg = "Browsing Components...";
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_HISTORY) msg = "Browsing Components history...";
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_CHANGES) msg = "Browsing Components changes...";
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_SUMMARY) msg = "Browsing Components summary...";
		if (browseType == Constants.PRINT_MEMBER) msg = "Opening Member(s)...";

		// One work unit per selected item, including items of types that produce no print.
		monitor.beginTask(msg, selection.size());
		
		Iterator<?> iter = selection.iterator();
		ElementViewElement ele;

		while (iter.hasNext()) {
			// Cancellation is checked before each item, so an item already being printed finishes
			// first.
			if (monitor.isCanceled()) {
				return;
			}
			Object obj = iter.next();
			if (obj instanceof ElementNode) {
				ElementNode ennode = (ElementNode) obj;
				ele = ennode.getElementFromNode();
				// Only the master print uses the version and level from the element; other prints
				// take them from the print output.
				if (fileType == TempFileManager.FILE_TYPE_ELEMENT_MASTER) { // PrintMaster
					getPrint(ele, monitor, true);
				}
				else {
					getPrint(ele, monitor, false);				
				}
			} else if (obj instanceof ElementViewElement) {
				ele = (ElementViewElement) obj;
				if (fileType == TempFileManager.FILE_TYPE_ELEMENT_MASTER) { // PrintMaster
					getPrint(ele, monitor, true);
				}
				else {
					getPrint(ele, monitor, false);				
				}
			}
			else if (obj instanceof UIElementSummary) {
				// A summary row is turned into an element carrying its change version and level as
				// both element and component level, then printed with that version rather than the
				// top one.
				UIElementSummary summ = (UIElementSummary) obj;
				ele = new ElementViewElement();
				ele.setFull_element_name(summ.getFullElmName());
				ele.setStg_id(summ.getStgId());
				ele.setStg_num(summ.getStgNum());
				ele.setEnv_name(summ.getEnvName());
				ele.setSys_name(summ.getSysName());
				ele.setSbs_name(summ.getSbsName());
				ele.setType_name(summ.getTypeName());
				ele.setLast_act_ccid(summ.getCcid());
				ele.setElm_vvll(summ.getChgvvll());
				ele.setCmpnt_vvll(summ.getChgvvll());
				ele.setUsing_components(summ.isComponent());
				ele.setNosource("");				
				getPrint(ele, monitor, true); // using version and level
			}
			else if (obj instanceof UIComponent) {
				UIComponent comp = (UIComponent) obj;
				ele = new ElementViewElement();
				ele.setFull_element_name(comp.getMember());
				ele.setAdd_updt_dsn_path_f(comp.getDsname());
				ele.setAdd_updt_mbr_file_f(comp.getDdname());
				getPrint(comp, monitor);
			}
			monitor.worked(1);

			// Setting the viewer's selection is a widget call, so it is posted to the display
			// thread with asyncExec rather than done on this worker thread; the variable is final
			// so the anonymous Runnable can capture it.
			final StructuredSelection itemSelection = new StructuredSelection(obj);
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					viewer.setSelection((IStructuredSelection) itemSelection, false);
				}
			});
		}
	}

	/**
	 * True when the text parses as an int, e.g. 0102; the dash separator or a null token gives
	 * false.
	 */
	private boolean isVVLL(String vvll) {
	    try {
	        Integer.parseInt(vvll);
	        return true;
	    } catch(NumberFormatException e) {
	        return false;
	    }
	}
	
	private String parseVVLL(Scanner s)
	{
		// get the ver/lvl from the print - concatenated together
		String limitKey = "VVLL";
		String nextToken = "----";
		String vvll = null;
		String token = null;
		boolean foundKey = false;
		
		while (s.hasNextLine()){
			String line = s.nextLine();
			// Characters at indexes 3 to 6 of a line are the token compared with the key, the
			// separator and version values.
			if (line.length() >= 7)
				token = line.substring(3,7);
			if (token != null) {
				// After the VVLL header, separator lines are skipped and each numeric token
				// overwrites vvll until a non-numeric one ends the scan; e.g. tokens VVLL, ----,
				// 0102, 0101, TEXT return 0101. Without the header, or with no numeric line after
				// it, null is returned.
				if (token.equals(limitKey)) {
					foundKey = true;
					while (s.hasNextLine()) {
						line = s.nextLine();
						if (line.length() >= 7)
							token = line.substring(3,7);
						if (token.equals(nextToken)) {
							// skip the separator line
							continue;
						} else if (isVVLL(token)) {
							vvll = token;
							continue;
						} else {
							break;
						}
					}
				}
			}
			if (foundKey) break;
		}
		return vvll;
	}
	
	private void getPrint(ElementViewElement ele, IProgressMonitor monitor, boolean useVer) {
		String vvll = "";
		
		Project project = (Project) CurrentProject.getInstance().getCurrent();
		
		// build element descripter : SCL identifier
		ElementDescriptor desc = ele.getElementDescriptor(project);
		desc.setSignout("N");
		desc.setOverride("N");
		desc.setCcid(project.getCCID());

		// Version is the first two characters of elm_vvll and level the rest, e.g. 0103 gives 01
		// and 03; a value shorter than two characters makes substring throw.
		desc.setVer(ele.getElm_vvll().substring(0,2));
		desc.setLev(ele.getElm_vvll().substring(2));
		
		TempFileManager tfm = TempFileManager.getInstance();
		
		tfm.getFile(fileType, ele, project);
		
		PrintSCLActions printAct = new PrintSCLActions();
		ResultsPkg resu = printAct.printElement(project, desc, browseType, monitor, useVer);
		if (resu == null) {
			return;
		}
		
		// Return codes up to 8 still open the output; higher codes open nothing.
		if (resu.getRetcode() <= 8) {
			File tempFileDD = null;
			
			Object[] inputStreams = (Object[]) resu.getStream();
			if (inputStreams == null) {
				return;
			}
			for (int idx = 0; idx < inputStreams.length; idx++) {
				if (inputStreams[idx] instanceof EndevorServiceStub.Attachments) {
					EndevorServiceStub.Attachments attachments = (EndevorServiceStub.Attachments) (inputStreams[idx]);
					DataHandler dataHandler;
					try {
						dataHandler = attachments.getDD();
						// Only the attachment named PRINT is saved; others are ignored.
						if ("PRINT".equals(attachments.getDDName())) {
							// The bytes are buffered in memory so they can be read twice: once by
							// the Scanner and once for saving.
							ByteArrayOutputStream ous = new ByteArrayOutputStream();
							dataHandler.writeTo(ous);
							ByteArrayInputStream bais = new ByteArrayInputStream(ous.toByteArray());
							
							// if not using top level then scan the input stream for ver/lvl
							if (!useVer) {
								// The Scanner consumes this stream, which is why a fresh stream
								// over the same bytes is made afterwards.
								Scanner s = new Scanner(bais);
								vvll = parseVVLL(s);
								// have to regenerate input stream
								bais = new ByteArrayInputStream(ous.toByteArray());
							}
							
							String memName = ele.getFull_element_name();
							// File.createTempFile needs a prefix of at least three characters, so
							// short names are padded, e.g. AB becomes AB___; names over 10
							// characters are cut to their first 9, e.g. ABCDEFGHIJK becomes
							// ABCDEFGHI.
							if (memName.length() > 10)
								memName = memName.substring(0, 9);
							if (memName.length() < 3)
								memName = memName + "___";
							tempFileDD = File.createTempFile(memName, "." + tfm.getTypeName(fileType));
							FileUtils.saveFile(bais, tempFileDD);
							// The temp file is removed when the JVM exits; the workspace link made
							// below points at it until then.
							tempFileDD.deleteOnExit();
						}
					} catch (IOException e) {
						UIPlugin.logError(e);
						return;
					}
				}
			}
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IFile resLink = null;
			// elements of the search results project are linked under a combined name
			if (project.getName().equals("EndevorSearchResults")) {
				String resName = ele.getSys_name() + "_" + ele.getSbs_name() + "_" + ele.getStg_name() + "_"
				        + ele.getFull_element_name();
				String file = "";
				// With useVer the name uses the requested version and level, e.g.
				// PAYROLL.v0103.<type name>; otherwise it uses the parsed vvll, which puts the
				// text null in the name if parsing found none.
				if (useVer) {
					file = ele.getFull_element_name() + ".v" + desc.getVer() + desc.getLev() + "."
					        + tfm.getTypeName(fileType);
				}
				else {
					file = ele.getFull_element_name() + ".v" + vvll + "." + tfm.getTypeName(fileType);
				}
				// Search result links are not registered with the temp file manager, and their
				// link names combine system, subsystem, stage and element so same-named elements
				// from different locations get distinct names.
				resLink = FileUtils.getFileResourceLink(tempFileDD, file, resName, root.getProject("EndevorSearchResults"), true);
			} else {
				String resName = ele.getFull_element_name();
				String file = "";
				if (useVer) {
					file = ele.getFull_element_name() + ".v" + desc.getVer() + desc.getLev() + "."
					        + tfm.getTypeName(fileType);
				}
				else {
					file = ele.getFull_element_name() + ".v" + vvll + "." + tfm.getTypeName(fileType);
				}
				// The link is made in the workspace project that has the current project's name.
				resLink = FileUtils.getFileResourceLink(tempFileDD, file, resName, root.getProject(CurrentProject
				        .getInstance().getCurrent().getName()), true);
				// register the linked file with the temp file manager
				tfm.addFile(fileType, resLink, ele, project);
			}
			
			EndevorBrowser.openResource(activePage, resLink);
		}
	}

	private void getPrint(UIComponent comp, IProgressMonitor monitor) {
		Project project = (Project) CurrentProject.getInstance().getCurrent();
		
		PrintSCLActions printAct = new PrintSCLActions();
		ResultsPkg resu = printAct.printMember(project, comp, monitor);
		if (resu == null) {
			return;
		}

		if (resu.getRetcode() <= 8) {
			File tempFileDD = null;
			Object[] inputStreams = (Object[]) resu.getStream();
			if (inputStreams == null) {
				return;
			}

			// Only the first attachment is read and its DD name is not checked, unlike the element
			// print.
			if (inputStreams[0] instanceof EndevorServiceStub.Attachments) {
				EndevorServiceStub.Attachments attachments = (EndevorServiceStub.Attachments) (inputStreams[0]);
				DataHandler dataHandler;
				try {
					dataHandler = attachments.getDD();
					ByteArrayOutputStream ous = new ByteArrayOutputStream();
					dataHandler.writeTo(ous);
					ByteArrayInputStream bais = new ByteArrayInputStream(ous.toByteArray());
					
					String memName = comp.getMember();
					// Same prefix rules as the element print: padded below three characters, cut
					// to nine above ten.
					if (memName.length() > 10)
						memName = memName.substring(0, 9);
					if (memName.length() < 3)
						memName = memName + "___";
					tempFileDD = File.createTempFile(memName, "." + TempFileManager.getTypeName(fileType));
					FileUtils.saveFile(bais, tempFileDD);
					tempFileDD.deleteOnExit();
				} catch (IOException e) {
					UIPlugin.logError(e);
					return;
				}
			}

			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			String resName = comp.getDsname();
			// A member file is named member.<type name> with no version; its link is named after
			// the data set and is not registered with the temp file manager.
			IFile resLink = FileUtils.getFileResourceLink(tempFileDD, comp.getMember() + "." + TempFileManager.getTypeName(fileType), resName, root.getProject(CurrentProject.getInstance().getCurrent().getName()), true);
			EndevorBrowser.openResource(activePage, resLink);
		}
	}
}
