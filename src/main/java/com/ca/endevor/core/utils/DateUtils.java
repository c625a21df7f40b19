package com.ca.endevor.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date formatting for the table columns.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/**
	 * Formats largest unit first, so the text sorts like the date. A null date (e.g. never
	 * generated) gives "".
	 */
	public static String calendarToString(Calendar c) {
		if (c == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(c.getTime());
	}
}
