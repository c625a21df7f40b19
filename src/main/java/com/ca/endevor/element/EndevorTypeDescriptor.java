/*
 * Adds an element type to a location descriptor. The constructor forwards the six location
 * arguments and stores the seventh.
 */
package com.ca.endevor.element;

public class EndevorTypeDescriptor extends EndevorLocationDescriptor {
    private String Type;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public EndevorTypeDescriptor(String environment, String stageId, String stageName, String stageSeqNumber,
			String system, String subsystem, String type) {
		super(environment, stageId, stageName, stageSeqNumber, system, subsystem);
		Type = type;
	}

	/**
	 * Returns null for any instance, so callers must handle a null result.
	 */
	public String getTypeSCL() {
		return null;
	}
	@Override
	public String toString() {
		return super.toString();
	}
}
