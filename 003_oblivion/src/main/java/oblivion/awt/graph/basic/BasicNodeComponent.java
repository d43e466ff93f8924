package oblivion.awt.graph.basic;

import java.awt.Graphics;

import oblivion.awt.graph.GraphItemComponent;
import oblivion.graph.basic.BasicNode;

// the component of a node in a basic graph view, drawn by the view's renderer for nodes

public class BasicNodeComponent extends GraphItemComponent
{
	private final BasicGraphView view;

	/**
	 * Holds the view it is shown in, which paints it.
	 */
	public BasicNodeComponent(BasicNode node, BasicGraphView view)
	{
		super(node);
		this.view = view;
	}

	public BasicNode getNode()
	{
		return (BasicNode)getItem();
	}

	protected void paintComponent(Graphics g)
	{
		// Painting is left to the view, which holds the renderers and the selection.
		view.paintNode(g, this);
	}
}
