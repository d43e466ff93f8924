package oblivion.graph;

import java.util.EventListener;

// listener to changes of one graph item

public interface GraphItemListener extends EventListener
{
	public void nameChanged(GraphItemEvent e);
	public void objectChanged(GraphItemEvent e);
	/**
	 * This is also called when the item is added to or removed from a BasicGraph.
	 */
	public void shapeChanged(GraphItemEvent e);
}
