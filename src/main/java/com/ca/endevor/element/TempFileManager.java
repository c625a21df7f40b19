/*
 * Keeps a per-file-type registry that ties workspace files to the element, project, connection,
 * versions and CCID they were made from, and cleans those files up. Callers must run init() before
 * getInstance(). The constructor refreshes the workspace, deletes members of listed projects that
 * no longer exist, and starts a background thread that refreshes the workspace every five seconds.
 * Callers register files with addFile and look them up again by file, element or name.
 * saveToEndevor turns saves of registered edit files into save jobs, and dispose deletes the
 * tracked files and stops the thread.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ConnectionList;
import com.ca.endevor.model.ElementSaveJob;
import com.ca.endevor.model.ElementViewElement;
import com.ca.endevor.model.ProjectList;
import com.ca.endevor.service.stub.EndevorServiceStub;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Class to hold temporary files for ease of mapping to important values such as: ElementViewElement, IProject, Connection
 */
public class TempFileManager {
	static final String cacopyright = "Copyright " + '\u00A9' + " 2015 Sample Vendor Ltd.";
	
	public static final int FILE_TYPE_BROWSE = 0;
	public static final int FILE_TYPE_EDIT = 1;
	public static final int FILE_TYPE_LISTING = 2;
	
	public static final int FILE_TYPE_ELEMENT	= 10;
	public static final int FILE_TYPE_ELEMENT_HISTORY = 11;
	public static final int FILE_TYPE_ELEMENT_CHANGES = 12;
	public static final int FILE_TYPE_ELEMENT_SUMMARY = 13;
	public static final int FILE_TYPE_ELEMENT_MASTER = 14;
	
	public static final int FILE_TYPE_COMPONENTS	= 20;
	public static final int FILE_TYPE_COMPONENTS_HISTORY = 21;
	public static final int FILE_TYPE_COMPONENTS_CHANGES = 22;
	public static final int FILE_TYPE_COMPONENTS_SUMMARY = 23;
	
	public static final int FILE_TYPE_MEMBER = 30;
	
	/**
	 * Maps each file-type code to the word used in file extensions; getTypeName returns null for
	 * any code not put here, such as 3.
	 */
	private static final Map<Integer, String> fileTypeNames = new HashMap<>();
	static {
		fileTypeNames.put(FILE_TYPE_BROWSE, 					"browse");
		fileTypeNames.put(FILE_TYPE_EDIT, 					"edit");
		fileTypeNames.put(FILE_TYPE_LISTING, "listing");
		fileTypeNames.put(FILE_TYPE_ELEMENT, "view");
		fileTypeNames.put(FILE_TYPE_ELEMENT_HISTORY, "history");
		fileTypeNames.put(FILE_TYPE_ELEMENT_CHANGES, "changes");
		fileTypeNames.put(FILE_TYPE_ELEMENT_SUMMARY, "summary");
		fileTypeNames.put(FILE_TYPE_ELEMENT_MASTER, "master");
		fileTypeNames.put(FILE_TYPE_COMPONENTS, "components");
		fileTypeNames.put(FILE_TYPE_COMPONENTS_HISTORY, "comp_history");
		fileTypeNames.put(FILE_TYPE_COMPONENTS_CHANGES, "comp_changes");
		fileTypeNames.put(FILE_TYPE_COMPONENTS_SUMMARY, "comp_summary");
		fileTypeNames.put(FILE_TYPE_MEMBER, "member");
	};
	
	Logger log = Logger.getLogger(this.getClass().getName());
	/**
	 * Two-level table from file-type code to an inner table from workspace file to its entry.
	 * addFile creates an inner table the first time a type is used, so every lookup checks the
	 * outer key first and returns null or an empty list for a type never used. The same file may
	 * be held under several types.
	 */
	private HashMap<Integer, HashMap<IFile, ListingMapperEntry>> map = new HashMap<>();
	private static TempFileManager instance;
	private Thread fileWatch;

