/*
 * Environment node in the model hierarchy that carries a sequence number; compareTo orders
 * environments by that number, lower first.
 */
package com.ca.endevor.model;

/**
 * Model class that defines an environment.
 */
public class EnvironmentNode extends EndevorNode implements Comparable<EnvironmentNode>
{

    private int environmentSequenceNumber;

    public int getEnvironmentSequenceNumber()
    {
        return environmentSequenceNumber;
    }

    public void setEnvironmentSequenceNumber(int environmentSequenceNumber)
    {
        this.environmentSequenceNumber = environmentSequenceNumber;
    }

    @Override
    public int compareTo(EnvironmentNode otherEnvNode)
    {
        // Subtracting the sequence numbers gives the sign: 2 against 5 yields -3, so sequence 2
        // sorts first, and equal numbers give 0.
        return (this.environmentSequenceNumber - otherEnvNode.environmentSequenceNumber);
    }

}
