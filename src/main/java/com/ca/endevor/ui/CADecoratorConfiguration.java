package com.ca.endevor.ui;

import java.util.Map;

/**
 * <p>CADecoratorConfiguration class holds all of characteristics used by the reader and writer</p>
 * <p>for a decorator.</p>
 * <p>There is a method to bind the properties to the Labels.</p>
 */
public class CADecoratorConfiguration {
	/**
	 * Names used as {binding} keys in a text format.
	 */
	public static final String RESOURCE_NAME = "name"; //$NON-NLS-1$
	public static final String RESOURCE_MAPPED_VERSION = "mapped_version"; //$NON-NLS-1$
	public static final String HOST = "host"; //$NON-NLS-1$
	public static final String PROJECT = "project"; //$NON-NLS-1$
	public static final String STATE = "state"; //$NON-NLS-1$
	public static final String USER = "user"; //$NON-NLS-1$
	public static final String OFFLINE_STATUS = "offline_status"; //$NON-NLS-1$
	public static final String DIRTY_FLAG = "dirty_flag"; //$NON-NLS-1$
	public static final String ADDED_FLAG = "added_flag"; //$NON-NLS-1$
	public static final String MANAGED_FLAG = "managed_flag"; //$NON-NLS-1$
	public static final String EDITED_FLAG = "edited_flag"; //$NON-NLS-1$
	public static final String DEFAULT_NEW_FLAG = "*"; //$NON-NLS-1$
	public static final String DEFAULT_MANAGED_FLAG = ""; //$NON-NLS-1$
	public static final String DEFAULT_CHECKED_OUT_FLAG = ">"; //$NON-NLS-1$
	public static final String DEFAULT_CHECKED_OUT_SELF_FLAG = ">>"; //$NON-NLS-1$
	public static final String DEFAULT_EDITED_FLAG = "+"; //$NON-NLS-1$
	/**
	 * Bound with bind(), e.g. {name=A, mapped_version=2} gives "A : 2".
	 */
	public static final String DEFAULT_FILE_TEXT_FORMAT = "{checkedout_flag}{name} : {mapped_version}"; //$NON-NLS-1$
	private static final char KEYWORD_SEPCOLON = ':';
	private static final char KEYWORD_SEPAT = '@';

	/**
	 * <p>Bind a text format string with the values provided in the map</p> 
	 * <p>If the {binding} is not in the values map is removed from the string</p>
	 * @param format the format to be bound
	 * @param values the values for the bindings
	 * @return the bound values
	 */
	public static String bind(String format, Map<String, String> values) {
		// Starting at -1 makes the first copy begin at index 0; indexOf treats the negative start
		// as 0.
		int pos = -1;
		int pos_begin = -1;
		String subs = null;
		String tmp = null;
		int length = format.length();
		// Requires a non-null format; 80 is only the starting capacity.
		StringBuffer result = new StringBuffer(80);
		do {
			pos_begin = pos;
			pos = format.indexOf('{', pos_begin);
			if (pos > -1) {
				subs = format.substring(pos_begin + 1, pos);
				result.append(subs);
				pos_begin = pos;
				pos = format.indexOf('}', pos_begin);
				if (pos > -1) {
					// get binding name and replace it with a value
					subs = format.substring(pos_begin + 1, pos);
					// values must be non-null once the format contains a binding.
					tmp = values.get(subs);
					if (tmp == null) {
						// if no value for the binding, remove the value
						// and check if we have to take the previous character
						// :,@
						int lgth = result.length();
						// Only one ':' or '@' directly before the binding is dropped, e.g.
						// "{name}@{host}" with only name=A gives "A".
						if (lgth > 0) {
							char c = result.charAt(lgth - 1);
							// remove the ':','@' character
							if (c == KEYWORD_SEPCOLON || c == KEYWORD_SEPAT) {
								result.deleteCharAt(lgth - 1);
							}
						}						
					} else {
						result.append(tmp);
					}
				} else {
					// unterminated binding: copy the rest and stop
					result.append(format.substring(pos_begin, length));
					pos = -1;
				}
			} else {
				// Copies the text after the last binding, or the whole format when it has none.
				result.append(format.substring(pos_begin + 1, length));
			} 
		} while (pos > -1);
		return result.toString();
	}
}
