/*
 * Models one element in a tree of nodes and converts it to and from the flat ElementViewElement
 * record. setNodeFromElement copies the record's attributes into this node. getElementFromNode
 * builds a new record from this node's name and fields, plus environment, stage, system and
 * subsystem names read from ancestors found by walking up the parent chain. The signout, version
 * level and CCID getters replace a null with an empty string and store it, so later reads never
 * see null for these.
 */
package com.ca.endevor.model;

import org.eclipse.core.resources.IFile;

public class ElementNode extends EndevorNode implements IElementNode {

    // TODO rename localFile to endevorFile (or something similar)
    private IFile localFile = null;

    private String signout = null;
    private String verlevel = null;
    private String ccid = null;

    private String type = null;
    private String procName = null;
    private String procGroupName = null;

    private boolean usingComponents = false;
    private boolean nosource = false;

    /**
     * Selector codes passed to getNodeName(int) to pick which ancestor kind to look for; they only
     * need to be distinct.
     */
    private static final int ENV = 0;
    private static final int STG = 1;
    private static final int SYS = 2;
    private static final int SUB = 3;

    public String getVerlevel() {
        if (this.verlevel==null) {
            this.verlevel="";
        }
        return this.verlevel;
    }

    public void setVerlevel(String version) {
        this.verlevel = version;
    }

    public String getSignout() {
        if (this.signout==null) {
            this.signout="";
        }
        return this.signout;
    }

    public void setSignout(String signOutId) {
        this.signout = signOutId;
    }

    public ElementNode() {
        super();
    }

    public ElementNode(ElementViewElement element) {
        super();
        setNodeFromElement(element);
    }

    /**
     * Two nodes are equal when node name, type and version level all match. The type must be set
     * on this node, since getType can return null and the chained equals would then throw.
     */
    @Override
	public boolean equals(Object obj) {
		if(obj instanceof ElementNode){
			ElementNode node = (ElementNode)obj;
			if(this.getNodeName().equals(node.getNodeName()) 
					&& this.getType().equals(node.getType())
					&& this.getVerlevel().equals(node.getVerlevel())) {
				return true;
			}
		}
		return false;
	}

	/**
     * @return the localFile
     */
    @Override
    public IFile getLocalFile() {
        return this.localFile;
    }

    /**
     * @param mapping the localFile to set
     */
    @Override
    public void setLocalFile(IFile mapping) {
        this.localFile = mapping;
    }

    public String getCCID() {
        if (this.ccid==null) {
            this.ccid="";
        }
        return this.ccid;
    }

    public void setCCID(String ccid) {
        this.ccid = ccid;
    }

    public void setUsingComponents(boolean components) {
        usingComponents  =components;

    }

    public boolean isUsingComponents() {
        return usingComponents;
    }

    public boolean isNosource() {
        return nosource;
    }

    public void setNosource(boolean nosource) {
        this.nosource = nosource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProcName() {
        return procName;
    }

    public void setProcName(String procName) {
        this.procName = procName;
    }

    public String getProcGroupName() {
        return procGroupName;
    }

    public void setProcGroupName(String procGroupName) {
        this.procGroupName = procGroupName;
    }
    /**
     * The node name must contain a dot. Everything before the last dot becomes the full element
     * name, so "PAYROLL.COB" gives "PAYROLL"; with no dot, lastIndexOf returns -1 and substring
     * throws.
     */
    public ElementViewElement getElementFromNode() {
        ElementViewElement newElm = new ElementViewElement();
        String masterName = getNodeName();
        masterName = masterName.substring(0, masterName.lastIndexOf(".")); //$NON-NLS-1$
        newElm.setFull_element_name(masterName);
        // The stage node's name fills both the stage id and the stage number.
        newElm.setStg_id(getNodeName(STG));
        newElm.setStg_num(newElm.getStg_id());
        newElm.setEnv_name(getNodeName(ENV));
        newElm.setSys_name(getNodeName(SYS));
        newElm.setSbs_name(getNodeName(SUB));
        newElm.setType_name(getType());
        newElm.setProc_name(getProcName());
        newElm.setProc_grp_name(getProcGroupName());
        newElm.setLast_act_ccid(getCCID());
        newElm.setElm_vvll(getVerlevel());
        newElm.setUsing_components(usingComponents);
        // true becomes "Y" and false becomes "", the form that setNodeFromElement tests for.
        newElm.setNosource(nosource? "Y":"");
        return newElm;
    }

    public void setNodeFromElement(ElementViewElement newElm) {
        setSignout(newElm.getSignout_id());
        setType(newElm.getType_name());
        setProcName(newElm.getProc_name());
        setProcGroupName(newElm.getProc_grp_name());
        setVerlevel(newElm.getElm_vvll());
        setCCID(newElm.getLast_act_ccid());
        // getNosource must not return null here; only the exact text "Y" sets the flag.
        setNosource(newElm.getNosource().equals("Y")); //$NON-NLS-1$
        setUsingComponents(newElm.isUsing_components());
    }

    /**
     * Climbs from this node toward the root and returns the name of the first node of the
     * requested kind, testing this node itself first. The loop stops at a node with no parent
     * without testing it, so the root is never matched. "" is returned when no match exists or
     * nodeType is not one of the four codes.
     */
    private String getNodeName(int nodeType) {
        IEndevorNode tempNode = this;
        while (tempNode.getParent() != null) {
            switch (nodeType) {
            case ENV:
                if (tempNode instanceof EnvironmentNode) {
                    return tempNode.getNodeName();
                }
                break;
            case STG:
                if (tempNode instanceof StageNode) {
                    return tempNode.getNodeName();
                }
                break;
            case SUB:
                if (tempNode instanceof SubSystemNode) {
                    return tempNode.getNodeName();
                }
                break;
            case SYS:
                if (tempNode instanceof SystemNode) {
                    return tempNode.getNodeName();
                }
                break;
            default:
                break;
            }
            tempNode = tempNode.getParent();
        }
        return ""; //$NON-NLS-1$
    }
}
