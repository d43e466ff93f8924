package improvise.app.logical;

import improvise.app.logical.metadata.DeviseCursor;
import improvise.app.logical.metadata.DeviseObject;
import improvise.app.logical.metadata.DeviseRecordLink;
import improvise.app.logical.metadata.DeviseView;
import improvise.app.logical.metadata.DeviseVisualLink;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import oblivion.app.Application;
import oblivion.app.Document;
import oblivion.awt.better.BetterExternalFrame;
import oblivion.awt.graph.GraphItemComponent;
import oblivion.awt.graph.basic.BasicGraphView;
import oblivion.awt.graph.basic.BasicNodeComponent;
import oblivion.db.Attribute;
import oblivion.db.DBUtilities;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordFormat;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.TableIterator;
import oblivion.db.io.RecordReader;
import oblivion.graph.GraphEvent;
import oblivion.graph.GraphItemEvent;
import oblivion.graph.GraphItemListener;
import oblivion.graph.GraphListener;
import oblivion.graph.basic.BasicGraph;
import oblivion.graph.basic.BasicLink;
import oblivion.graph.basic.BasicNode;
import oblivion.graph.basic.BasicPack;
import oblivion.util.Bank;
import oblivion.util.Scriptable;
import oblivion.util.SearchUtilities;
import oblivion.util.SortUtilities;
import oblivion.util.StringUtilities;

public final class LogicalDocument extends Document implements GraphItemListener, GraphListener, Scriptable
{
	public static final String[] ELEMENTS =				// menu items for creating graph nodes
	{
		"View",
		"Record Link",
		"Visual Link (X)", "Visual Link (Y)", "Visual Link (XY)",
		"Cursor (X)", "Cursor (Y)", "Cursor (XY)",
		"Record Cursor (X)", "Record Cursor (Y)", "Record Cursor (XY)"
	};

	public static final String[] CONNECTIONS =			// menu items for creating graph edges
	{
		"Visual Link", 
		"Record Link Source",
		"Record link Destination",
		"Cursor Source", 
		"Cursor Destination"
	};

	public static final String[] FORMATS =				// menu items for node formatting
	{
		"Font...",
		"Background Color...",
		"Grid Color..."
	};

	public static final Rectangle DEFAULT_BOUNDS =		// default content frame bounds
		new Rectangle(50, 50, 512, 384);

	private static final int[] WIDTHS =					// column widths for script purpose
	{
		10, 12, 16, 32
	};

	private static final String[] TYPES =				// cursor/link types
	{
		"X",
		"Y",
		"XY"
	};

	private static final Attribute[] ATTRIBUTES =		// attributes for scripts
	{
		new Attribute(String.class, "Item"),
		new Attribute(String.class, "Name"),
		new Attribute(String.class, "Type"),
		new Attribute(String.class, "Dst-Master"),
		new Attribute(String.class, "Src-Slave")
	};

	private static Schema SCHEMA =						// schema for script file reads
		new Schema(ATTRIBUTES);

	private BasicGraph graph;							// structural graph in document
	private Hashtable nodes;							// hashtable: names -> nodes
	private Hashtable packs;							// hashtable: names -> packs

	private transient BetterExternalFrame frame;		// external window for document
	private transient BasicGraphView content;			// content component in frame
	private transient LogicalGraphRenderer renderer;	// graph item renderer

	// create document and output file

	public LogicalDocument(Application application, File file) throws IOException
	{
		super(application, file);
	}

	// create document without output file

	public LogicalDocument(Application application, String title)
	{
		super(application, title);
	}

	// create document from scratch

	public LogicalDocument(Application application)
	{
		super(application);
	}
	
	// return content component in this document

	public BasicGraphView getContent()
	{
		return content;
	}
	
	// create an item of the specified type (from elements menu)

