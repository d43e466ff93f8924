/*
 * A link between two nodes of a BasicGraph that joins the graph when constructed and leaves it in
 * dispose.
 */
package oblivion.graph.basic;

import oblivion.graph.GraphItem;

// a link from one node to another, directed or not

public class BasicLink extends GraphItem
{
	private final BasicGraph graph;
	private final BasicNode from;
	private final BasicNode to;
	private final boolean directed;

	public BasicLink(BasicGraph graph, BasicNode from, BasicNode to, boolean directed)
	{
		super(null, null);
		this.graph = graph;
		this.from = from;
		this.to = to;
		this.directed = directed;
		// Called last so graph listeners notified by add see all the fields already set.
		graph.add(this);
	}

	public BasicNode getFrom()
	{
		return from;
	}

	public BasicNode getTo()
	{
		return to;
	}

	public boolean isDirected()
	{
		return directed;
	}

	public void dispose()
	{
		graph.remove(this);
	}
}
