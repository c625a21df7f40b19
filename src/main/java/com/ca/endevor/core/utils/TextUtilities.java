package com.ca.endevor.core.utils;

import com.ca.endevor.model.Constants;

/**
 * Checks of the CCID and comment that the action dialogs send with an action.
 */
public final class TextUtilities {

	private TextUtilities() {
	}

	/**
	 * Valid when at most MAX_CCID_LEN characters, and not blank if required.
	 */
	public static boolean validateCCID(String ccid, boolean required) {
		return validate(ccid, required, Constants.MAX_CCID_LEN);
	}

	/**
	 * Valid when at most MAX_COMMENT_LEN characters, and not blank if required.
	 */
	public static boolean validateComment(String comment, boolean required) {
		return validate(comment, required, Constants.MAX_COMMENT_LEN);
	}

	private static boolean validate(String text, boolean required, int maxLen) {
		if (text == null || text.trim().isEmpty()) {
			return !required;
		}
		return text.length() <= maxLen;
	}
}
