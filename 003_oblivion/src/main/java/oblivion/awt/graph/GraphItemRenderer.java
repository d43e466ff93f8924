package oblivion.awt.graph;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import oblivion.graph.GraphItem;

// draws graph items of the classes it is registered for in a graph view

public interface GraphItemRenderer
{
	// return the size of a node item drawn with the specified font

	public Dimension getSize(GraphItem item, FontMetrics fm);

	// draw an item: a node into bounds[0], a link from bounds[0] to bounds[1], a pack around all bounds

	public void paint(Graphics g, GraphItem item, Rectangle[] bounds, boolean selected);
}