	public void doItemsCreate(String type)
	{
		int index = SearchUtilities.linearIndexOf(ELEMENTS, type);
		String name = null;

		// return on illegal type

		if (index == -1)
		{
			return;
		}

		// generate unique name for new item

		switch(index)
		{
			case 0:
			{
				name = uniqueName("View");
				break;
			}

			case 1:
			case 2:
			case 3:
			case 4:
			{
				name = uniqueName("Link");
				break;
			}
			
			case 5:
			case 6:
			case 7:
			{
				name = uniqueName("Cursor");
				break;
			}
		}

		// create new item

		switch(index)
		{
			case 0:
			{
				addView(name, name);
				break;
			}

			case 1:
			{
				addRecordLink(name, name);
				break;
			}

			case 2:
			{
				addVisualLink(name, name, TYPES[0]);
				break;
			}

			case 3:
			{
				addVisualLink(name, name, TYPES[1]);
				break;
			}

			case 4:
			{
				addVisualLink(name, name, TYPES[2]);
				break;
			}

			case 5:
			{
				addCursor(name, name, TYPES[0]);
				break;
			}

			case 6:
			{
				addCursor(name, name, TYPES[1]);
				break;
			}

			case 7:
			{
				addCursor(name, name, TYPES[2]);
				break;
			}
		}		
	}

	// destroy all selected nodes

	public void doItemsDestroy()
	{
		Bank v = content.getSelectedNodes();
		int n = v.size();
		
		// destroy selected items one by one
		
		for (int i = 0; i < n; i++)
		{
			BasicNodeComponent comp = (BasicNodeComponent)v.at(i);
			BasicNode node = comp.getNode();
			DeviseObject object = (DeviseObject)node.getObject();
			String name = object.getName();

			// remove by type

			if (object instanceof DeviseView)
			{
				removeView(name);
			}

			else if (object instanceof DeviseVisualLink)
			{
				removeVisualLink(name);				
			}

			else if (object instanceof DeviseRecordLink)
			{
				removeRecordLink(name);
			}

			else if (object instanceof DeviseCursor)
			{
				removeCursor(name);
			}
		}
	}

	// create a connection of the specified type (from connections menu)

	public void doItemsConnect(String type)
	{
		int index = SearchUtilities.linearIndexOf(CONNECTIONS, type);
		Bank v = content.getSelectedNodes();
		int n = v.size();

		// Each unordered pair of selected nodes is tried once. The earlier one in the selection is
		// the source, so a directed connection in the wrong order does nothing. An unknown type
		// gives index -1, which allows any valid kind.
		for (int i = 0; i < n; i++)
		{
			BasicNodeComponent srcComp = (BasicNodeComponent)v.at(i);
			BasicNode srcNode = srcComp.getNode();
			DeviseObject srcObject = (DeviseObject)srcNode.getObject();

			for (int j = i + 1; j < n; j++)
			{
				BasicNodeComponent dstComp = (BasicNodeComponent)v.at(j);
				BasicNode dstNode = dstComp.getNode();
				DeviseObject dstObject = (DeviseObject)dstNode.getObject();

				connect(srcObject, dstObject, index);
			}
		}
	}

	// create unique name that starts with specified string

	private String uniqueName(String base)
	{
		String name;
		int i = 0;

		do
		{
			// Numbering starts at 0 and takes the first free suffix, e.g. "View 0", then "View 1".
			name = base + " " + i++;
		}

		while (nodes.get(name) != null);
		return name;
	}

	// apply the selected format to selected nodes (from format menu)

	public void doFormat(String type)
	{
		int index = SearchUtilities.linearIndexOf(FORMATS, type);

		switch(index)
		{
			case 0:	// fonts selection

			System.err.println("Fonts selection not implemented");
			break;			

			case 1:	// background color selection

			{
				Color color = content.getBackground();
				color = JColorChooser.showDialog(frame, type, color);
				if (color != null)
				{
					content.setBackground(color);
				}
				break;			
			}

			// The "Grid Color..." item edits the content's foreground color.
			case 2:	// foreground color selection

			{
				Color color = content.getForeground();
				color = JColorChooser.showDialog(frame, type, color);
				if (color != null)
				{
					content.setForeground(color);
				}
				break;			
			}
		}

	}

	// set grid properties

	public void setGrid(int unit, boolean horizontal)
	{
		Point p = content.getGrid();
		// horizontal sets the x grid unit; otherwise the y unit is set.
		if (horizontal)
		{
			p.x = unit;
		}

		else
		{
			p.y = unit;
		}

		content.setGrid(p);
	}
	
	// move all graphical items to closest grid location

	public void snapAllToGrid()
	{
		content.snapAllToGrid();
	}
	
	// set document file and update frame title

	public void setFile(File file)
	{
		super.setFile(file);
		// The frame is created in initialize, so this must not run before it.
		frame.setTitle(file.getName());
	}

	// initialize document (do not open file)

