/*
 * Fixed maximum lengths for the names and text fields the model handles, plus integer codes for
 * print requests and summary levels. Every member is static final with a literal value, so it is a
 * compile-time constant copied into callers, and changing one requires recompiling its users.
 */
package com.ca.endevor.model;

public class Constants {

	static final public String copyRight = "Copyright © 2015 Acme Software Ltd.";
	static final public int MAX_USERID_LEN = 8;
	static final public int MAX_PWD_LEN = 8;
	static final public int MAX_DSN_LEN = 44;
	static final public int MAX_MBR_LEN = 8;
	static final public int MAX_PATH_LEN = 768;
	static final public int MAX_FILE_LEN = 255;

	static final public int MAX_ENV_LEN = 8;
	static final public int MAX_SYS_LEN = 8;
	static final public int MAX_SUB_LEN = 8;
	static final public int MAX_STGID_LEN = 1;
	static final public int MAX_STGNUM_LEN = 1;
	static final public int MAX_STG_LEN = 8;
	
	static final public int MAX_TYPE_LEN = 8;
	static final public int MAX_ELM_LEN = 255;
	static final public int MAX_PROCGRP_LEN = 8;
	
	static final public int MAX_PKG_NAME_LEN = 16;
	static final public int MAX_CCID_LEN = 12;
	static final public int MAX_COMMENT_LEN = 40;
	static final public int MAX_PKG_COMMENT_LEN = 50;

	static final public int MAX_SCL_LINE_LEN = 72;

	/**
	 * The print codes run from 1 to 11 without gaps, so a value can be range-checked between
	 * PRINT_ELEMENT and PRINT_MEMBER.
	 */
	static final public int PRINT_ELEMENT = 1;
	static final public int PRINT_LISTING = 2;
	static final public int PRINT_MASTER = 3;
	static final public int PRINT_ELEMENT_HISTORY = 4;
	static final public int PRINT_ELEMENT_CHANGES = 5;
	static final public int PRINT_ELEMENT_SUMMARY = 6;
	static final public int PRINT_ELEMENT_COMPONENTS = 7;
	static final public int PRINT_ELEMENT_COMPONENTS_HISTORY = 8;
	static final public int PRINT_ELEMENT_COMPONENTS_CHANGES = 9;
	static final public int PRINT_ELEMENT_COMPONENTS_SUMMARY = 10;
	static final public int PRINT_MEMBER = 11;
	
	static final public int SUMMARY_ELEMENT = 0;
	static final public int SUMMARY_COMPONENT = 1;
}
