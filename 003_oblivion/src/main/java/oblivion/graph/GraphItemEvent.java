package oblivion.graph;

import java.util.EventObject;

// event fired by a graph item (the source) when its name, object or shape changes

public class GraphItemEvent extends EventObject
{
	public GraphItemEvent(GraphItem item)
	{
		// Listeners get the changed item back through getSource().
		super(item);
	}
}