	public void initialize()
	{
		// The graph listener is added before any node exists, so items made later by read or menus
		// get item listeners and mark the document dirty.
		nodes = new Hashtable();
		packs = new Hashtable();
		graph = new BasicGraph();
		content = new BasicGraphView(graph);
		renderer = new LogicalGraphRenderer();
		content.setGraphItemRenderer(BasicNode.class, renderer);
		content.setGraphItemRenderer(BasicLink.class, renderer);
		content.setGraphItemRenderer(BasicPack.class, renderer);
		graph.addGraphListener(this);

		String title = getFile().getName();
		JMenuBar menu = new LogicalMenuBar(this);
		Image icon = (Image)getApplication().getProperty("icon");

		// create external frame for content component in document

		frame = BetterExternalFrame.create(title, content, icon, menu, DEFAULT_BOUNDS, true);

		// add listener to frame for closing events

		new CloseAdapter(this, frame);
	}

	// terminate this document, close opened files, windows etc

	public void terminate()
	{
		// The frame is hidden before it is disposed.
		frame.setVisible(false);
		frame.dispose();
	}

	// bring document to front of screen

	public void toFront()
	{
		frame.toFront();
	}

	// update document window after UI changes (if document owns windows)

	public void updateUI()
	{
		SwingUtilities.updateComponentTreeUI(frame);
	}

	// print document to specified graphics context

	public void print(Graphics g)
	{
		frame.print(g);
	}

	// return a preferred component to use for snapshots

	public JComponent snapshotTarget()
	{
		return null;
	}

	// save document scripts to specified writer

	public void write(Writer w) throws IOException
	{
		PrintWriter pw = new PrintWriter(w);
		String comment = "##";
		String stars = StringUtilities.repeatString("****************", 78);
		String separator = comment + stars;

		pw.println(separator);
		pw.println(comment + " " + this.getFile().getName() + " Logical Layout Command Script");
		pw.println(separator);
		pw.println(comment + " File: " + this.getFile().getName());
		pw.println(comment + " " + StringUtilities.lastModified());
		pw.println(separator);
		pw.println();

		// create vector of node names and sort it

		Bank names = new Bank();
		Enumeration e = nodes.keys();
		while (e.hasMoreElements())
		{
			names.add(e.nextElement());
		}
		SortUtilities.sortStrings(names);
		int n = names.size();

		// write view creation scripts

		for (int i = 0; i < n; i++)
		{
			String name = (String)names.at(i);
			BasicNode node = (BasicNode)nodes.get(name);
			DeviseObject object = (DeviseObject)node.getObject();
			if (object instanceof DeviseView)
			{
				writeCreate(pw, object);
				pw.println();
			}
		}
		pw.println();

		// write record link creation and connect scripts

		for (int i = 0; i < n; i++)
		{
			String name = (String)names.at(i);
			BasicNode node = (BasicNode)nodes.get(name);
			DeviseObject object = (DeviseObject)node.getObject();
			if (object instanceof DeviseRecordLink)
			{
				DeviseRecordLink rlink = (DeviseRecordLink)object;

				// write creation script

				writeCreate(pw, object);
				pw.println();

				// write connect script(s)

				if (rlink.getSrcView() != null)
				{
					writeConnect(pw, rlink.getSrcView(), rlink);
					pw.println();
				}

				Bank v = rlink.getDstViews();
				for (int j = 0; j < v.size(); j++)
				{
					DeviseView view = (DeviseView)v.at(j);
					writeConnect(pw, rlink, view);
					pw.println();
				}
				pw.println();
			}
		}

		// write visual link creation and connect scripts

		for (int i = 0; i < n; i++)
		{
			String name = (String)names.at(i);
			BasicNode node = (BasicNode)nodes.get(name);
			DeviseObject object = (DeviseObject)node.getObject();
			if (object instanceof DeviseVisualLink)
			{
				DeviseVisualLink vlink = (DeviseVisualLink)object;

				// write creation script

				writeCreate(pw, object);
				pw.println();

				// write connect script(s)

				Bank v = vlink.getViews();
				for (int j = 0; j < v.size(); j++)
				{
					DeviseView view = (DeviseView)v.at(j);
					writeConnect(pw, vlink, view);
					pw.println();
				}
				pw.println();
			}
		}

		// write cursor creation and connect scripts

		for (int i = 0; i < n; i++)
		{
			String name = (String)names.at(i);
			BasicNode node = (BasicNode)nodes.get(name);
			DeviseObject object = (DeviseObject)node.getObject();
			if (object instanceof DeviseCursor)
			{
				DeviseCursor cursor = (DeviseCursor)object;

				// write creation script

				writeCreate(pw, object);
				pw.println();

				// write connect script(s)

				if (cursor.getSrcView() != null)
				{
					writeConnect(pw, cursor.getSrcView(), cursor);
					pw.println();
				}

				if (cursor.getDstView() != null)
				{
					writeConnect(pw, cursor, cursor.getDstView());
					pw.println();
				}
				pw.println();
			}
		}

		// write location scripts for all nodes

		for (int i = 0; i < n; i++)
		{
			String name = (String)names.at(i);
			BasicNode node = (BasicNode)nodes.get(name);
			DeviseObject object = (DeviseObject)node.getObject();

			writeLocate(pw, object);
			pw.println();
		}

		// write document footer

		pw.println();
		pw.println(separator);
		pw.flush();
	}

