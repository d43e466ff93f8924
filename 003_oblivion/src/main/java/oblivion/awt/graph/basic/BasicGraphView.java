package oblivion.awt.graph.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;

import oblivion.awt.graph.GraphItemComponent;
import oblivion.awt.graph.GraphItemRenderer;
import oblivion.graph.GraphEvent;
import oblivion.graph.GraphItem;
import oblivion.graph.GraphItemEvent;
import oblivion.graph.GraphItemListener;
import oblivion.graph.GraphListener;
import oblivion.graph.basic.BasicGraph;
import oblivion.graph.basic.BasicLink;
import oblivion.graph.basic.BasicNode;
import oblivion.graph.basic.BasicPack;
import oblivion.util.Bank;

// a view of a basic graph: one component per node, links and packs drawn beneath them, on a grid
// drawn in the foreground color; click selects a node, shift-click adds to the selection, drag moves

public class BasicGraphView extends JComponent implements GraphListener, GraphItemListener
{
	private final BasicGraph graph;
	private final Hashtable renderers = new Hashtable();	// item class -> renderer
	private final Hashtable components = new Hashtable();	// node -> component
	private final ArrayList selection = new ArrayList();	// selected components, in order of selection
	private Point grid = new Point(16, 16);				// grid units in pixels (x, y)
	private Point origin = new Point();					// view point shown at top left
	private Point drag;									// last point of a drag, or null

