/*
 * Records a filteree together with the names that triggered a warning about it. The list is copied
 * into an array at construction, and the constructor prints that the filteree does not appear,
 * followed by the names.
 */
package edu.ou.hdl.q2q.core.documentplanning;

import java.util.ArrayList;

public final class WarningMessage extends Message {
	private final String filtereeName;
	private final String[] warningMakers;
	
	public WarningMessage(String filtereeName, ArrayList<String> warningMakers){
		this.filtereeName = filtereeName;
		this.warningMakers = new String[warningMakers.size()];
		for (int i = 0; i < this.warningMakers.length; i++) {
			this.warningMakers[i] = warningMakers.get(i);
		}
		print();
	}
	
	public String getFiltereeName(){
		return filtereeName;
	}
	
	public String[] getWarningMakers(){
		return warningMakers;
	}
	
	public void print(){
		System.out.println(filtereeName + " " + "does not appear");
		System.out.println("Warning makers");
		for (int i = 0; i < warningMakers.length; i++) {
			System.out.println(warningMakers[i]);
		}
	}
			
}