	private TempFileManager() {
		
		//Refresh all of the members of the open Endevor projects
		try {
			// Refresh first so the workspace matches the file system before members are checked
			// for existence.
			UIPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			for (IProject project : UIPlugin.getWorkspace().getRoot().getProjects()) {
				if (ProjectList.getInstance().contains(project.getName())) {
					// INCLUDE_PHANTOMS also returns members the workspace only remembers; exists()
					// reports false for those, and they are deleted.
					IResource resources[] = project.members(IContainer.INCLUDE_PHANTOMS);
					for (IResource resource : resources) {
						if (!resource.exists()) {
							resource.delete(false, null);
						}
					}
				}
			}
		} catch (CoreException e1) {
			UIPlugin.log(e1);
		}
		
		fileWatch = new FileWatch();
		fileWatch.start();
	}
	
	public static void init() {
		// Each call builds a new instance, which refreshes the workspace again and starts its own
		// watcher thread.
		instance = new TempFileManager();
	}
	
	public static TempFileManager getInstance() {
		if (instance == null) {
			throw new RuntimeException("TempFileManager not initiated, call init() first");
		}
		return instance;
	}

	public void addFile(int fileType, IFile file, ElementViewElement pkg, com.ca.endevor.model.IProject project) {
		addFile(fileType, file, pkg, project, null, null);
	}
	
	/**
	 * Replaces any entry already held for the same file under this type. The entry records the
	 * element and component vvll at this moment, and later getFile lookups compare against those
	 * values. ccid and comment are stored only when ccid is non-null, so a null ccid leaves both
	 * null.
	 */
	public void addFile(int fileType, IFile file, ElementViewElement element, com.ca.endevor.model.IProject project, String ccid, String comment) {
		
		ListingMapperEntry entry = new ListingMapperEntry(element, project);
		if (ccid != null) { 
			entry.setCcid(ccid, comment);
		}
		
		if (!map.containsKey(fileType)) {
			map.put(fileType, new HashMap<IFile, ListingMapperEntry>());
		}
		map.get(fileType).put(file, entry);
	}
	
	public void remove(IFile file, boolean deleteFromDisk) {
		// Walks every type's inner table (the loop variable named map is one of them), so a file
		// held under several types is dropped from all. The disk file is deleted only if a table
		// held the file and it has a local location.
		Iterator<HashMap<IFile, ListingMapperEntry>> i = map.values().iterator();
		while (i.hasNext()) {
			HashMap<IFile, ListingMapperEntry> map = i.next();
			if (map.containsKey(file)) {
				map.remove(file);
				if (deleteFromDisk && file.getLocationURI() != null) {
					File f = new File(file.getLocationURI());
					if (f.exists()) {
						f.delete();
					}
				}
			}
		}
	}
	
	/**
	 * Only files registered as FILE_TYPE_EDIT are saved. A non-null project means the entry
	 * exists, so isNew() is always reached, and it clears its flag on the first call. The first
	 * save after addFile is therefore skipped, and every later save schedules an ElementSaveJob:
	 * add, then save twice, gives one job.
	 */
	public void saveToEndevor(IFile file) {
		com.ca.endevor.model.IProject project = getProject(TempFileManager.FILE_TYPE_EDIT, file);
		if (project != null) {
			
			if (!(map.get(TempFileManager.FILE_TYPE_EDIT) != null 
					&& map.get(TempFileManager.FILE_TYPE_EDIT).get(file) != null 
					&& map.get(TempFileManager.FILE_TYPE_EDIT).get(file).isNew())) {
				ElementSaveJob job = new ElementSaveJob(file, project);
				// Runs as a system job rather than one presented to the user as user-started.
				job.setUser(false);
				job.schedule();
			}
		}
	}
	
