/*
 * EndevorNode for a stage that holds a relation string and a sequence number parsed from text.
 */
package com.ca.endevor.model;

public class StageNode extends EndevorNode implements IStageNode
{
	private String stageRel = null;
	/**
	 * Integer.MIN_VALUE stands for no valid sequence number.
	 */
	private int sequence = Integer.MIN_VALUE;

	public String getStageRel()
	{
		return stageRel;
	}

	public void setStageRel(String stageRel)
	{
		this.stageRel = stageRel;
	}

	public void setSequenceNum(String sequenceNum)
	{
		// Any parse failure, including null, gives Integer.MIN_VALUE, e.g. "2" gives 2 and "x"
		// gives MIN_VALUE.
		try	{ 
			sequence = Integer.parseInt(sequenceNum);
		}
		catch(Exception ex) { 
			sequence = Integer.MIN_VALUE; 
		}
	}
	
	/**
	 * @return int sequenceNumber
	 **/
	public int getSequenceNum()
	{
		return sequence;
	}
}
