package com.ca.endevor.model;

/**
 * Tree node between SystemNode and EnvironmentNode.
 */
public class SubSystemNode extends EndevorNode implements ISubSystemNode
{
	/**
	 * Position used by ElementTreeSorter (seq1 - seq2), so it starts at 0.
	 */
	private int sequence = 0;

	public void setSequenceNum(int sequenceNum)
	{
		sequence = sequenceNum;
	}

	public int getSequenceNum()
	{
		return sequence;
	}
}
