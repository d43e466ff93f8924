package oblivion.graph.basic;

import oblivion.graph.GraphItem;

// a named graph node that carries a user object

public class BasicNode extends GraphItem
{
	private final BasicGraph graph;

	public BasicNode(BasicGraph graph, String name, Object object)
	{
		super(name, object);
		this.graph = graph;
		graph.add(this);
	}

	// remove node from graph, with the links that touch it and its place in packs

	public void dispose()
	{
		// This loop uses a copy, because link.dispose removes items from the graph while it runs.
		Object[] items = graph.getItems();

		for (int i = 0; i < items.length; i++)
		{
			if (items[i] instanceof BasicLink)
			{
				BasicLink link = (BasicLink)items[i];

				if ((link.getFrom() == this) || (link.getTo() == this))
				{
					link.dispose();
				}
			}

			else if (items[i] instanceof BasicPack)
			{
				((BasicPack)items[i]).remove(this);
			}
		}

		// The node goes last, so listeners hear of its links' removal before its own.
		graph.remove(this);
	}
}
