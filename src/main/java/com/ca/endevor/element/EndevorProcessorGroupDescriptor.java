/*
 * Adds a processor group name to a type descriptor. The constructor forwards its first seven
 * arguments up the chain and keeps the eighth.
 */
package com.ca.endevor.element;

public class EndevorProcessorGroupDescriptor extends EndevorTypeDescriptor {
    private String ProcessorGroup;

	public String getProcessorGroup() {
		return ProcessorGroup;
	}

	public void setProcessorGroup(String processorGroup) {
		ProcessorGroup = processorGroup;
	}

	public EndevorProcessorGroupDescriptor(String environment, String stageId, String stageName, String stageSeqNumber,
			String system, String subsystem, String type, String processorGroup) {
		super(environment, stageId, stageName, stageSeqNumber, system, subsystem, type);
		ProcessorGroup = processorGroup;
	}

	@Override
	public String toString() {
		// This resolves to Object.toString, so the processor group never appears in the text.
		return super.toString();
	}
}
