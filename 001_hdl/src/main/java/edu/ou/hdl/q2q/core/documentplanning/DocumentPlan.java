/*
 * Builds the plan for one interaction as an interaction constituent plus a list of content
 * constituents. For a selection, slot 0 holds the recent-selection constituent and slots 1..n hold
 * one constituent per filteree. For cross-filtering the list holds a single filteree constituent.
 */
package edu.ou.hdl.q2q.core.documentplanning;

import edu.ou.hdl.q2q.core.dataGathering.CrossFilteringNLG;
import edu.ou.hdl.q2q.core.dataGathering.RecentSelection;
import edu.ou.hdl.q2q.core.dataGathering.SelectingNLG;

public final class DocumentPlan {
	private static final int RECENTSELECTION_INDEX = 0;
	private Constituent interactionConstituent;
	private Constituent[] constituentList;
	
	DiscourseRelation relation;
	
	public DocumentPlan(SelectingNLG selNLG, RecentSelection rSel){
		relation = DiscourseRelation.SEQUENCE;
		// The cast picks the Object constructor, which builds an InteractionMessage, rather than
		// the RecentSelection constructor used just below.
		interactionConstituent = new Constituent((Object)rSel);
		constituentList = new Constituent[selNLG.getfiltereeAndFilterers().length + 1];
		constituentList[RECENTSELECTION_INDEX] = new Constituent(rSel);
		for (int i = 0; i < selNLG.getfiltereeAndFilterers().length; i++) {
			// Shifted by one so filterees never overwrite slot 0; two filterees fill slots 1 and 2
			// of a length-3 array.
			int FILTEREE_INDEX = i + 1;
			constituentList[FILTEREE_INDEX] = new Constituent(selNLG.getfiltereeAndFilterers()[i], rSel.getInteractionType());
		}
	}
	
	public DocumentPlan(CrossFilteringNLG cfNLG){
		int FIRST_INDEX = 0;
		interactionConstituent = new Constituent(cfNLG); //getting the interaction of the recent task
		
		constituentList = new Constituent[FIRST_INDEX +1];
		constituentList[FIRST_INDEX] = new Constituent(cfNLG.getfiltereeAndFilterers(), cfNLG.getInteractionType());
	}
	
	public Constituent[] getConstituentList(){
			return constituentList;
	}
	
	
	public Constituent getInteractionConstituent(){
		return interactionConstituent;
	}
	
	public int getRECENTSELECTION_INDEX(){
		return RECENTSELECTION_INDEX;
	}
	
}
