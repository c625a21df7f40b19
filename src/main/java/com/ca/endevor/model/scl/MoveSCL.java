/*
 * Builds the text of an SCL MOVE ELEMENT statement from an element descriptor and a set of action
 * options, then logs it at debug level. The FROM location comes from the descriptor. The OPT
 * clauses are appended one by one from the options, and the descriptor's CCID and comment are used
 * when they match the option values. The formatted flag only decides whether line breaks separate
 * the element, location and option parts.
 */
package com.ca.endevor.model.scl;

import com.ca.endevor.element.ActionOption;
import com.ca.endevor.element.ElementDescriptor;

import org.apache.log4j.Logger;

/**
 * @ClassName MoveSCL
 * @Description Generates SCL statement for move Endevor Element Action
 */
public class MoveSCL implements ISCL {
	
	private static final Logger logger = Logger.getLogger(MoveSCL.class);

	private ElementDescriptor fromElement;
	private ActionOption options;
	private boolean formatted;
	public MoveSCL(ElementDescriptor fromElement, ActionOption options, boolean formatted) {
		this.fromElement = fromElement;
		this.options = options;
		this.formatted = formatted;
	}
	

	@Override
	public String generateSCLStatement() {
		
		String scl;
		// With formatted false, NL stays empty and the whole statement is one line; with true,
		// "\n" splits it after the element name, the location and the OPT keyword.
		String NL = "";
		if(formatted) {
			NL = "\n";	
		}
		
		scl = "MOVE ELEMENT " + "'" +  fromElement.getEle() + "'" + NL
		+ " FROM ENV " + fromElement.getEnv()
		+ " SYS " + fromElement.getSys()
		+ " SUB " + fromElement.getSub()
		+ " TYP " + fromElement.getTyp()
		+ " STA " + fromElement.getStg() + NL;
		
		scl += " OPT" + NL;
		// When the descriptor and options agree on the CCID, the descriptor's value is written. A
		// value containing a single quote is wrapped in double quotes instead, so O'NEIL becomes
		// CCI "O'NEIL".
		if(fromElement.getCcid().equals(options.getCcid())) {
			if(fromElement.getCcid().contains("'"))
					scl += " CCI " + "\"" + fromElement.getCcid() + "\"";					
			else scl += " CCI " + "'" + fromElement.getCcid() + "'";
		}
		else{
			// An empty option CCID adds no CCI clause at all.
			if(options.getCcid().length() > 0) {
				if(options.getCcid().contains("'"))
					scl += " CCI " + "\"" + options.getCcid() + "\"";
				else scl += " CCI " + "'" + options.getCcid() + "'";
			}
		}
		
		if(fromElement.getComm().equals(options.getComment())) {
			if(fromElement.getComm().contains("'"))
				scl += " COM " + "\"" + fromElement.getComm() + "\"";
			else scl += " COM " + "'" + fromElement.getComm() + "'";				
		}
		else {
			if(options.getComment() != null && options.getComment().length() > 0) {
				if(options.getComment().contains("'"))
					scl += " COM " + "\"" + options.getComment() + "\"";
				else scl += " COM " + "'" + options.getComment() + "'";
			}
		}
		if (options.isSync())
			scl += " SYN";
		
		if (options.isMoveWithHistory())
			scl += " WIT HIS";
		
		// Deleting the source element is the default, so the bypass keyword is added only when the
		// option asks to keep it.
		if (!options.isDeleteFromElement())
			scl += " BYP ELE DEL";
		
		if (options.isRetainSignout())
			scl += " RETA SIGNO";
		
		// A signout target is written only when signout is not retained, and it is written in
		// upper case.
		if (!options.isRetainSignout() && options.getSignoutTo().length() > 0) 
			scl += " SIGNO TO " + options.getSignoutTo().toUpperCase();
		
		if (options.isAckElemJump())
			scl += " JUM";
			
		
		// The closing period ends the SCL action and must come after every option keyword.
		scl += NL + " ." + NL;
		
		logger.debug("Request SCL :" + scl);
		
		return scl;
	}

}
