/*
 * Runs the whole application on a copy of a sample script, then checks what it saves and when
 * closing asks to save. Helpers do each step on the Swing event thread. start launches the program
 * and finds its frame by title, view digs out the graph view, select clicks nodes at their
 * centres, click walks the menu bar by labels, and close answers the save prompt. The saved script
 * is compared line by line after commands normalises it, while locate lines are checked only for
 * grid alignment.
 */
package improvise.app.logical;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import improvise.app.logical.metadata.DeviseObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import oblivion.awt.graph.basic.BasicGraphView;
import oblivion.awt.graph.basic.BasicNodeComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the editor on the sample script and drives it through its menus and mouse: create, connect,
// delete, colours (set directly, without the modal choosers), grid, snap, save, reopen.
class LogicalEditorTest
{
	static
	{
		// A first MouseEvent made on the event thread while the toolkit thread makes one can
		// deadlock on the class initialisation: initialise the class here, before any window, through
		// a method that MouseEvent declares itself (one inherited from InputEvent would not).
		MouseEvent.getMouseModifiersText(0);
	}

	@TempDir
	Path dir;

	@Test
	void editSaveAndReopen() throws Exception
	{
		File file = dir.resolve("census.lgl").toFile();
		// Saves go to the copy, so the sample stays unchanged; the relative source path resolves
		// against the working directory.
		Files.copy(new File("samples/census.lgl").toPath(), file.toPath());

		JFrame frame = start(file);
		BasicGraphView view = view(frame);

		edt(() ->
		{
			// Sized and validated first so the nodes have bounds to click at.
			frame.setSize(800, 600);
			frame.validate();
			click(frame, "Items", "View");
			click(frame, "Items", "Record Link");
			click(frame, "Items", "Visual Link (XY)");
			click(frame, "Items", "Cursor (X)");

			// The first name is clicked plainly and the rest with shift, so each group is selected
			// together before its Connect command.
			select(view, "View 0", "Link 2");
			click(frame, "Connect", "Record Link Source");
			select(view, "Link 2", "View 1");
			click(frame, "Connect", "Record link Destination");
			select(view, "View 0", "Link 3", "View 1");
			click(frame, "Connect", "Visual Link");
			select(view, "View 0", "Cursor 1");
			click(frame, "Connect", "Cursor Source");
			select(view, "Cursor 1", "Population View");
			click(frame, "Connect", "Cursor Destination");

			// Deleting View 1 drops its record link and visual link connections, which is why no
			// expected line below names it.
			select(view, "View 1");
			click(frame, "Items", "Delete");

			view.setBackground(Color.yellow);
			view.setForeground(Color.red);
			// Different units on the two axes let the locate checks below tell x from y.
			click(frame, "Grid", "Horizontal", "20");
			click(frame, "Grid", "Vertical", "40");
			click(frame, "Grid", "Snap to Grid");
			// The copied file exists, so Save writes in place without a chooser.
			click(frame, "File", "Save");
		});

		// Painted after the event-thread block has returned, so the view already has its final
		// size.
		BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> view.paint(image.getGraphics()));
		assertTrue(contains(image, Color.red) && contains(image, Color.yellow));

		List<String> saved = commands(file);
		assertArrayEquals(new String[]
		{
			"create view \"Population View\" \"Population by State\"",
			"create view \"View 0\" \"View 0\"",
			"create reclink+ \"Link 0\" \"Link 0\"",
			"connect \"Population View\" \"Link 0\"",
			"create reclink+ \"Link 2\" \"Link 2\"",
			"connect \"View 0\" \"Link 2\"",
			"create vislinkX \"Link 1\" \"Link 1\"",
			"connect \"Link 1\" \"Population View\"",
			"create vislinkXY \"Link 3\" \"Link 3\"",
			"connect \"Link 3\" \"View 0\"",
			"create cursorXY \"Cursor 0\" \"Cursor 0\"",
			"connect \"Population View\" \"Cursor 0\"",
			"create cursorX \"Cursor 1\" \"Cursor 1\"",
			"connect \"View 0\" \"Cursor 1\"",
			"connect \"Cursor 1\" \"Population View\""
		}, saved.stream().filter(s -> !s.startsWith("locate")).toArray());

		List<String> locates = new ArrayList<>();
		for (String s : saved)
		{
			if (s.startsWith("locate"))
			{
				// x and y follow the last quote: a line such as locate "View 0" 40 80 yields 40
				// and 80, which relies on commands having collapsed the spaces to one.
				String[] f = s.substring(s.lastIndexOf('"') + 1).trim().split(" ");
				assertEquals(0, Integer.parseInt(f[0]) % 20, s);
				assertEquals(0, Integer.parseInt(f[1]) % 40, s);
				locates.add(s);
			}
		}
		// One locate line per remaining node: two views, four links and two cursors.
		assertEquals(8, locates.size());

		// Just saved, so closing must not ask.
		assertFalse(close(frame));

		// a script just read, or just saved, closes without asking; a menu edit makes it ask

		JFrame reopened = start(file);
		edt(() -> click(reopened, "File", "Save"));
		// Reading and saving again writes the same lines, so the script round-trips.
		assertEquals(saved, commands(file));
		assertFalse(close(reopened));

