package oblivion.graph;

import java.util.EventListener;

// listener to items added to or removed from a graph

public interface GraphListener extends EventListener
{
	/**
	 * This is called once the item is already in the graph's list.
	 */
	public void itemAdded(GraphEvent e);
	/**
	 * This is called once the item is already out of the graph's list.
	 */
	public void itemRemoved(GraphEvent e);
}
