package com.ca.endevor.model;

import java.util.regex.Pattern;

/**
 * Each setter stores the wildcard text and recompiles its Pattern right away. The getters return
 * the compiled Pattern as is, without compiling it.
 */
public class ProjectFilter implements IProjectFilter {
    private String environment = null;
    private Pattern envPattern = null;
    private String system = null;
    private Pattern sysPattern = null;
    private String subsystem = null;
    private Pattern subPattern = null;
    private String element = null;
    private Pattern elePattern = null;
    private Pattern stgPattern = null;
    private String stage = null;
    private String type = null; 
    private Pattern typPattern = null;
    private String ccid = null;
    private Pattern ccidPattern = null;
    
    /**
     * The default constructor
     */
    public ProjectFilter() {
        super();
    }

    /**
     * Get the element wildcard
     * 
     * @return the element
     */
    @Override
    public String getElement() {
        // The getters return "*" for a null wildcard but compile no pattern. A pattern stays null
        // until its setter is called, so Project's tree builders need setStage and setEnvironment
        // to have been called first.
        if (element == null)
            element = new String("*");
        return element;
    }

    /**
     * Set the element wildcard that is the element in the endevot project parse
     * tree
     * 
     * @param element
     *        the element to set
     */
    @Override
    public void setElement(String element) {
        this.element = element;
        setElePattern();
    }

    /**
     * Get the environment wildcard
     * 
     * @return the environment
     */
    @Override
    public String getEnvironment() {
        if (this.environment == null)
            environment = new String("*");
        return environment;
    }

    /**
     * Set the environment for the Endevor project parse tree
     * 
     * @param environment
     *        the environment to set
     */
    @Override
    public void setEnvironment(String environment) {
        this.environment = environment;
        setEnvPattern();
    }

    /**
     * get the stage wildcard
     * 
     * @return the stage
     */
    @Override
    public String getStage() {
        if (this.stage == null)
            stage = new String("*");
        return stage;
    }

    /**
     * Set the stage wildcard
     * 
     * @param stage
     *        the stage to set
     */
    @Override
    public void setStage(String stage) {
        this.stage = stage;
        setStgPattern();
    }

    /**
     * Get the subsystem wildcard
     * 
     * @return the subsystem
     */
    @Override
    public String getSubsystem() {
        // System, subsystem and type default to an empty string rather than "*". An empty pattern
        // matches only an empty value.
        if (subsystem == null)
            subsystem = new String();
        return subsystem;
    }

    /**
     * Set the sub system wildcard
     * 
     * @param subsystem
     *        the subsystem to set
     */
    @Override
    public void setSubsystem(String subsystem) {
        this.subsystem = subsystem;
        setSubPattern();
    }

    /**
     * Get the system wildcard
     * 
     * @return the system
     */
    @Override
    public String getSystem() {
        if (system == null)
            system = new String();
        return system;
    }

    /**
     * Set the system wildcard
     * 
     * @param system
     *        the system to set
     */
    @Override
    public void setSystem(String system) {
        this.system = system;
        setSysPattern();
    }

    /**
     * @return the elePattern
     */
    @Override
    public Pattern getElePattern() {
        return elePattern;
    }

    /**
     * set the elePattern from the element
     */
    private void setElePattern() {
        this.elePattern = createPattern(element);
    }

    /**
     * @return the envPattern
     */
    @Override
    public Pattern getEnvPattern() {
        return envPattern;
    }

    /**
     * set the envPattern from the environment
     */
    private void setEnvPattern() {
        this.envPattern = createPattern(environment);
    }

    /**
     * get the StgPatterns
     * 
     * @return the stgPatterns
     */
    @Override
    public Pattern getStgPattern() {
        return stgPattern;
    }

    private void setStgPattern() {
        this.stgPattern = createPattern(stage);
    }

    /**
     * get the subPatterns
     * 
     * @return the subPatterns
     */
    @Override
    public Pattern getSubPattern() {
        return subPattern;
    }

    /**
     * set the subPattern
     */
    private void setSubPattern() {
        this.subPattern = createPattern(subsystem);
    }

    /**
     * get the SysPatterns
     * 
     * @return the sysPatterns
     */
    @Override
    public Pattern getSysPattern() {
        return sysPattern;
    }

    /**
     * set the SysPattern from the system
     * 
     */
    private void setSysPattern() {
        this.sysPattern = createPattern(system);
    }

    /**
     * @return the type
     */
    @Override
    public String getType() {
    	if (type == null)
            type = new String();
        return type;
    }

    /**
     * @param type the type to set
     */
    @Override
    public void setType(String type) {
        this.type = type;
        setTypPattern();
    }

    /**
	 * @return the typPattern
	 */
	@Override
	public Pattern getTypPattern() {
		return typPattern;
	}
	/**
     * set the type wildcard pattern
     */
    private void setTypPattern() {
		this.typPattern = createPattern(type);
	}

	/**
	 * The wildcard is turned into a regex: '?' and '%' match one character and '*' matches any
	 * run, so "AB*%" becomes "AB.*.". Other regex characters such as '.' or '$' pass through
	 * unescaped. Callers use matches(), so the whole value must match. A null wildcard throws
	 * NullPointerException.
	 */
	private Pattern createPattern(String wild) {
        return Pattern.compile(new String(wild).replace('?', '.').replace('%',
                '.').replace('*', '\f').replaceAll("\f", ".*"));
    }
    
	@Override
	public String getCCID() {
		return ccid;
	}

	@Override
	public void setCCID(String ccid) {
		// A null CCID is stored as an empty string. Nothing in this class assigns ccidPattern, so
		// getCCIDPattern returns null.
		this.ccid = ccid == null ? new String() : ccid;
	}

	/**
	 * get the ccid pattern to enable pattern matching
	 */
	@Override
	public Pattern getCCIDPattern() {
		return ccidPattern;
	}

}
