/*
 * Kinds of message a plan can hold; toString gives each constant a short camel-case label instead
 * of its upper-case enum name.
 */
package edu.ou.hdl.q2q.core.documentplanning;

public enum MessageType
	{
		QUESTION , INVALIDQUESTION, SINGLEQUESTION,
		RECENTSELECTION , WARNING, INTERACTIONTYPE;
	
		public String toString(){
		        switch(this){
		            case QUESTION:       return "question";
		            case INVALIDQUESTION:		return "invalidQusetion";
		            case SINGLEQUESTION:     return "singleQuestion";
		            case RECENTSELECTION:    return "recentSelection";
		            case WARNING:      return "warning";
		            case INTERACTIONTYPE:    return "interactionType";
		            default:        return "unknown";
		        }
		    }
	}
