package improvise.app.logical;

import improvise.app.logical.metadata.DeviseCursor;
import improvise.app.logical.metadata.DeviseRecordLink;
import improvise.app.logical.metadata.DeviseView;
import improvise.app.logical.metadata.DeviseVisualLink;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import oblivion.awt.graph.GraphItemRenderer;
import oblivion.graph.GraphItem;
import oblivion.graph.basic.BasicLink;
import oblivion.graph.basic.BasicNode;
import oblivion.graph.basic.BasicPack;

// draws the nodes of a logical graph by the kind of their object (views as boxes, links as ellipses,
// cursors as triangles), the edges between them as lines or arrows, and packs as translucent boxes

public final class LogicalGraphRenderer implements GraphItemRenderer
{
	/**
	 * Indexed by getType(), which must be 0 to 2 or labels() throws.
	 */
	private static final String[] TYPES = { "X", "Y", "XY" };	// link/cursor types

	private static final Color VIEW_COLOR = new Color(255, 255, 224);
	private static final Color VISUAL_COLOR = new Color(200, 220, 255);
	private static final Color RECORD_COLOR = new Color(200, 240, 200);
	private static final Color CURSOR_COLOR = new Color(255, 215, 200);
	private static final Color SELECT_COLOR = new Color(0, 0, 192);

	private static final int PACK_MARGIN = 6;		// space between pack box and its nodes
	private static final int ARROW = 9;				// arrow head length

	// return the size of a node: its labels plus room for its shape

	public Dimension getSize(GraphItem item, FontMetrics fm)
	{
		String[] labels = labels(item);
		int w = 0;

		for (int i = 0; i < labels.length; i++)
		{
			w = Math.max(w, fm.stringWidth(labels[i]));
		}

		int h = labels.length * fm.getHeight();

		if (item.getObject() instanceof DeviseView)
		{
			return new Dimension(w + 16, h + 12);
		}

		else if (item.getObject() instanceof DeviseCursor)
		{
			// The label sits in the wide lower part of the triangle, so the node gets 2h extra
			// width and double height. For example, labels 50 wide and 30 tall give 118 by 68.
			return new Dimension(w + 2 * h + 8, 2 * h + 8);
		}

		// Ellipses get more padding than boxes because their curved edges cut into the corners of
		// the label block.
		return new Dimension(w + 28, h + 16);
	}

	public void paint(Graphics g, GraphItem item, Rectangle[] bounds, boolean selected)
	{
		Graphics2D g2 = (Graphics2D)g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if (item instanceof BasicNode)
		{
			paintNode(g2, item, bounds[0], selected);
		}

		else if (item instanceof BasicLink)
		{
			// A link's bounds are those of its two end nodes: bounds[0] is where it starts and
			// bounds[1] is where it ends.
			paintLink(g2, bounds[0], bounds[1], ((BasicLink)item).isDirected());
		}

		else if (item instanceof BasicPack)
		{
			// A pack's bounds are those of its member nodes, and there must be at least one.
			paintPack(g2, item.getObject(), bounds);
		}
	}

	// PRIVATE METHODS

	private void paintNode(Graphics2D g, GraphItem item, Rectangle r, boolean selected)
	{
		Object object = item.getObject();
		// Shapes are inset by 1 pixel so that the 2-pixel selection stroke stays inside r.
		int w = r.width - 2;
		int h = r.height - 2;
		String[] labels = labels(item);
		FontMetrics fm = g.getFontMetrics();
		int lh = labels.length * fm.getHeight();
		int y = r.y + (r.height - lh) / 2;

		g.setStroke(new BasicStroke(selected ? 2.0f : 1.0f));
		if (object instanceof DeviseView)
		{
			g.setColor(VIEW_COLOR);
			g.fillRect(r.x + 1, r.y + 1, w, h);
			g.setColor(selected ? SELECT_COLOR : Color.black);
			g.drawRect(r.x + 1, r.y + 1, w, h);
		}

		else if (object instanceof DeviseCursor)
		{
			Polygon p = new Polygon();

			// The apex is at the top centre and the base runs along the bottom.
			p.addPoint(r.x + r.width / 2, r.y + 1);
			p.addPoint(r.x + 1, r.y + h);
			p.addPoint(r.x + w, r.y + h);
			g.setColor(CURSOR_COLOR);
			g.fillPolygon(p);
			g.setColor(selected ? SELECT_COLOR : Color.black);
			g.drawPolygon(p);
			// The labels move down to where the triangle is wide, 4 pixels above its base.
			y = r.y + r.height - lh - 4;
		}

		else
		{
			g.setColor((object instanceof DeviseRecordLink) ? RECORD_COLOR : VISUAL_COLOR);
			g.fillOval(r.x + 1, r.y + 1, w, h);
			g.setColor(selected ? SELECT_COLOR : Color.black);
			g.drawOval(r.x + 1, r.y + 1, w, h);
		}

		g.setColor(Color.black);
		for (int i = 0; i < labels.length; i++)
		{
			int x = r.x + (r.width - fm.stringWidth(labels[i])) / 2;

			g.drawString(labels[i], x, y + i * fm.getHeight() + fm.getAscent());
		}
	}

