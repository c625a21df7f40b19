package com.ca.endevor.model;

/**
 * Access state of one connection, used by ActionThrottle as a lock: waiting threads hold its
 * monitor and poll the condition, which the working thread changes without the lock. The
 * accessors are therefore not synchronized and the condition is volatile.
 */
public class RepositoryPacket {

	private volatile int condition;
	private volatile String reason;

	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