	// read document scripts from specified reader

	public void read(Reader r) throws IOException
	{
		BufferedReader br = new BufferedReader(r);
		RecordReader reader = new RecordReader(br, RecordFormat.WS, SCHEMA);
		MemoryTable table = new MemoryTable(SCHEMA);
		Record[] rs = new Record[1024];
		int n = 0;
		int m = 0;
		int t = 0;
		int result;

		// fill a memory table with Record objects

		do
		{
			// Records are taken from the manager 1024 at a time. t counts every read attempt,
			// corrupt ones included, so a corrupt line uses up a slot and the next batch is
			// fetched when t, not n, reaches a multiple of 1024.
			int p = t % 1024;
			if (p == 0)
			{
				RecordManager.DEFAULT.get(SCHEMA, rs);				
			}
			result = reader.read(rs[p]);
			
			if (result == 0)		// correct record
			{
				// IDs number only the correct records, 0..n-1, with no gaps for corrupt lines.
				rs[p].setID(n);
				table.add(rs[p]);
				// Progress prints only at batch boundaries and only if the record read there is
				// correct.
				if (DBUtilities.VERBOSE_FINE && (p == 0) && (n != 0))
				{
					System.out.println("    Read " + n + " records");
				}
				n++;
			}

			else if (result == 2)	// corrupt record
			{
				if (DBUtilities.VERBOSE_FINE)
				{
					System.out.println("    Corrupt record at line " + t);
					System.out.println("      " + rs[p]);
				}
				m++;
			}	

			t++;	
		}
		while (result != -1);		// end of input

		// output record read statistics

		if (DBUtilities.VERBOSE_FINE)
		{
			System.out.println("    Correct records: " + n);
			System.out.println("    Corrupt records: " + m);
		}

		// execute every record from a memory table sequentially

		try
		{
			TableIterator i = table.scan();
			while (!i.atEnd())
			{
				try
				{
					Record rr = i.getRecord();
					int nn = rr.size();
					String command = rr.getString(0);
					// Field 0 is the command; the other fields become argv in order, so a record
					// with nn fields gives nn - 1 arguments.
					Object[] argv = new Object[nn - 1];

					// fill argument array with scalar objects

					for (int j = 1; j < nn; j++)
					{
						argv[j - 1] = rr.at(j).getValue();
					}

					// execute current command

					execute(command, argv);
				}
				catch (Exception e)
				{
					// skip record that fails to execute
				}
				i.advance();
			}
		}
		catch (Exception ex)
		{
			// Only failures of the table scan itself reach here; failures inside a command are
			// caught per record above.
			throw new IOException("Exception while parsing document");
		}

		// fit frame around graph with a margin

		Rectangle s = content.getFreeBounds();
		Dimension fd = frame.getSize();
		Dimension cd = content.getSize();
		int margin = 10;
			
		// The origin moves so the graph's top-left corner sits margin pixels inside the view.
		content.setOrigin(new Point(s.x - margin, s.y - margin));
		// Frame size is graph size plus decorations (frame minus content) plus a margin on each
		// side. For a 400x300 graph, a 512x384 frame and 500x350 content: 400 + 12 + 20 = 432
		// wide, 300 + 34 + 20 = 354 high.
		frame.setSize(s.width + fd.width - cd.width + 2 * margin, s.height + fd.height - cd.height + 2 * margin);
	}

