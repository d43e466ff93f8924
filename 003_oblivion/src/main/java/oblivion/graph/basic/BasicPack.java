package oblivion.graph.basic;

import java.util.ArrayList;

import oblivion.graph.GraphItem;

// a group of nodes, drawn around its members

public class BasicPack extends GraphItem
{
	private final BasicGraph graph;
	private final ArrayList nodes = new ArrayList();	// member nodes

	public BasicPack(BasicGraph graph)
	{
		// The pack is passed no values for the two superclass fields.
		super(null, null);
		this.graph = graph;
		// The pack joins its graph as soon as it is built; dispose takes it out again.
		graph.add(this);
	}

	// return a copy of the member nodes

	public Object[] getNodes()
	{
		return nodes.toArray();
	}

	public void add(BasicNode node)
	{
		// A node is a member at most once, and only a real change fires a shape change.
		if (!nodes.contains(node))
		{
			nodes.add(node);
			fireShapeChanged();
		}
	}

	public void remove(BasicNode node)
	{
		if (nodes.remove(node))
		{
			fireShapeChanged();
		}
	}

	public void dispose()
	{
		graph.remove(this);
	}
}
