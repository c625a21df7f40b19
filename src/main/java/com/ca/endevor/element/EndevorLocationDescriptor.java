/*
 * Holds six location strings (environment, stage id, name and sequence number, system and
 * subsystem) as a mutable value. The type and processor-group descriptors extend it, and none of
 * them defines equals or hashCode.
 */
package com.ca.endevor.element;

public class EndevorLocationDescriptor implements Comparable<Object> {
    private String Environment;
    private String StageId;
    private String StageName;
    private String StageSeqNumber;
    /**
     * Inside this class the simple name System resolves to this field, so any use of
     * java.lang.System here must be fully qualified.
     */
    private String System;
    private String Subsystem;

    public EndevorLocationDescriptor(String environment, String stageId, String stageName,
            String stageSeqNumber, String system, String subsystem) {
        Environment = environment;
        StageId = stageId;
        StageName = stageName;
        StageSeqNumber = stageSeqNumber;
        System = system;
        Subsystem = subsystem;
    }

	public String getEnvironment() {
		return Environment;
	}

	public void setEnvironment(String environment) {
		Environment = environment;
	}

	public String getStageId() {
		return StageId;
	}

	public void setStageId(String stageId) {
		StageId = stageId;
	}

	public String getStageName() {
		return StageName;
	}

	public void setStageName(String stageName) {
		StageName = stageName;
	}

	public String getStageSeqNumber() {
		return StageSeqNumber;
	}

	public void setStageSeqNumber(String stageSeqNumber) {
		StageSeqNumber = stageSeqNumber;
	}

	public String getSystem() {
		return System;
	}

	public void setSystem(String system) {
		System = system;
	}

	public String getSubsystem() {
		return Subsystem;
	}

	public void setSubsystem(String subsystem) {
		Subsystem = subsystem;
	}

	@Override
	public String toString() {
		// Delegates to Object.toString, so the text is the class name and hash code, not the
		// fields.
		return super.toString();
	}

	@Override
	public int compareTo(Object obj) {
		// Returns 0 for any argument, so any two descriptors compare as equal and a stable sort
		// keeps their input order.
		return 0;
	}
}