	/**
	 * Returns the first file of this type whose entry holds the very same project object
	 * (reference equality, not name equality) and a matching element, and whose file still exists
	 * on local disk. Entries whose files are gone are skipped, not removed, and HashMap order
	 * decides which of several matches wins.
	 */
	public IFile getFile(int fileType, ElementViewElement ele, com.ca.endevor.model.IProject project) {
		if (!map.containsKey(fileType)) {
			return null;
		}
		for (Map.Entry<IFile, ListingMapperEntry> e : map.get(fileType).entrySet()) {
			if (e.getValue().project == project
					&& checkElementMatch(ele, e.getValue(), fileType)) {
				//Make sure the file still exists
				IFile f = e.getKey();
				// Files without a local location are passed over, because the File constructor
				// below cannot take a null URI.
				if (f.getLocationURI() == null) {
					continue;
				}
				File file = new File(f.getLocationURI());
				if (file.exists()) {
					return e.getKey();
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns list of files for a specific project
	 * @param fileType
	 * @param projectName
	 * @return
	 */
	public List<IFile> getFilesForProject(int fileType, String projectName) {
		// Matches by project name, unlike getFile, which requires the same project object; returns
		// a new empty list when nothing matches.
		if (!map.containsKey(fileType)) {
			return new ArrayList<IFile>();
		}
		List<IFile> files = new ArrayList<>();
		for (Map.Entry<IFile, ListingMapperEntry> e : map.get(fileType).entrySet()) {
			if (e.getValue().project.getName().equals(projectName)) {
				files.add(e.getKey());
			}
		}
		return files;
	}
	
	public IFile getFile(int fileType, String fileName) {
		
		if (!map.containsKey(fileType)) {
			return null;
		}
		// Matches on file name only, so equal names in different folders cannot be told apart; the
		// first existing one in HashMap order is returned.
		for (Map.Entry<IFile, ListingMapperEntry> e : map.get(fileType).entrySet()) {
			if (e.getKey().getName().equals(fileName) && e.getKey().exists()) {
				return e.getKey();
			}
		}
		return null;
	}
	
	/**
	 * This and the getters below return null when the type or the file is not registered; a
	 * registered entry's field, such as ccid, may itself be null.
	 */
	public ElementViewElement getElement(int fileType, IFile file) {
		if (!map.containsKey(fileType)) {
			return null;
		}
		
		if (!map.get(fileType).containsKey(file)) {
			return null;
		}
		return map.get(fileType).get(file).element;
	}
	
	public com.ca.endevor.model.IProject getProject(int fileType, IFile file) {
		if (!map.containsKey(fileType)) {
			return null;
		}
		
		if (!map.get(fileType).containsKey(file)) {
			return null;
		}
		return map.get(fileType).get(file).project;
	}
	
	public Connection getConnection(int fileType, IFile file) {
		if (!map.containsKey(fileType)) {
			return null;
		}
		if (!map.get(fileType).containsKey(file)) {
			return null;
		}
		return map.get(fileType).get(file).conn;
	}

	
	public String getCCID(int fileType, IFile file) {
		if (!map.containsKey(fileType)) {
			return null;
		}
		if (!map.get(fileType).containsKey(file)) {
			return null;
		}
		return map.get(fileType).get(file).ccid;
	}
	
	public String getComment(int fileType, IFile file) {
		if (!map.containsKey(fileType)) {
			return null;
		}
		if (!map.get(fileType).containsKey(file)) {
			return null;
		}
		return map.get(fileType).get(file).comment;
	}
	
	public EndevorServiceStub.Type getEndevorType(int fileType, IFile file) {
		ElementViewElement ele = getElement(fileType, file);
		// Requires the file to be registered under fileType. The type is looked up on the entry's
		// connection by the stored element's type name, environment, stage id and system.
		EndevorServiceStub.Type type = getConnection(fileType, file).getType(ele.getType_name(), ele.getEnv_name(), ele.getStg_id(), ele.getSys_name());
		return type;
	}
	
	public static String getTypeName(int type) {
		return fileTypeNames.get(type);
	}

/*
 * Helper method to match full element name and vvll exactly
 */
	private boolean checkElementMatch(ElementViewElement ele, TempFileManager.ListingMapperEntry value, int fileType) {
		String key_vvll;
		String value_vvll;
		// A searched element with a null full name never matches. Component file types compare
		// component vvll and all other types compare element vvll, each against the version stored
		// when the file was added. Two nulls match, a stored null against a set value does not,
		// and stored 0102 against searched 0103 fails.
		if (ele.getFull_element_name() != null && ele.getFull_element_name().equals(value.element.getFull_element_name())) {
			switch (fileType) {
			case TempFileManager.FILE_TYPE_COMPONENTS:
			case TempFileManager.FILE_TYPE_COMPONENTS_CHANGES:
			case TempFileManager.FILE_TYPE_COMPONENTS_HISTORY:
			case TempFileManager.FILE_TYPE_COMPONENTS_SUMMARY:
				key_vvll = ele.getCmpnt_vvll();
				value_vvll = value.componentVer;
				break;
			default:
				key_vvll = ele.getElm_vvll();
				value_vvll = value.elementVer;
				break;
			}
			
			if (value_vvll == null) {
				if (key_vvll == null) {
					return true;
				}
				return false;
			} else {
				return value_vvll.equals(key_vvll);
			}
		}
		return false;
	}


	/**
	 * Deletes all tracked temporary files (and their folders once empty)
	 * and stops the file watcher.
	 */
	public void dispose() {
		// Each tracked file is deleted with force set to true, and its parent folder is deleted
		// too once it is empty. A failure is logged and the loop moves on to the next file. The
		// table itself is not cleared.
		Iterator<HashMap<IFile, ListingMapperEntry>> i = map.values().iterator();
		
		while (i.hasNext()) {
			Iterator<IFile> iFiles = i.next().keySet().iterator();
			while (iFiles.hasNext()) {
				IFile file = iFiles.next();
				try {
					IContainer parent = file.getParent();
					file.delete(true, null);
					if (parent instanceof IFolder) {
						IFolder folder = (IFolder)parent;
						if (folder.members().length == 0) {
							folder.delete(true,  null);
						}
					}
				} catch (CoreException e) {
					UIPlugin.logWarning("Could not delete resouce " + file + " during plugin shutdown");
				}
			}
		}
		
		fileWatch.interrupt();
		// Clearing the singleton makes getInstance throw until init runs again.
		instance = null;
	}

/*
 * Helper class to manage map between File, ElementViewElement, and project
 */
	class ListingMapperEntry {
		ElementViewElement element;
		com.ca.endevor.model.IProject project;
		Connection conn;
		
		String elementVer;
		String componentVer;
		
		String ccid = null;
		String comment = null;
		EndevorServiceStub.Type endType;
		boolean newlyAdded = true;
		
		public ListingMapperEntry(ElementViewElement element, com.ca.endevor.model.IProject project) {
			this.element = element;
			this.project = project;
			this.conn = ConnectionList.getInstance().getConnection(project.getConnection());
			this.elementVer = element.getElm_vvll();
			this.componentVer = element.getCmpnt_vvll();
		}
		
		public void setCcid(String ccid, String comment) {
			this.ccid = ccid;
			this.comment = comment;
		}
		
		/**
		 * Returns true only on its first call and false afterward, which saveToEndevor relies on
		 * to skip the first save.
		 */
		public boolean isNew() {
			if (newlyAdded) {
				newlyAdded = false;
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Thread that periodically refreshes the workspace to pick up modified files
	 */
	private class FileWatch extends Thread {
		
		@Override
		public void run() {
			// Runs until dispose interrupts it; a refresh failure is logged and the loop continues
			// after the 5000 ms pause.
			while(!isInterrupted()) {
				try {
					UIPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
				} catch (CoreException e1) {
					UIPlugin.log(e1);
				}
				try {
					sleep(5000);
				} catch (InterruptedException e) {
					// restore the flag so the loop ends
					interrupt();
				}
			}
		}
	}
}
