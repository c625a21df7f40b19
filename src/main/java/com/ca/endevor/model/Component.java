/*
 * Holds one component record: the step, dd, vol and dsn values given to the constructor, plus the
 * other string fields, which are filled in through setters. A component_type Integer is kept
 * alongside, with two named values declared on the class. ComponentModel.setComponents wraps each
 * Component in a UIComponent for display.
 */
package com.ca.endevor.model;

public class Component {
	
	/**
	 * Boxed constants. setComponent_type accepts any Integer, including null, so component_type is
	 * not limited to these two values.
	 */
	public static Integer INPUT_COMPONENT = 1 ;
	public static Integer OUTPUT_COMPONENT = 2;
	
	/**
	 * Null until setComponent_type is called, because the constructor does not set it.
	 */
	private Integer component_type;
	private String step ;
	private String dd;
	 private String vol;
	 private String dsn;
	 private String changelevel;
	 private String member;
	 private String vvll;
	 private String date;
	 private String time;
	 private String system;
	 private String subsystem;
	 private String element;
	 private String type;
	 private String stg;
	 private String ste;
	 private String env;
	 private String ld;
	 
	/**
	 * Only these four fields are set here; every other field stays null until its setter runs.
	 */
	public Component(String step, String dd, String vol, String dsn) {
		this.step = step ;
		this.dd = dd;
		this.vol = vol;
		this.dsn = dsn;			
	}
	public Integer getComponent_type ()
	{
		return component_type;
	}
	public void setComponent_type (Integer component_type)
	{
		this.component_type = component_type;
	} 
	
	public String getStep ()
	{
		return step;
	}
	
	public void setStep (String step)
	{
		this.step = step;
	}
	 
	 
	 public String getDd ()
	 {
		return dd;
	 }
		
	 public void setDd (String dd)
	 {
		this.dd = dd;
	 }
		 
	 public String getVol()
	 {
		return vol;
	 }
		
	 public void setVol (String vol)
	 {
		this.vol = vol;
	 }
		 
	 public String getDsn ()
	 {
		return dsn;	 
	 }	 	
	 public void setDsn (String dsn)
	 {
		this.dsn = dsn;		 
	 }
	 public String getChangelevel ()
	 {	
		 return changelevel;	
	 }
	 public void setChangelevel (String changelevel)
	 {
		 this.changelevel = changelevel;	
	 }
	 public String getMember ()
	 {	
		 return member;	
	 }
	 public void setMember  (String member )
	 {
		 this.member  = member ;	
	 }
	 
	 public String getVvll ()
	 {
		return vvll ;	
	 }
	 public void setVvll (String vvll)
	 {
		 this.vvll = vvll;
	 }	 
	 
	 public String getDate ()
	 {	
		 return date ;
	 } 
	 public void setDate (String date)
	 {	 		
		 this.date = date; 
	 }	
	 public String getTime ()
	 {
		return time; 	 
	 }
	 	
	 public void setTime (String time)
	 {		 
		 this.time = time;
	 }
	 public String getSystem()
	 {	
		 return system ;
	 }
	 public void setSystem (String system)
	 {
		 this.system = system;	 	 
	 }
	 	 	
	 public String getSubsystem ()
	 {	
		 return subsystem;
	 }
	 public void setSubsystem (String subsystem)
	 {
		 this.subsystem = subsystem;				
	 }	 
	 public String getElement()
	 {
		 return element ;	 
	 }	 
	 public void setElement(String element)
	 {
		 this.element = element;				
	 }	 
	 public String getType ()
	 {	
		 return type; 
	 }	 	
	 public void setType(String type)
	 {
		 this.type = type;				
	 }	 
	 public String getStg()
	 {	
		 return stg;
	 }
	 public void setStg(String stg)
	 {
		 this.stg = stg;			 
	 }
	 public String getSte ()
	 {
		 return ste;		 
	 }	
	 public void setSte (String ste)
	 {
		 this.ste = ste;			 
	 }	 
	 public String getEnv ()
	 {
		return env;  
	 }
	 public void setEnv(String env)
	 {
		 this.env = env;		 
	 }	
	 
	 public String getLd ()
	 {
		return ld;	 
	 }
	 public void setLd(String ld)
	 {
		this.ld = ld;	 
	 }

	/**
	 * Lists every field, component_type included; fields never set appear as the text null.
	 */
	@Override
	public String toString() {
		return "Component [component_type=" + component_type + ", step="
				+ step + ", dd=" + dd + ", vol=" + vol + ", dsn=" + dsn
				+ ", changelevel=" + changelevel + ", member=" + member
				+ ", vvll=" + vvll + ", date=" + date + ", time=" + time
				+ ", system=" + system + ", subsystem=" + subsystem
				+ ", element=" + element + ", type=" + type + ", stg=" + stg
				+ ", ste=" + ste + ", env=" + env + ", ld=" + ld + "]";
	}
	 
	 
	 
}
