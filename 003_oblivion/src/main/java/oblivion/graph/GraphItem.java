package oblivion.graph;

import java.util.ArrayList;

// an item of a graph (node, link or pack) with a name, a user object and item listeners

public abstract class GraphItem
{
	private String name;								// display name
	private Object object;								// user object
	/**
	 * Each listener is notified once per time it was added.
	 */
	private final ArrayList listeners = new ArrayList();

	protected GraphItem(String name, Object object)
	{
		this.name = name;
		this.object = object;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
		// fire(0) calls nameChanged, fire(1) calls objectChanged, and any other kind calls
		// shapeChanged.
		fire(0);
	}

	public Object getObject()
	{
		return object;
	}

	public void setObject(Object object)
	{
		this.object = object;
		fire(1);
	}

	// tell listeners that the item's position, size or membership has changed

	public void fireShapeChanged()
	{
		fire(2);
	}

	public void addGraphItemListener(GraphItemListener l)
	{
		listeners.add(l);
	}

	public void removeGraphItemListener(GraphItemListener l)
	{
		// This removes a single occurrence of the listener.
		listeners.remove(l);
	}

	// notify a copy of the listeners, so listeners may remove themselves

	private void fire(int kind)
	{
		// A single event is shared by all listeners of this change.
		GraphItemEvent e = new GraphItemEvent(this);
		Object[] v = listeners.toArray();

		for (int i = 0; i < v.length; i++)
		{
			GraphItemListener l = (GraphItemListener)v[i];

			if (kind == 0)
			{
				l.nameChanged(e);
			}

			else if (kind == 1)
			{
				l.objectChanged(e);
			}

			else
			{
				l.shapeChanged(e);
			}
		}
	}
}