	// LOGICAL ITEM LISTENER METHODS

	// called whenever a name of item has changed

	public void nameChanged(GraphItemEvent e)
	{
		setDirty(true);
	}

	// called whenever an object of item has changed

	public void objectChanged(GraphItemEvent e)
	{
		setDirty(true);
	}

	// called whenever a shape of item has changed

	public void shapeChanged(GraphItemEvent e)
	{
		setDirty(true);
	}

	// GRAPH LISTENER METHODS

	// called whenever an item has been added to graph

	public void itemAdded(GraphEvent e)
	{
		// Only items of this document's graph are tracked; their name, object or shape changes set
		// the dirty flag.
		if (e.getSource() == graph)
		{
			e.getItem().addGraphItemListener(this);
		}
	}

	// called whenever an item has been removed from graph

	public void itemRemoved(GraphEvent e)
	{
		if (e.getSource() == graph)
		{
			e.getItem().removeGraphItemListener(this);
		}
	}

	// SCRIPTABLE INTERFACE

	public void execute(String command, Object[] argv)
	{
		if (command.equals("create"))
		{
			String type = (String)argv[0];
			String name = (String)argv[1];
			String title = (String)argv[2];

			// create item by type

			if (type.startsWith("view"))
			{
				addView(name, title);
			}		

			else if (type.startsWith("vislink") ||
				type.startsWith("pile"))
			{
				addVisualLink(name, title, type);
			}

			else if (type.startsWith("reclink"))
			{
				addRecordLink(name, title);
			}
			
			else if (type.startsWith("cursor"))
			{
				addCursor(name, title, type);
			}
		}

		else if (command.equals("connect"))
		{
			String srcName = (String)argv[0];
			String dstName = (String)argv[1];
			BasicNode srcNode = (BasicNode)nodes.get(srcName);
			BasicNode dstNode = (BasicNode)nodes.get(dstName);

			// return if source or destination are invalid

			if ((srcNode == null) || (dstNode == null))
			{
				return;
			}

			// connect objects

			DeviseObject src = (DeviseObject)srcNode.getObject();
			DeviseObject dst = (DeviseObject)dstNode.getObject();
			connect(src, dst, -1);
		}

		else if (command.equals("locate"))
		{
			String name = (String)argv[0];
			int x = Integer.valueOf((String)argv[1]).intValue();
			int y = Integer.valueOf((String)argv[2]).intValue();
			
			// Scripts store y pointing up while the component's y points down, so y is negated
			// here and again in writeLocate; a saved "locate" of 40 -120 puts the node at screen
			// (40, 120).
			locate(name, new Point(x, -y));
		}
	}

	// PRIVATE METHODS

	// write creation script for specified object

	private void writeCreate(Writer w, DeviseObject object) throws IOException
	{
		String type;

		// determine object type

		if (object instanceof DeviseView)
		{
			type = "view";
		}

		else if (object instanceof DeviseRecordLink)
		{
			// The reader only checks the "reclink" prefix, so the trailing "+" is ignored on load.
			type = "reclink+";
		}

		else if (object instanceof DeviseVisualLink)
		{
			type = "vislink" + TYPES[((DeviseVisualLink)object).getType()];
		}

		else if (object instanceof DeviseCursor)
		{
			type = "cursor" + TYPES[((DeviseCursor)object).getType()];
		}
		
		else
		{
			return;
		}

		// write command and arguments

		String command = "create";
		String name = "\"" + object.getName() + "\"";
		String title = "\"" + object.getTitle() + "\"";
	
		// Each field is padded to a fixed width so the columns line up; the last field is not
		// padded.
		w.write(StringUtilities.fixedWidthString(command, WIDTHS[0]));
		w.write(StringUtilities.fixedWidthString(type, WIDTHS[1]));
		w.write(StringUtilities.fixedWidthString(name, WIDTHS[2]));
		w.write(title);
	}

	// write connection script for specified objects

	private void writeConnect(Writer w, DeviseObject src, DeviseObject dst) throws IOException
	{
		String command = "connect";
		String srcName = "\"" + src.getName() + "\"";
		String dstName = "\"" + dst.getName() + "\"";

		w.write(StringUtilities.fixedWidthString(command, WIDTHS[0]));
		// The connect source is padded to WIDTHS[1], the same width create uses for the type
		// column.
		w.write(StringUtilities.fixedWidthString(srcName, WIDTHS[1]));
		w.write(dstName);
	}

