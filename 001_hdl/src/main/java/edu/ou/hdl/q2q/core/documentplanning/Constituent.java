/*
 * Groups the messages for one part of a document plan, built in one of three ways. From a filteree
 * and its filterers it makes one QuestionMessage per filterer, plus optional invalid-question and
 * warning messages. From a recent selection it makes a RecentSelectionMessage, and from an
 * interaction object it makes an InteractionMessage. Each constructor fills only its own fields,
 * so the getters for the other cases return null and warningNeeded stays false. DocumentPlan
 * creates these, and callers read them back through the getters.
 */
package edu.ou.hdl.q2q.core.documentplanning;

import edu.ou.hdl.q2q.core.cfg.parsetree.InteractionType;
import edu.ou.hdl.q2q.core.dataGathering.CrossFilteringNLG;
import edu.ou.hdl.q2q.core.dataGathering.FiltereeAndFilterers;
import edu.ou.hdl.q2q.core.dataGathering.RecentSelection;
import edu.ou.hdl.q2q.core.dataGathering.TableAndSelection;
import edu.ou.hdl.q2q.core.dataGathering.Tuple;

import java.util.ArrayList;

public final class Constituent {
	DiscourseRelation relation;
	private boolean warningNeeded = false;
	private QuestionMessage[] qmList;
	private RecentSelectionMessage recSelMes;
	private WarningMessage warMes;
	private QuestionMessage invalidQuestionMessage;
	private InteractionMessage interactionMes;
	
	public Constituent(FiltereeAndFilterers fF, String interactionType){
		relation = DiscourseRelation.PARALLELL;
		// Filterer names and filterer data tables are read by the same index, so the table list
		// needs at least as many entries as there are names; with no filterers the array is empty.
		qmList = new QuestionMessage[fF.getFilterersNames().length];
		for (int i = 0; i < fF.getFilterersNames().length; i++) {
			
			TableAndSelection ts = fF.getFiltererDataTables().get(i);
			qmList[i] = new QuestionMessage(fF.getFiltereeName(), fF.getFilterersNames()[i], ts, interactionType);
		}
		// Only unfiltering adds the invalid-question message, built from the unfiltered filterer's
		// name and table.
		if(InteractionType.UNFILTERING.toString().equals(interactionType)){
			invalidQuestionMessage = new QuestionMessage(fF.getFiltereeName(), fF.getUnFilteredFiltererName(), fF.getUnFilteredFiltererTable(), interactionType);						
		}
		if(warningMessageNeeded(fF)){
			warningNeeded = true;
			warMes = new WarningMessage(fF.getFiltereeName(), fF.getWarningMakers());
		}
	}
	
	
	public Constituent(RecentSelection recSel){
		String interactionType = recSel.getInteractionType();
		recSelMes = new RecentSelectionMessage(getContributingItems(recSel), interactionType, recSel);
		
	}
	// interaction object.
	public Constituent(Object interaction){
		// A RecentSelection gives contributing items plus its type, and a CrossFilteringNLG gives
		// the filteree name and the recent filterer name; any other object leaves interactionMes
		// null.
		if(interaction instanceof RecentSelection)
			interactionMes = new InteractionMessage(getContributingItems((RecentSelection)interaction), ((RecentSelection)interaction).interactionType());
		else if(interaction instanceof CrossFilteringNLG ){
			interactionMes = new InteractionMessage (((CrossFilteringNLG) interaction).interactionType(), 
																	((CrossFilteringNLG) interaction).getfiltereeAndFilterers().getFiltereeName(), 
																	((CrossFilteringNLG) interaction).getRecentFiltererName());
																	
		}
		
	}
	
	/**
	 * Returns null for any interaction type other than selecting or deselecting.
	 */
	public ArrayList<Tuple> getContributingItems(RecentSelection recSel){
		if(InteractionType.SELECTING.toString().equals(recSel.getInteractionType()))
			return recSel.getRecentSelectionList();
		else if(InteractionType.DESELECTING.toString().equals(recSel.getInteractionType())){
			return recSel.getDeselectedItems();
		}
		return null;
	}
	
	public QuestionMessage[] getQuestionMessageList(){
		return qmList;
	}

	public WarningMessage getWarningMessage(){
		return this.warMes;
	}
	
	public RecentSelectionMessage getRecentSelectionMessage(){
		return this.recSelMes;
	}
	
	public boolean isWarningNeeded(){
		return warningNeeded;
	}
	
	public QuestionMessage getInvalidQuestionMessage(){
		return invalidQuestionMessage;
	}
	
	public InteractionMessage getInteractionMessage(){
		return interactionMes;
	}
	
	/**
	 * True when the filteree has at least one warning maker; the constructor then sets
	 * warningNeeded and builds the WarningMessage.
	 */
	public boolean warningMessageNeeded(FiltereeAndFilterers fF){
		return fF.getWarningMakers().size() != 0;
	}
}