	public BasicGraphView(BasicGraph graph)
	{
		this.graph = graph;
		// No layout manager: node bounds are set only by place, from each node's position and the
		// origin.
		setLayout(null);
		setOpaque(true);
		setBackground(Color.white);
		setForeground(Color.lightGray);
		setFont(UIManager.getFont("Label.font"));
		graph.addGraphListener(this);

		MouseInputAdapter mouse = new MouseInputAdapter()
		{
			private boolean moved;							// the press has dragged

			public void mousePressed(MouseEvent e)
			{
				// Shift and control both extend the selection.
				select(getComponentAt(e.getPoint()), e.isShiftDown() || e.isControlDown());
				// Set on every press. A drag that starts on the background moves whatever is still
				// selected.
				drag = e.getPoint();
				moved = false;
			}

			public void mouseDragged(MouseEvent e)
			{
				if (drag != null)
				{
					// Each step is measured from the last drag point, which is updated after every
					// move.
					moveSelection(e.getX() - drag.x, e.getY() - drag.y);
					drag = e.getPoint();
					moved = true;
				}
			}

			// a plain click on a selected node (that kept the selection for a drag) selects it alone

			public void mouseReleased(MouseEvent e)
			{
				Component c = getComponentAt(e.getPoint());

				// On the background getComponentAt returns the view itself, which is never in the
				// selection.
				if (!moved && !e.isShiftDown() && !e.isControlDown() && selection.contains(c))
				{
					selection.clear();
					select(c, false);
				}
				drag = null;
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void setGraphItemRenderer(Class itemClass, GraphItemRenderer renderer)
	{
		// Lookup uses the item's exact runtime class, not its superclasses, so every item class
		// shown needs its own entry.
		renderers.put(itemClass, renderer);
	}

	public GraphItemComponent getGraphItemComponent(GraphItem item)
	{
		return (GraphItemComponent)components.get(item);
	}

	// return a copy of the selected node components, in order of selection

	public Bank getSelectedNodes()
	{
		Bank v = new Bank();

		for (int i = 0; i < selection.size(); i++)
		{
			v.add(selection.get(i));
		}
		return v;
	}

	public Point getGrid()
	{
		return new Point(grid);
	}

	public void setGrid(Point p)
	{
		grid = new Point(p);
		repaint();
	}

	// move every node to the closest grid point

	public void snapAllToGrid()
	{
		Object[] v = components.values().toArray();

		for (int i = 0; i < v.length; i++)
		{
			GraphItemComponent comp = (GraphItemComponent)v[i];
			Point p = comp.getPosition();

			// Snapping works in view coordinates and does not depend on the origin.
			comp.setPosition(new Point(snap(p.x, grid.x), snap(p.y, grid.y)));
		}
	}

	// return the union of the node bounds in view coordinates

	public Rectangle getFreeBounds()
	{
		Rectangle r = null;
		Object[] v = components.values().toArray();

		for (int i = 0; i < v.length; i++)
		{
			Rectangle b = ((Component)v[i]).getBounds();

			// Component bounds are screen coordinates relative to the origin; adding the origin
			// back gives view coordinates.
			b.translate(origin.x, origin.y);
			r = (r == null) ? b : r.union(b);
		}
		// With no nodes the result is an empty rectangle at (0, 0).
		return (r == null) ? new Rectangle() : r;
	}

	// scroll so that the specified view point is at the top left

	public void setOrigin(Point p)
	{
		origin = new Point(p);

		Object[] v = components.values().toArray();
		for (int i = 0; i < v.length; i++)
		{
			// Every node is placed again, since its bounds depend on the origin.
			place((GraphItemComponent)v[i]);
		}
		repaint();
	}

	// GRAPH LISTENER METHODS

	public void itemAdded(GraphEvent e)
	{
		GraphItem item = e.getItem();

		// Links and packs are listened to as well, so their changes repaint the view.
		item.addGraphItemListener(this);
		if (item instanceof BasicNode)
		{
			BasicNodeComponent comp = new BasicNodeComponent((BasicNode)item, this);
			// The free place is searched before the new component is added, so the node does not
			// block itself.
			Point p = freePlace(renderer(item).getSize(item, getFontMetrics(getFont())));

			components.put(item, comp);
			// Index 0 puts the newest node on top of the others.
			add(comp, 0);
			// setPosition fires shapeChanged, which sets the bounds through place, so the
			// component must already be in the table.
			comp.setPosition(p);
		}
		repaint();
	}

	public void itemRemoved(GraphEvent e)
	{
		GraphItem item = e.getItem();
		// Links and packs have no component, so comp is null for them.
		Component comp = (Component)components.remove(item);

		item.removeGraphItemListener(this);
		if (comp != null)
		{
			selection.remove(comp);
			remove(comp);
		}
		repaint();
	}

	// GRAPH ITEM LISTENER METHODS

	public void nameChanged(GraphItemEvent e)
	{
		shapeChanged(e);
	}

	public void objectChanged(GraphItemEvent e)
	{
		shapeChanged(e);
	}

	public void shapeChanged(GraphItemEvent e)
	{
		// Links and packs find no component but still repaint, since the view draws them itself.
		GraphItemComponent comp = (GraphItemComponent)components.get(e.getSource());

		if (comp != null)
		{
			place(comp);
		}
		repaint();
	}

	// PAINTING

	protected void paintComponent(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);

		// grid lines at multiples of the grid units in view coordinates

		g.setColor(getForeground());
		// floorMod starts the first line at or left of 0 even for a negative origin: origin -5
		// with grid 16 gives lines at -11, 5, 21. Math.max avoids a zero divisor, and a grid unit
		// of 0 or less draws no lines.
		for (int x = -Math.floorMod(origin.x, Math.max(grid.x, 1)); (grid.x > 0) && (x < w); x += grid.x)
		{
			g.drawLine(x, 0, x, h);
		}

		for (int y = -Math.floorMod(origin.y, Math.max(grid.y, 1)); (grid.y > 0) && (y < h); y += grid.y)
		{
			g.drawLine(0, y, w, y);
		}

		// packs under links; nodes are child components drawn on top

		Object[] items = graph.getItems();
		// Pass 0 draws packs and pass 1 draws links, so links lie over packs. Node components
		// paint after this, over both.
		for (int pass = 0; pass < 2; pass++)
		{
			for (int i = 0; i < items.length; i++)
			{
				Object[] nodes;

				if ((pass == 0) && (items[i] instanceof BasicPack))
				{
					nodes = ((BasicPack)items[i]).getNodes();
				}

				else if ((pass == 1) && (items[i] instanceof BasicLink))
				{
					nodes = new Object[] { ((BasicLink)items[i]).getFrom(), ((BasicLink)items[i]).getTo() };
				}

				else
				{
					continue;
				}

				Rectangle[] bounds = new Rectangle[nodes.length];
				for (int j = 0; j < nodes.length; j++)
				{
					// Every node of a link or pack must have a component here; bounds are screen
					// coordinates.
					bounds[j] = ((Component)components.get(nodes[j])).getBounds();
				}

				// A pack with no nodes is not drawn.
				if (bounds.length > 0)
				{
					renderer(items[i]).paint(g, (GraphItem)items[i], bounds, false);
				}
			}
		}
	}

	// draw a node component (called by the component)

	void paintNode(Graphics g, BasicNodeComponent comp)
	{
		// A node is drawn in its own coordinates, so its only bounds start at (0, 0).
		Rectangle[] bounds = { new Rectangle(0, 0, comp.getWidth(), comp.getHeight()) };

		renderer(comp.getItem()).paint(g, comp.getItem(), bounds, selection.contains(comp));
	}

	// PRIVATE METHODS

	private GraphItemRenderer renderer(Object item)
	{
		return (GraphItemRenderer)renderers.get(item.getClass());
	}

	// set component bounds from its position, its renderer's size and the origin

	private void place(GraphItemComponent comp)
	{
		Dimension d = renderer(comp.getItem()).getSize(comp.getItem(), getFontMetrics(getFont()));
		Point p = comp.getPosition();

		// Centres the component on its position. Position (100, 50), origin (20, 0) and size 40 by
		// 20 give bounds (60, 40, 40, 20).
		comp.setBounds(p.x - origin.x - d.width / 2, p.y - origin.y - d.height / 2, d.width, d.height);
	}

	// select the pressed node, adding it to (or with extend, toggling it in) the selection;
	// a press on the background clears the selection unless extending

	private void select(Component c, boolean extend)
	{
		boolean selected = selection.contains(c);

		// A press on a selected node without extend keeps the whole selection, so it can be
		// dragged together; mouseReleased narrows it afterwards.
		if (!extend && !selected)
		{
			selection.clear();
		}

		// Only node components are selectable; a press on the view itself changes nothing more.
		if (c instanceof BasicNodeComponent)
		{
			if (extend && selected)
			{
				selection.remove(c);
			}

			else if (!selected)
			{
				selection.add(c);
			}
		}
		repaint();
	}

	// return the first position, in rows from the top left of the visible area, where a node of
	// the specified size overlaps no other node; the centre of the visible area if there is none

	private Point freePlace(Dimension d)
	{
		Component[] v = getComponents();

		// Candidate centres step by 10 pixels, each node needing an 8-pixel margin. For a 40 by 20
		// node the first centre tried is (28, 18) on screen. A view with no size yet skips the
		// search.
		for (int y = d.height / 2 + 8; y + d.height / 2 + 8 <= getHeight(); y += 10)
		{
			for (int x = d.width / 2 + 8; x + d.width / 2 + 8 <= getWidth(); x += 10)
			{
				Rectangle r = new Rectangle(x - d.width / 2 - 8, y - d.height / 2 - 8, d.width + 16, d.height + 16);
				boolean free = true;

				for (int i = 0; i < v.length; i++)
				{
					// Every child counts, selected or not.
					free = free && !r.intersects(v[i].getBounds());
				}

				if (free)
				{
					// Adding the origin turns the screen point into view coordinates.
					return new Point(origin.x + x, origin.y + y);
				}
			}
		}
		return new Point(origin.x + getWidth() / 2, origin.y + getHeight() / 2);
	}

	private void moveSelection(int dx, int dy)
	{
		Object[] v = selection.toArray();

		for (int i = 0; i < v.length; i++)
		{
			GraphItemComponent comp = (GraphItemComponent)v[i];
			Point p = comp.getPosition();

			p.translate(dx, dy);
			comp.setPosition(p);
		}
	}

	// round value to the closest multiple of unit (unit 0 leaves it)

	private static int snap(int value, int unit)
	{
		// Halves round up, so with unit 16, 23 becomes 16, 24 becomes 32, and -24 becomes -16.
		return (unit <= 0) ? value : (int)Math.round((double)value / unit) * unit;
	}
}
