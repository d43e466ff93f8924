/*
 * Carries the interaction behind a plan in one of two shapes. The selection form holds the
 * selected or deselected item values, and the cross-filtering form holds the filteree and filterer
 * names. The fields of the other form stay null, and the type is kept both as the enum and as its
 * string.
 */
package edu.ou.hdl.q2q.core.documentplanning;

import edu.ou.hdl.q2q.core.cfg.parsetree.InteractionType;
import edu.ou.hdl.q2q.core.dataGathering.Tuple;

import java.util.ArrayList;

public final class InteractionMessage extends Message{
	private String[] contributingItems; //fetching from recentSelection
	private String interactionType; //fetching from recentSelection
	private String filtereeName;
	private String filtererName;
	private InteractionType interType;
	
	public InteractionMessage(ArrayList<Tuple> contributingItems, InteractionType interType){
		// Copies each tuple's value, in list order, into a new string array.
		this.contributingItems = new String[contributingItems.size()];
		for (int i = 0; i < this.contributingItems.length; i++) {
			this.contributingItems[i] = contributingItems.get(i).getValue();
		}
		this.interactionType = interType.toString();
		this.interType = interType;
	}
	
	public InteractionMessage(InteractionType interType, String filtereeName, String filtererName){
		this.filtereeName = filtereeName;
		this.filtererName = filtererName;
		this.interactionType = interType.toString();
		this.interType = interType;
	}
	
	public InteractionType interactionType(){
		return interType;
	}
	
	public String getInteractionType(){
		return interactionType;
	}
	
	public String[] getContributingItems(){
		return contributingItems;
	}
	
	public String getFiltereeName(){
		return filtereeName;
	}

	public String getFiltererName(){
		return filtererName;
	}
	
}
