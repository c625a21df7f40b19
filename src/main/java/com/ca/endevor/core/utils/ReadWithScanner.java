package com.ca.endevor.core.utils;

import com.ca.endevor.model.Component;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the component report (PRINT ... OPTIONS COMPONENT): lines after "INPUT COMPONENTS" or
 * "OUTPUT COMPONENTS" are "STEP DD VOLSER DSNAME MEMBER [VV.LL]". Blank lines, lines starting
 * with '*', lines outside a section and lines with fewer than five tokens are skipped.
 */
public class ReadWithScanner {

	private final InputStream in;
	private final List<Component> components = new ArrayList<>();

	public ReadWithScanner(InputStream in) {
		this.in = in;
	}

	public void processLineByLine() {
		Integer section = null;
		try (Scanner scanner = new Scanner(in)) {
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine().trim();
				if (line.isEmpty() || line.startsWith("*")) {
					continue;
				}
				if (line.equals("INPUT COMPONENTS")) {
					section = Component.INPUT_COMPONENT;
				} else if (line.equals("OUTPUT COMPONENTS")) {
					section = Component.OUTPUT_COMPONENT;
				} else if (section != null) {
					processLine(line, section);
				}
			}
		}
	}

	private void processLine(String line, Integer section) {
		String[] t = line.split("\\s+");
		if (t.length < 5) {
			return;
		}
		Component c = new Component(t[0], t[1], t[2], t[3]);
		c.setMember(t[4]);
		c.setComponent_type(section);
		if (t.length > 5) {
			c.setVvll(t[5]);
		}
		components.add(c);
	}

	public List<Component> getComponents() {
		return components;
	}
}
