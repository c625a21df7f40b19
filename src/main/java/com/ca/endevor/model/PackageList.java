package com.ca.endevor.model;

import com.ca.endevor.model.scl.ISCL;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * This class is the model for the package on a connection.
 * 
 * This is represented as an array of PackageViewElements. This array represents the list of packages on the connection. 
 *
 */
public class PackageList {
	
	/**
	 * Supplies the package folder that SCL files are written to and deleted from.
	 */
	private Connection connection = null; //needed to write out the package SCL
	private ArrayList<PackageViewElement> packages = null;
	
	/**
	 * This constructor accepts a connection for which the package list is constructed.
	 * The package list is kept in an array list of PackageViewElements.
	 * 
	 * @param connection connection object 
	 */
	public PackageList(Connection connection) {
		this.connection = connection;
		this.packages = new ArrayList<PackageViewElement>();
	}

	public ArrayList<PackageViewElement> getPackages() {
		return packages;
	}

	/**
	 * The old list is cleared before being replaced, so any caller still holding the list from
	 * getPackages sees it emptied. The new list is kept, not copied.
	 */
	public void setPackages(ArrayList<PackageViewElement> pkgList) {
		if (this.packages != pkgList)
			this.packages.clear();
		this.packages = pkgList;
	}
	
	/**
	 * Case-insensitive; returns the first match, or -1 when no package has this id.
	 */
	public int getIndex(String pkgID) {
		for (int idx=0; idx<this.packages.size(); idx++) {
			if (packages.get(idx).getPkgId().equalsIgnoreCase(pkgID))
				return idx;
		}
		
		return -1;
	}
	
	/**
	 * For a given package id, return a PackageViewElement.
	 * 
	 * @param pkgID package Id for which the PackageViewElement is required
	 * @return the corresponding PackageViewElement for a given package id
	 */
	public PackageViewElement getElement(String pkgID) {
		
		// A null return means the id is not in the list.
		if (getIndex(pkgID) == -1)
			return null;

		return this.packages.get(getIndex(pkgID));
	}

	 /**
     * This method writes the SCL statement of the iscl to the local package file.
     * 
     * @param pkgId package Id whose file is written
     * @param iscl SCL to write
     * @param append true to append to the existing file
     * @throws IOException exception raised is casted as IOException 
     */
	public void writeToPackage(String pkgId, ISCL iscl, boolean append) throws IOException
    {
		// A null or empty id writes nothing.
		if (pkgId== null || pkgId.isEmpty())
			return;
		
        String pkgPath = this.connection.getPackagePath().getLocation().toString();
        // The file is named after the id inside the package folder, e.g. "<folder>/PKG1".
        String packagePath = pkgPath + File.separator + pkgId;
        File file = new File(packagePath);
		// Has no effect if the file already exists.
		file.createNewFile();
		
		// append=false truncates the existing file; append=true adds to its end.
		FileWriter fw = new FileWriter(file, append);
		try {
			fw.write(iscl.generateSCLStatement());
			fw.flush();
		} finally {
			fw.close();
		}
	}
	
	/**
	 * Workspace handle to the same file writeToPackage writes; it may not exist yet.
	 */
	public IFile getSCLFile(String packageID) {	
        return this.connection.getPackagePath().getFile(packageID);
    }
	
	/**
	 * This method accepts a package id and returns an index within an array of PackageViewElements.
	 * The array list of PackageViewElements represent the packages from the package view.
	 * 
	 * @param packageID package Id for which the index is required
	 * @return index of an element in the array/package
	 */
	public int findPackage(String packageID)
	{
		// Same case-insensitive first-match search as getIndex; -1 when not found.
		int index = 0;
		
		while(index < packages.size())
		{
			if((packages.get(index)).getPkgId().equalsIgnoreCase(packageID))
			{
				return index;
			}
			
			index++;
		}
		
		return -1;
	}
	
	public void deletePackage(String packageID) throws CoreException {
		int index = findPackage(packageID);
		if (index != -1) {
			// The list entry is removed before the file is deleted, so it is already gone if the
			// delete throws. Unknown ids change nothing.
			packages.remove(index);
			deleteLocalSCL(packageID);
		}
	}
	
	public boolean hasLocalSCL(String packageID) {
		if (getSCLFile(packageID).exists())
			return true;
		
		return false;
	}
	
	public void deleteLocalSCL(String packageID) throws CoreException {
		// force=true deletes even if the workspace is out of sync with the file system.
		getSCLFile(packageID).delete(true, null);
	}
	
}
