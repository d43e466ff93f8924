/*
 * Pairs an interaction type with the wrapper of its generated text variants. The copy constructor
 * keeps the same type value but builds a new GenerationTreesWrapper from the source's wrapper.
 */
package edu.ou.hdl.q2q.core.cfggeneration;

import edu.ou.hdl.q2q.core.cfg.parsetree.InteractionType;

import java.awt.Image;

public class InteractionTuple
{
	private InteractionType type;
	private GenerationTreesWrapper wrapper;
	private Image screenshot;


	public InteractionTuple(InteractionType type, GenerationTreesWrapper wrapper)
	{
		this.type = type;
		this.wrapper = wrapper;
	}



	public InteractionTuple(InteractionTuple that)
	{
		this.type = that.getType();
		this.wrapper = new GenerationTreesWrapper( that.wrapper );
	}



	public InteractionType getType()
	{
		return this.type;
	}



	public GenerationTreesWrapper getGenerationTreesWrapper()
	{
		return this.wrapper;
	}
}