	// draw a line between the borders of two nodes, with an arrow head at the second if directed

	private void paintLink(Graphics2D g, Rectangle from, Rectangle to, boolean directed)
	{
		// Each end aims at the other node's centre, so the line runs centre to centre, clipped at
		// both borders.
		Point a = border(from, new Point((int)to.getCenterX(), (int)to.getCenterY()));
		Point b = border(to, new Point((int)from.getCenterX(), (int)from.getCenterY()));

		g.setColor(Color.darkGray);
		g.setStroke(new BasicStroke(1.5f));
		g.drawLine(a.x, a.y, b.x, b.y);

		if (directed)
		{
			// The two barbs lie ARROW pixels back from the tip at 0.4 radians either side. For
			// angle 0 they land at (b.x - 8, b.y + 3) and (b.x - 8, b.y - 4).
			double angle = Math.atan2(b.y - a.y, b.x - a.x);
			Polygon p = new Polygon();

			p.addPoint(b.x, b.y);
			p.addPoint(b.x - (int)Math.round(ARROW * Math.cos(angle - 0.4)), b.y - (int)Math.round(ARROW * Math.sin(angle - 0.4)));
			p.addPoint(b.x - (int)Math.round(ARROW * Math.cos(angle + 0.4)), b.y - (int)Math.round(ARROW * Math.sin(angle + 0.4)));
			g.fillPolygon(p);
		}
	}

	// draw a translucent box around the member nodes of a pack

	private void paintPack(Graphics2D g, Object object, Rectangle[] bounds)
	{
		// Works on a copy so that add and grow leave the caller's rectangle untouched.
		Rectangle r = new Rectangle(bounds[0]);
		Color c = (object instanceof DeviseRecordLink) ? RECORD_COLOR : VISUAL_COLOR;

		for (int i = 1; i < bounds.length; i++)
		{
			r.add(bounds[i]);
		}
		r.grow(PACK_MARGIN, PACK_MARGIN);

		// An alpha of 96 out of 255 lets the member nodes show through the pack.
		g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 96));
		g.fillRoundRect(r.x, r.y, r.width, r.height, 16, 16);
		g.setColor(c.darker());
		g.setStroke(new BasicStroke(1.0f));
		g.drawRoundRect(r.x, r.y, r.width, r.height, 16, 16);
	}

	// return the point where the line from the centre of r toward p leaves r

	private static Point border(Rectangle r, Point p)
	{
		double cx = r.getCenterX();
		double cy = r.getCenterY();
		double dx = p.x - cx;
		double dy = p.y - cy;
		// A zero offset sets no limit on that axis. The min with 1 returns p itself when p lies
		// inside r. For example, a 100 by 40 box centred at (50, 20) with p at (250, 20) gives s
		// 0.25 and the point (100, 20).
		double sx = (dx == 0) ? 1.0 : (r.width / 2.0) / Math.abs(dx);
		double sy = (dy == 0) ? 1.0 : (r.height / 2.0) / Math.abs(dy);
		double s = Math.min(1.0, Math.min(sx, sy));

		return new Point((int)Math.round(cx + dx * s), (int)Math.round(cy + dy * s));
	}

	// return the label lines of a node: its name (the object's title) and its object's kind

	private static String[] labels(GraphItem item)
	{
		Object object = item.getObject();

		if (object instanceof DeviseVisualLink)
		{
			// The second line shows the kind of link and its type.
			return new String[] { item.getName(), "visual " + TYPES[((DeviseVisualLink)object).getType()] };
		}

		else if (object instanceof DeviseRecordLink)
		{
			return new String[] { item.getName(), "record" };
		}

		else if (object instanceof DeviseCursor)
		{
			return new String[] { item.getName(), "cursor " + TYPES[((DeviseCursor)object).getType()] };
		}

		return new String[] { item.getName() };
	}
}
