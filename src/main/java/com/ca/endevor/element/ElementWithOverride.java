/*
 * Extends an element view entry with override and cancel flags and an optional workspace file. Its
 * constructors fill the inherited fields from separate strings, from an ElementId or by copying
 * another ElementViewElement. Every flag starts false and the file starts null until a setter
 * changes it.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.ElementViewElement;

import org.eclipse.core.resources.IFile;

public class ElementWithOverride extends ElementViewElement {

    /**
     * These flags are package-visible, and each stays false until its setter runs.
     */
    boolean requiresOverride=false;
    boolean acceptOverride=false;
    boolean overrideAll=false;
    boolean cancel=false;
    IFile projectFile=null;

    /**
     * Reports acceptOverride, the flag that setAcceptOverride writes; requiresOverride has its own
     * getter.
     */
    public boolean isOverride() {
        return acceptOverride;
    }
    public void setAcceptOverride(boolean override) {
        this.acceptOverride = override;
    }

    public boolean isCancel() {
        return cancel;
    }
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isRequiresOverride() {
        return requiresOverride;
    }
    public void setRequiresOverride(boolean requiresOverride) {
        this.requiresOverride = requiresOverride;
    }

    public ElementWithOverride() {
        super();
    }

    /**
     * Passes the seven name fields to the superclass in its order, then records the signout id and
     * keeps the given file.
     */
    public ElementWithOverride(String element, String environment,
            String system,
                String subSystem,
                String stageName,
            String type,
            String verLevel, String signoutId, IFile projectFile) {

        super(element, environment, system, subSystem, stageName, type, verLevel);
        setSignout_id(signoutId);
        this.projectFile=projectFile;
    }

    /**
     * The ElementId's verLevel string becomes the superclass version-level argument, and its
     * signout and stage ids are copied; no file is attached.
     */
    public ElementWithOverride(ElementId element) {
        super(element.getElement(), element.getEnvironment(),
                element.getSystem(), element.getSubSystem(),
                element.getStageName(), element.getType(),
                element.getVerLevel());
        setSignout_id(element.getSignoutId());
        setStg_id(element.getStageId());
        this.projectFile=null;
    }
    /**
     * Besides the seven name fields, this copies the signout, stage id, project, processor flag,
     * name and group, and the nosource value; projectFile keeps its null default.
     */
    public ElementWithOverride(ElementViewElement element) {
        super(element.getFull_element_name(), element.getEnv_name(),
                element.getSys_name(), element.getSbs_name(),
                element.getStg_name(), element.getType_name(),
                element.getElm_vvll());
        setSignout_id(element.getSignout_id());
        setStg_id(element.getStg_id());
        setProject(element.getProject());
        setProc_flg(element.getProc_flg());
        setProc_name(element.getProc_name());
        setProc_grp_name(element.getProc_grp_name());
        setNosource(element.getNosource());
    }

    /**
     * @return the projectFile
     */
    public IFile getProjectFile() {
        return projectFile;
    }
    /**
     * @param projectFile the projectFile to set
     */
    public void setProjectFile(IFile projectFile) {
        this.projectFile = projectFile;
    }
    /**
     * @return the overrideAll
     */
    public boolean isOverrideAll() {
        return overrideAll;
    }
    /**
     * @param overrideAll the overrideAll to set
     */
    public void setOverrideAll(boolean overrideAll) {
        this.overrideAll = overrideAll;
    }

}
