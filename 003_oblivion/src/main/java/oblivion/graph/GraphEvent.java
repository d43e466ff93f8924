package oblivion.graph;

import java.util.EventObject;

// event fired by a graph (the source) when an item is added or removed

public class GraphEvent extends EventObject
{
	private final GraphItem item;						// item added or removed

	public GraphEvent(Object graph, GraphItem item)
	{
		super(graph);
		this.item = item;
	}

	/**
	 * This is the item added or removed; getSource() gives the graph.
	 */
	public GraphItem getItem()
	{
		return item;
	}
}
