package oblivion.awt.graph;

import java.awt.Point;

import javax.swing.JComponent;

import oblivion.graph.GraphItem;

// the component that shows a graph item in a graph view

public class GraphItemComponent extends JComponent
{
	private final GraphItem item;
	private Point position = new Point();			// centre in view coordinates, y down

	public GraphItemComponent(GraphItem item)
	{
		this.item = item;
	}

	public GraphItem getItem()
	{
		return item;
	}

	public Point getPosition()
	{
		// Returns a copy. Changing the point does not move the item; setPosition does, and it
		// notifies.
		return new Point(position);
	}

	// move item to the specified position; the item tells its listeners (the view places it)

	public void setPosition(Point p)
	{
		// Copied, so later changes to the caller's point do not move the item.
		position = new Point(p);
		item.fireShapeChanged();
	}
}
