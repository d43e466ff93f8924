package edu.ou.hdl.q2q.core.cfggeneration;

import edu.ou.hdl.q2q.core.NLG.QuestionGeneration;
import edu.ou.hdl.q2q.core.cfg.XMLwriter.BinaryRelationsXMLWrapper;
import edu.ou.hdl.q2q.core.cfg.XMLwriter.TemplateXMLWrapper;
import edu.ou.hdl.q2q.core.cfg.parsetree.InteractionType;

/**
 * Holds the four text variants of one interaction: basic, aggregated items,
 * aggregated questions, and aggregated items-questions.
 */

public final class GenerationTreesWrapper{

	/**
	 * One slot for each combination of the two aggregation flags.
	 */
	private final static int NUM_QUESTIONS=4;

	private final GenerationTrees[] textTrees; //each element corresponds to a different variant [basic, aggItems_notaggQ, notaggItems_aggQ, aggItems_aggQ]
	

	public GenerationTreesWrapper(QuestionGeneration qg, BinaryRelationsXMLWrapper relations, 
			TemplateXMLWrapper templates, InteractionType type )
	{
		// Each variant builds its trees again from the same inputs; only the two flags differ.
		textTrees = new GenerationTrees[NUM_QUESTIONS];
		
		//Individual Trees:
		textTrees[0]=new GenerationTrees(qg, relations, templates, type, false, false); //basic
		// Items aggregated, questions not.
		textTrees[1]=new GenerationTrees(qg, relations, templates, type, true, false);
		// Questions aggregated, items not.
		textTrees[2]=new GenerationTrees(qg, relations, templates, type, false, true);
		// Both items and questions aggregated.
		textTrees[3]=new GenerationTrees(qg, relations, templates, type, true, true);
	}


	/**
	 * Deep copy: each variant is rebuilt through the GenerationTrees copy constructor.
	 */
	public GenerationTreesWrapper( GenerationTreesWrapper that )
	{
		this.textTrees = new GenerationTrees[ NUM_QUESTIONS ];
		
		for( int i = 0; i < that.textTrees.length; i++ )
		{
			this.textTrees[ i ] = new GenerationTrees( that.textTrees[ i ] );
		}
	}
	
	public GenerationTrees[] getTextTrees()
	{
		return this.textTrees;
	}
}
