package oblivion.graph.basic;

import java.util.ArrayList;

import oblivion.graph.GraphEvent;
import oblivion.graph.GraphItem;
import oblivion.graph.GraphListener;

// a graph of nodes, links between them and packs that group nodes; items add themselves

public class BasicGraph
{
	private final ArrayList items = new ArrayList();		// items in order of creation
	private final ArrayList listeners = new ArrayList();	// graph listeners

	public void addGraphListener(GraphListener l)
	{
		listeners.add(l);
	}

	// return a copy of the items in this graph

	public Object[] getItems()
	{
		return items.toArray();
	}

	// add an item (called by the item's constructor) and notify listeners, then the item's
	// listeners (those that graph listeners have just added too) that its shape has changed

	void add(GraphItem item)
	{
		// The item is added before listeners are told, so getItems includes it during itemAdded.
		items.add(item);
		fire(item, true);
		item.fireShapeChanged();
	}

	// remove an item (called by its dispose), telling its listeners that its shape changes before
	// graph listeners are notified; later calls do nothing

	void remove(GraphItem item)
	{
		// remove gives false for an item that is absent, so a second dispose fires nothing.
		if (items.remove(item))
		{
			item.fireShapeChanged();
			fire(item, false);
		}
	}

	private void fire(GraphItem item, boolean added)
	{
		GraphEvent e = new GraphEvent(this, item);
		// A copy of the listeners is used, so listeners added during notification wait for the
		// next event.
		Object[] v = listeners.toArray();

		for (int i = 0; i < v.length; i++)
		{
			if (added)
			{
				((GraphListener)v[i]).itemAdded(e);
			}

			else
			{
				((GraphListener)v[i]).itemRemoved(e);
			}
		}
	}
}
