/*
 * Serializable bean of option settings for an element action: a CCID, a comment, a sign-out target
 * and a processor group as strings, plus independent boolean switches, each read and written only
 * through its own getter and setter with no checks between them.
 */
package com.ca.endevor.element;

import java.io.Serializable;

public class ActionOption implements Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable while the field set stays
	 * compatible; changing fields carelessly can break deserialization of stored objects.
	 */
	private static final long serialVersionUID = 47075001328166650L;
	private String ccid;
	private String comment;
	private boolean moveWithHistory;
	private boolean deleteFromElement;
	private boolean sync; // synchronize
	private boolean ackElemJump;
	private boolean retainSignout;
	/**
	 * Sign-out target held apart from retainSignout; setting one neither sets nor clears the
	 * other.
	 */
	private String signoutTo;
	private boolean generateInPlace;
	private boolean generateNoSource;
	/**
	 * Override switch kept separately from procGroup below; nothing here ties the two, so callers
	 * decide whether procGroup applies.
	 */
	private boolean procGroupOverride;
	private String procGroup;
	private boolean search;
	/**
	 * returnall and returnfirst are separate booleans, so both can be true at once; no setter
	 * clears the other.
	 */
	private boolean returnall;
	private boolean returnfirst;
	private boolean path_logical; // use logical path

	private boolean append;

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isMoveWithHistory() {
		return moveWithHistory;
	}

	public void setMoveWithHistory(boolean moveWithHistory) {
		this.moveWithHistory = moveWithHistory;
	}

	public boolean isDeleteFromElement() {
		return deleteFromElement;
	}

	public void setDeleteFromElement(boolean deleteFromElement) {
		this.deleteFromElement = deleteFromElement;
	}

	public boolean isSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}

	public boolean isAckElemJump() {
		return ackElemJump;
	}

	public void setAckElemJump(boolean ackElemJump) {
		this.ackElemJump = ackElemJump;
	}

	public boolean isRetainSignout() {
		return retainSignout;
	}

	public void setRetainSignout(boolean retainSignout) {
		this.retainSignout = retainSignout;
	}

	public String getSignoutTo() {
		return signoutTo;
	}

	public void setSignoutTo(String signoutTo) {
		this.signoutTo = signoutTo;
	}

	public boolean isGenerateInPlace() {
		return generateInPlace;
	}

	public void setGenerateInPlace(boolean generateInPlace) {
		this.generateInPlace = generateInPlace;
	}

	public boolean isGenerateNoSource() {
		return generateNoSource;
	}

	public void setGenerateNoSource(boolean generateNoSource) {
		this.generateNoSource = generateNoSource;
	}

	/**
	 * Boolean read with a get prefix rather than is, unlike the other switches, so callers must
	 * use this exact name.
	 */
	public boolean getProcGroupOverride() {
		return procGroupOverride;
	}

	public void setProcGroupOverride(boolean procGroupOverride) {
		this.procGroupOverride = procGroupOverride;
	}

	public String getProcGroup() {
		return procGroup;
	}

	public void setProcGroup(String procGroup) {
		this.procGroup = procGroup;
	}

	public boolean isSearch() {
		return search;
	}

	public void setSearch(boolean search) {
		this.search = search;
	}

	public boolean isReturnall() {
		return returnall;
	}

	public void setReturnall(boolean returnall) {
		this.returnall = returnall;
	}

	public boolean isReturnfirst() {
		return returnfirst;
	}

	public void setReturnfirst(boolean returnfirst) {
		this.returnfirst = returnfirst;
	}

	public boolean isPath_logical() {
		return path_logical;
	}

	public void setPath_logical(boolean path_logical) {
		this.path_logical = path_logical;
	}

	public boolean isAppend() {
		return append;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

}