	// write location script for specified object

	private void writeLocate(Writer w, DeviseObject object) throws IOException
	{
		BasicNode node = (BasicNode)nodes.get(object.getName());
		if (node == null)
		{
			return;
		}
		GraphItemComponent comp = content.getGraphItemComponent(node);
		Point p = comp.getPosition();

		String command = "locate";
		String name = "\"" + object.getName() + "\"";
		String x = Integer.toString(p.x);
		// Negated to match execute, which flips y back when the script is read, so positions
		// survive a save and load.
		String y = Integer.toString(-p.y);

		w.write(StringUtilities.fixedWidthString(command, WIDTHS[0]));
		w.write(StringUtilities.fixedWidthString(name, WIDTHS[1]));
		w.write(StringUtilities.fixedWidthString(x, WIDTHS[2]));
		w.write(y);
	}
	
	// test if two objects can be connected of the specified type

	private boolean canConnect(DeviseObject src, DeviseObject dst, int index)
	{
		if ((src == null) || (dst == null))
		{
			return false;
		}

		// index -1 (script load) accepts any pairing; 0 to 4 follow the CONNECTIONS menu order.
		// Visual links are undirected, so index 0 accepts either order.
		if (((index == -1) || (index == 0)) && (src instanceof DeviseView) && (dst instanceof DeviseVisualLink))
		{
			return canConnect((DeviseView)src, (DeviseVisualLink)dst);
		}

		else if (((index == -1) || (index == 0)) && (src instanceof DeviseVisualLink) && (dst instanceof DeviseView))
		{
			return canConnect((DeviseView)dst, (DeviseVisualLink)src);
		}

		else if (((index == -1) || (index == 1)) && (src instanceof DeviseView) && (dst instanceof DeviseRecordLink))
		{
			return canConnect((DeviseView)src, (DeviseRecordLink)dst);
		}

		else if (((index == -1) || (index == 2)) && (src instanceof DeviseRecordLink) && (dst instanceof DeviseView))
		{
			return canConnect((DeviseRecordLink)src, (DeviseView)dst);
		}

		else if (((index == -1) || (index == 3)) && (src instanceof DeviseView) && (dst instanceof DeviseCursor))
		{
			return canConnect((DeviseView)src, (DeviseCursor)dst);
		}

		else if (((index == -1) || (index == 4)) && (src instanceof DeviseCursor) && (dst instanceof DeviseView))
		{
			return canConnect((DeviseCursor)src, (DeviseView)dst);
		}
		
		else
		{
			return false;
		}
	}

	// connect two objects of the specified type

	private void connect(DeviseObject src, DeviseObject dst, int index)
	{
		if (!canConnect(src, dst, index))
		{
			return;
		}

		if (((index == -1) || (index == 0)) && (src instanceof DeviseView) && (dst instanceof DeviseVisualLink))
		{
			connect((DeviseView)src, (DeviseVisualLink)dst);
		}

		else if (((index == -1) || (index == 0)) && (src instanceof DeviseVisualLink) && (dst instanceof DeviseView))
		{
			connect((DeviseView)dst, (DeviseVisualLink)src);
		}

		else if (((index == -1) || (index == 1)) && (src instanceof DeviseView) && (dst instanceof DeviseRecordLink))
		{
			connect((DeviseView)src, (DeviseRecordLink)dst);
		}

		else if (((index == -1) || (index == 2)) && (src instanceof DeviseRecordLink) && (dst instanceof DeviseView))
		{
			connect((DeviseRecordLink)src, (DeviseView)dst);
		}

		else if (((index == -1) || (index == 3)) && (src instanceof DeviseView) && (dst instanceof DeviseCursor))
		{
			connect((DeviseView)src, (DeviseCursor)dst);
		}

		else if (((index == -1) || (index == 4)) && (src instanceof DeviseCursor) && (dst instanceof DeviseView))
		{
			connect((DeviseCursor)src, (DeviseView)dst);
		} 
	}
	
	// create a new node with view object and specified name, title

	private void addView(String name, String title)
	{
		// A name already in use is ignored, so a repeated create line in a script does not make a
		// duplicate.
		if (nodes.get(name) != null)
		{
			return;
		}

		DeviseView object = new DeviseView(name, title);
		// Nodes are keyed by name but display the title; menu-created items use the same string
		// for both.
		BasicNode node = new BasicNode(graph, title, object);

		nodes.put(name, node);
	}

