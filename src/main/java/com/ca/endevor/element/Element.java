/*
 * Holds an element's location fields on top of ElementId, with a constructor that fills every
 * field through the inherited setters. compareTo orders elements by system, subsystem,
 * environment, stage name and then element name; type and version level take no part in the
 * ordering.
 */
package com.ca.endevor.element;

import java.io.Serializable;

public class Element extends ElementId implements Serializable, IElement {

	private static final long serialVersionUID = -7682658091643218022L;
	
	public Element() {}
	
	public Element(String element, String environment, String system, String subSystem, String stageName, String type, String verLevel) {
		setElement(element);
		setEnvironment(environment);
		setSystem(system);
		setSubSystem(subSystem);
		setStageName(stageName);
		setType(type);
		setVerLevel(verLevel);
	}
	
	@Override
	public int compareTo(Object object) {
		if (! (object instanceof IElement)) {
			throw new ClassCastException("must be Element object");
		}

		Element element = (Element) object;
		int retValue = 0;

		// Each key decides only when all earlier keys are equal; for example, two elements in the
		// same system with subsystems "A" and "B" compare negative without looking further.
		try {
			retValue = getSystem().compareTo(element.getSystem());
			if (retValue != 0) {
				return (retValue);
			}
			retValue = getSubSystem().compareTo(element.getSubSystem());
			if (retValue != 0) {
				return (retValue);
			}
			retValue = getEnvironment().compareTo(element.getEnvironment());
			if (retValue != 0) {
				return (retValue);
			}
			retValue = getStageName().compareTo(element.getStageName());
			if (retValue != 0) {
				return (retValue);
			}
			retValue = getElement().compareTo(element.getElement());
			return (retValue);            
		}            

		catch (ClassCastException ex) {
			System.out.println(ex.getLocalizedMessage());
			ex.printStackTrace();
			return (retValue);
		}
	}
}
