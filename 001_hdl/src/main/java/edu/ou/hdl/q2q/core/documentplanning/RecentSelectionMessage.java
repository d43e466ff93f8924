/*
 * Captures the most recent selection or deselection: each tuple's value as a string, the
 * interaction type, the table name and the selection's all-selected flag, all fixed at
 * construction. The constructor also prints the type and items to standard output.
 */
package edu.ou.hdl.q2q.core.documentplanning;

import edu.ou.hdl.q2q.core.dataGathering.RecentSelection;
import edu.ou.hdl.q2q.core.dataGathering.Tuple;

import java.util.ArrayList;

public final class RecentSelectionMessage extends Message{
	private final String[] contributingItems;
	private final String interactionType;
	private final String tableName;
	private final boolean isAllSelected;
	
	public RecentSelectionMessage(ArrayList<Tuple> li, String interactionType, RecentSelection recSel){
		// The item list comes from Constituent.getContributingItems, so it holds the selected
		// tuples for selecting and the deselected ones for deselecting.
		contributingItems = new String[li.size()];
		for (int i = 0; i < contributingItems.length; i++) {
			contributingItems[i] = li.get(i).getValue();
		}
		this.interactionType = interactionType;
		tableName = recSel.getTableName();
		isAllSelected = recSel.isAllSelected();
		print();
	}
	
	public String getInteractionType(){
		return interactionType;
	}
	
	public String[] getContributingItems(){
		return contributingItems;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public boolean isAllSelected(){
		return isAllSelected;
	}
	
	
	public void print(){
		System.out.println(interactionType);
		System.out.println("Contributing Items are: ");
		for (int i = 0; i < contributingItems.length; i++) {
			System.out.println(contributingItems[i]);
		}
	}
}