	// delete an existing node with view object and specified name

	private void removeView(String name)
	{
		// Removed from the table first, so a second call for the same name returns early.
		BasicNode node = (BasicNode)nodes.remove(name);

		// return if node does not exist

		if (node == null)
		{
			return;
		}

		// drop graph object before deleting it
		
		node.dispose();
		((DeviseObject)node.getObject()).dispose();
	}	

	// create a new node with visual link object and specified name, title and type

	private void addVisualLink(String name, String title, String type)
	{
		if (nodes.get(name) != null)
		{
			return;
		}

		DeviseVisualLink object = new DeviseVisualLink(name, title);
		// XY is tested first because "XY" also ends with "Y"; testing Y first would turn
		// "vislinkXY" into a Y link. If no suffix matches, the object keeps whatever type its
		// constructor gave it.
		if (type.endsWith(TYPES[2]))
		{
			object.setType(2);
		}

		else if (type.endsWith(TYPES[0]))
		{
			object.setType(0);
		}

		else if (type.endsWith(TYPES[1]))
		{
			object.setType(1);
		}

		BasicNode node = new BasicNode(graph, title, object);
		BasicPack pack = new BasicPack(graph);

		// set node and pack properties
		
		nodes.put(name, node);
		pack.setName(title);
		pack.setObject(object);
		// The pack shares the node's key, so both are found and removed by the same name.
		packs.put(name, pack);
	}

	// delete an existing node with visual link object and specified name

	private void removeVisualLink(String name)
	{
		BasicNode node = (BasicNode)nodes.remove(name);
		BasicPack pack = (BasicPack)packs.remove(name);

		// return if node does not exist

		if (node == null)
		{
			return;
		}

		// drop graph objects before deleting them
		
		if (pack != null)
		{
			pack.dispose();
		}

		if (node != null)
		{
			node.dispose();
		}

		((DeviseObject)node.getObject()).dispose();
	}

	// create a new node with record link object and specified name, title

	private void addRecordLink(String name, String title)
	{
		if (nodes.get(name) != null)
		{
			return;
		}

		DeviseRecordLink object = new DeviseRecordLink(name, title);
		BasicNode node = new BasicNode(graph, title, object);
		BasicPack pack = new BasicPack(graph);

		// set node and pack properties

		nodes.put(name, node);
		pack.setName(title);
		pack.setObject(object);
		packs.put(name, pack);
	}

	// delete an existing node with record link object and specified name

	private void removeRecordLink(String name)
	{
		BasicNode node = (BasicNode)nodes.remove(name);
		BasicPack pack = (BasicPack)packs.remove(name);

		// pack and node may be null now
		
		// drop graph object before deleting it

		if (pack != null)
		{
			pack.dispose();
		}

		if (node != null)
		{
			node.dispose();
			((DeviseObject)node.getObject()).dispose();
		}
	}

	// create a new node with cursor object and specified name, title and type

	private void addCursor(String name, String title, String type)
	{
		if (nodes.get(name) != null)
		{
			return;
		}

		DeviseCursor object = new DeviseCursor(name, title);
		// Same order as for visual links: XY before Y, since "cursorXY" ends with "Y" too.
		if (type.endsWith(TYPES[2]))
		{
			object.setType(2);
		}

		else if (type.endsWith(TYPES[0]))
		{
			object.setType(0);
		}

		else if (type.endsWith(TYPES[1]))
		{
			object.setType(1);
		}

		BasicNode node = new BasicNode(graph, title, object);
		nodes.put(name, node);
	}

	// delete an existing node with cursor object and specified name

	private void removeCursor(String name)
	{
		BasicNode node = (BasicNode)nodes.remove(name);

		// return if node does not exist

		if (node == null)
		{
			return;
		}

		// drop graph object before deleting it
		
		node.dispose();
		((DeviseObject)node.getObject()).dispose();
	}

	// test whether view and visual link can be connected

	private boolean canConnect(DeviseView view, DeviseVisualLink vlink)
	{
		// A view joins a given visual link at most once; both nodes must still be registered.
		return (nodes.get(view.getName()) != null) &&
			(nodes.get(vlink.getName()) != null) &&
			!vlink.hasView(view);
	}