		JFrame edited = start(file);
		edt(() ->
		{
			select(view(edited), "Cursor 1");
			click(edited, "Items", "Delete");
		});
		assertTrue(close(edited));

		JFrame created = start(null);
		edt(() -> click(created, "Items", "View"));
		assertTrue(close(created));
	}

	// start the program on a script (or on a new document) and return its frame

	private static JFrame start(File file) throws Exception
	{
		// The empty invokeAndWait lets the event queue run whatever main posted before the frames
		// are searched.
		LogicalApplication.main((file == null) ? new String[0] : new String[] { file.getPath() });
		edt(() -> {});

		for (Frame f : Frame.getFrames())
		{
			// Frames from earlier starts were disposed by close, so only the new one is showing
			// under this title.
			if (f.isShowing() && f.getTitle().equals((file == null) ? "Untitled" : file.getName()))
			{
				return (JFrame)f;
			}
		}
		throw new AssertionError("no frame for " + file);
	}

	private static BasicGraphView view(JFrame frame)
	{
		Component c = frame.getContentPane();
		// Follows first children only, so the graph view must sit on that chain.
		while (!(c instanceof BasicGraphView))
		{
			c = ((java.awt.Container)c).getComponent(0);
		}
		return (BasicGraphView)c;
	}

	// choose File > Close, answer No if it asks to save, check that the frame is gone and return
	// whether it asked

	private static boolean close(JFrame frame) throws Exception
	{
		// An array, so the lambda can set the flag.
		boolean[] asked = new boolean[1];

		// invokeLater, not invokeAndWait, because Close may open a modal confirm dialog that would
		// block here; the next task then runs inside that dialog's own event loop, finds the
		// dialog and answers it.
		SwingUtilities.invokeLater(() -> click(frame, "File", "Close"));
		edt(() ->
		{
			for (Window w : Window.getWindows())
			{
				if ((w instanceof JDialog) && w.isShowing())
				{
					// Setting NO_OPTION on the option pane closes the dialog and makes the confirm
					// call return No, so the document terminates without saving.
					asked[0] = true;
					((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).setValue(JOptionPane.NO_OPTION);
				}
			}
		});
		// Waits for the Close task to finish before checking that the frame was disposed.
		edt(() -> {});
		assertFalse(frame.isDisplayable());
		return asked[0];
	}

	// the script's lines without comments and blank lines, with spaces between fields collapsed

	private static List<String> commands(File file) throws Exception
	{
		List<String> v = new ArrayList<>();
		for (String s : Files.readAllLines(file.toPath()))
		{
			if (!s.isBlank() && !s.startsWith("##"))
			{
				// Trims the line, then collapses each run of spaces to one, so create   view
				// "View 0" becomes create view "View 0".
				v.add(s.trim().replaceAll("(\"|[^\" ]) +", "$1 "));
			}
		}
		return v;
	}

	/**
	 * doClick(0) fires the item's action at once on the calling thread, so callers run it on the
	 * event thread.
	 */
	private static void click(JFrame frame, String... path)
	{
		MenuElement e = frame.getJMenuBar();
		for (String label : path)
		{
			MenuElement next = null;
			for (MenuElement m : e.getSubElements())
			{
				// A JMenu's only sub-element is its popup, so looking one level below reaches its
				// items, while top-level menus match directly; if two labels are equal, the last
				// match wins.
				for (MenuElement item : (m instanceof JMenuItem) ? new MenuElement[] { m } : m.getSubElements())
				{
					if ((item instanceof JMenuItem) && ((JMenuItem)item).getText().equals(label))
					{
						next = item;
					}
				}
			}
			e = next;
		}
		((JMenuItem)e).doClick(0);
	}

	// click the named nodes, the first plainly and the others with shift

	private static void select(BasicGraphView view, String... names)
	{
		for (int i = 0; i < names.length; i++)
		{
			for (Component c : view.getComponents())
			{
				// Every child of the view is taken as a node component, and nodes are matched by
				// unique name, not by title.
				if (((DeviseObject)((BasicNodeComponent)c).getNode().getObject()).getName().equals(names[i]))
				{
					int x = c.getX() + c.getWidth() / 2;
					int y = c.getY() + c.getHeight() / 2;
					int mods = (i == 0) ? 0 : InputEvent.SHIFT_DOWN_MASK;
					// Fails if another component covers the centre, since the click would then
					// land on the wrong node.
					assertSame(c, view.getComponentAt(x, y), names[i]);

					view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, mods, x, y, 1, false, MouseEvent.BUTTON1));
					view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, mods, x, y, 1, false, MouseEvent.BUTTON1));
				}
			}
		}
	}

	private static boolean contains(BufferedImage image, Color color)
	{
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				// Exact comparison works because TYPE_INT_RGB pixels read back with full alpha,
				// matching the opaque Color values.
				if (image.getRGB(x, y) == color.getRGB())
				{
					return true;
				}
			}
		}
		return false;
	}

	private static void edt(Runnable r) throws Exception
	{
		// invokeAndWait rethrows a failure inside r wrapped in an InvocationTargetException, so
		// assertions made on the event thread still fail the test.
		SwingUtilities.invokeAndWait(r);
	}
}
