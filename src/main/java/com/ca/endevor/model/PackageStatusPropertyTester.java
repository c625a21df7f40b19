/*
 * Expression property tester for package view elements. isTrue compares the package status with
 * the expected value. hasLocalSCL checks for a saved SCL file in the package folder of the
 * controller's connection. isProcessing asks that connection whether the package is executing.
 */
package com.ca.endevor.model;

import org.eclipse.core.expressions.PropertyTester;

/**
 * This class is responsible for performing action checks based on package status.
 */
public class PackageStatusPropertyTester extends PropertyTester {

	public boolean test(Object object, String property, Object[] args, Object expectedValue) {
		
		if (object instanceof PackageViewElement) {
			if("isTrue".equals(property))
			{
				return ((PackageViewElement)object).getStatus().equals(expectedValue);
			} else if ("hasLocalSCL".equals(property)) {
				PackageViewElement e = (PackageViewElement)object;
				Connection conn = PackageViewController.getInstance().getConnection();
				PackageList pkgList = conn.getPackageList();
				return pkgList.hasLocalSCL(e.getPkgId());
			} else if ("isProcessing".equals(property)) {
	            PackageViewElement e = (PackageViewElement) object;
	            Connection conn = PackageViewController.getInstance().getConnection();
	            return conn.isPackageExecuting(e);
	        }
		}
		
		// Objects that are not packages and unknown property names both test false.
		return false;
		
	}	

}
