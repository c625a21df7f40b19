package com.ca.endevor.model.scl;

/**
 * An SCL statement builder; its text is written to a package SCL file.
 */
public interface ISCL {

	String generateSCLStatement();
}
