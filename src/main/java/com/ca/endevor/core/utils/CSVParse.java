package com.ca.endevor.core.utils;

import java.util.Vector;

/**
 * Parser for one record of the extract CSV.
 */
public final class CSVParse {

	private CSVParse() {
	}

	/**
	 * Splits the line on commas outside double quotes. Quotes around a field are removed and a
	 * doubled quote inside one becomes a single quote; an empty field gives "". An unclosed quote
	 * throws IllegalArgumentException.
	 */
	public static Vector<String> parseLine(String line) {
		Vector<String> fields = new Vector<>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if (c != '"') {
					field.append(c);
				} else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else {
					quoted = false;
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		if (quoted) {
			throw new IllegalArgumentException("Unclosed quote in CSV record: " + line);
		}
		fields.add(field.toString());
		return fields;
	}
}