	// test whether view and record link can be connected

	private boolean canConnect(DeviseView view, DeviseRecordLink rlink)
	{
		// A record link has at most one source view.
		return (nodes.get(view.getName()) != null) &&
			(nodes.get(rlink.getName()) != null) &&
			(rlink.getSrcView() == null);
	}
	
	// test whether record link and view can be connected

	private boolean canConnect(DeviseRecordLink rlink, DeviseView view)
	{
		// Destination views are unique per record link, but any number is allowed.
		return (nodes.get(view.getName()) != null) &&
			(nodes.get(rlink.getName()) != null) &&
			!rlink.hasDstView(view);
	}

	// test whether view and cursor can be connected

	private boolean canConnect(DeviseView view, DeviseCursor cursor)
	{
		// A cursor has one source view and one destination view; each can be set only while empty.
		return (nodes.get(view.getName()) != null) &&
			(nodes.get(cursor.getName()) != null) &&
			(cursor.getSrcView() == null);
	}
	
	// test whether cursor and view can be connected

	private boolean canConnect(DeviseCursor cursor, DeviseView view)
	{
		return (nodes.get(view.getName()) != null) &&
			(nodes.get(cursor.getName()) != null) &&
			(cursor.getDstView() == null);
	}

	// connect view with visual link

	private void connect(DeviseView view, DeviseVisualLink vlink)
	{
		if (!canConnect(view, vlink))
		{
			return;
		}

		// Both sides record the link, so view and link stay consistent. The graph edge is
		// undirected, and the view joins the link's pack.
		vlink.addView(view);
		view.addVisualLink(vlink);
		BasicNode node = (BasicNode)nodes.get(vlink.getName());
		BasicPack pack = (BasicPack)packs.get(vlink.getName());
		BasicNode vnode = (BasicNode)nodes.get(view.getName());

		new BasicLink(graph, node, vnode, false);
		// The pack was stored under the link's name in addVisualLink; connect depends on that
		// entry.
		pack.add(vnode);
	}

	// connect view with record link

	private void connect(DeviseView view, DeviseRecordLink rlink)
	{
		if (!canConnect(view, rlink))
		{
			return;
		}

		rlink.setSrcView(view);
		view.addRecordLink(rlink);
		BasicNode node = (BasicNode)nodes.get(rlink.getName());
		BasicNode vnode = (BasicNode)nodes.get(view.getName());

		new BasicLink(graph, vnode, node, true);		// record link goes from view
	}

	// connect record link with view

	private void connect(DeviseRecordLink rlink, DeviseView view)
	{
		if (!canConnect(rlink, view))
		{
			return;
		}

		rlink.addDstView(view);
		view.addRecordLink(rlink);
		BasicNode node = (BasicNode)nodes.get(rlink.getName());
		BasicPack pack = (BasicPack)packs.get(rlink.getName());
		BasicNode vnode = (BasicNode)nodes.get(view.getName());

		new BasicLink(graph, node, vnode, true);		// record link goes to view in pack
		// Only destination views go into the record link's pack; the source view is joined by an
		// edge alone.
		pack.add(vnode);
	}

	// connect view with cursor

	private void connect(DeviseView view, DeviseCursor cursor)
	{
		if (!canConnect(view, cursor))
		{
			return;
		}

		cursor.setSrcView(view);
		view.addSrcCursor(cursor);
		BasicNode node = (BasicNode)nodes.get(cursor.getName());
		BasicNode vnode = (BasicNode)nodes.get(view.getName());

		new BasicLink(graph, vnode, node, true);		// cursor link goes from view
	}

	// connect cursor with view

	private void connect(DeviseCursor cursor, DeviseView view)
	{
		if (!canConnect(cursor, view))
		{
			return;
		}

		cursor.setDstView(view);
		view.addDstCursor(cursor);
		BasicNode node = (BasicNode)nodes.get(cursor.getName());
		BasicNode vnode = (BasicNode)nodes.get(view.getName());

		new BasicLink(graph, node, vnode, true);		// cursor link goes to view
	}
	
	// locate node of the specified name into specified position

	private void locate(String name, Point p)
	{
		BasicNode node = (BasicNode)nodes.get(name);
		
		if (node == null)
		{
			return;
		}

		GraphItemComponent comp = content.getGraphItemComponent(node);
		comp.setPosition(p);
	}
}
