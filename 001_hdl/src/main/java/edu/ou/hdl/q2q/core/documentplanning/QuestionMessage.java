/*
 * Describes which filterer items to mention for one filteree and filterer pair. On construction it
 * first decides whether to list the selected or the unselected rows of the filterer table. It then
 * copies those rows' first-column values as display strings and prints them. The copying step
 * reads the flag that the deciding step sets, so that order matters.
 */
package edu.ou.hdl.q2q.core.documentplanning;

import edu.ou.hdl.q2q.core.dataGathering.TableAndSelection;

import java.util.Date;

public final class QuestionMessage extends Message {
	private final String filteree;
	private final String filterer;
	private final String interactionType;
	private boolean selectedItemsUsed = true;
	private boolean allSelected = false;
	private String[] contributingItems; 
	private static final int MIN_NUMBER_ITEMS = 10;
	private static final int CONTRIBUTING_ITEMS_LIMIT = 4;
	
	 
	public QuestionMessage(String filteree, String filterer, TableAndSelection filtererTable, String interactionType) {
		this.filteree = filteree;
		this.filterer = filterer;
		this.interactionType = interactionType;
		useAppropriateItems(filtererTable);
		setSelectedItemsAsContributingItems(filtererTable);
		print();
	}	
	
	public String getFilteree(){
		return this.filteree;
	}
	
	public String getFilterer(){
		return this.filterer;
	}
	
	public String getInteractionType(){
		return this.interactionType;
	}
	
	public boolean isSelectedItemsUsed(){
		return this.selectedItemsUsed;
	}
	
	public boolean isAllSelected(){
		return this.allSelected;
	}
	
	public String[] getContributingItems(){
		return this.contributingItems;
	}
	
	public boolean useAppropriateItems(TableAndSelection ts){
			int n = ts.getTable().size();
			int countSel = countSelections(ts);
			int countDSel = n - countSel;
			// Unselected rows are listed instead only when the table has more than 10 rows and 1
			// to 3 of them are unselected; for example, 12 rows with 10 selected leaves 2
			// unselected, so those 2 are listed. With every row selected, the selected items are
			// still used.
			selectedItemsUsed = !(n > MIN_NUMBER_ITEMS && countDSel < CONTRIBUTING_ITEMS_LIMIT && countDSel > 0);
			setAllSelected(countDSel);
			return selectedItemsUsed;
	}
	
	public int countSelections(TableAndSelection ts){
		// Length of the selection's ID array, taken as the number of selected rows.
		return ts.getSelection().get().length; 		
	}
	
	public void setSelectedItemsAsContributingItems(TableAndSelection ts){
		if(selectedItemsUsed){
			contributingItems = new String[countSelections(ts)]; //calculate the length of contributingITems
			
			for (int i = 0; i < countSelections(ts); i++) {
				// Selection entries are row IDs, and column 0 of that row supplies the displayed
				// value.
				Object value = ts.getTable().valueOfID(ts.getSelection().get()[i], 0);
				String s = value.toString();
				// Drops the midnight time part and the weekday from date values.
				s = s.replace("00:00:00 CST", "");
				s = s.replace("00:00:00 CDT", "");
				contributingItems[i] = (value instanceof Date)?s.substring(4):s;
			}
		}
		else 
			setNotSelectedItemsAsContributingItems(ts);
	}
	
	public void setNotSelectedItemsAsContributingItems(TableAndSelection ts){
			 // Sized as rows minus selections, and j advances only for rows whose selection flag
			 // is false.
			 contributingItems = new String[ts.getTable().size() - countSelections(ts)];
			 int j = 0;
			 for (int i = 0; i < ts.getTable().size(); i++) {
				if(!ts.getSelection().get(i)){
					Object value = ts.getTable().valueOfID(i, 0);
					String s = value.toString();
					s = s.replace("00:00:00 CST", "");
					s = s.replace("00:00:00 CDT", "");
					contributingItems[j++] = (value instanceof Date)?s.substring(4):s;					
				}
			}
		}
		
	public void setAllSelected(int countDSel){
			// Only ever sets the flag; the single call from useAppropriateItems makes it true
			// exactly when no row is unselected.
			if(countDSel == 0)
				allSelected = true;
	}
	
	public void printContributingItems(){
		System.out.println("contributing items");
		System.out.println("It's size is: " + contributingItems.length);
		for (int i = 0; i < contributingItems.length; i++) {
			System.out.println(contributingItems[i]);
		}
	}
	
	public void print(){
		System.out.println("filteree is: " + filteree);
		System.out.println("filterer is: " + filterer);
		printContributingItems();

	}
}
