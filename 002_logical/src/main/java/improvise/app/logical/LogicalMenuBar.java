/*
 * Builds a document window's menu bar from label arrays and passes each choice to the logical
 * document. Every item's action command is a command word, a colon and the item's own label, so
 * actionPerformed splits that string and dispatches on the word. File commands are handled here:
 * they open new documents, choose files and show input or output errors in a dialog. Both grid
 * submenus share one label list, while Delete and Snap to Grid are single items whose label is
 * ignored.
 */
package improvise.app.logical;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

// the menu bar of a logical document: file commands, creating, connecting and deleting items,
// formats, and the grid

public final class LogicalMenuBar extends JMenuBar implements ActionListener
{
	private static final String[] FILE = { "New", "Open...", "Save", "Save As...", "Close" };
	/**
	 * Labels double as values: choosing 20 under Horizontal reaches setGrid(20, true).
	 */
	private static final String[] UNITS = { "5", "10", "20", "40" };	// grid units in pixels

	private final LogicalDocument document;

	public LogicalMenuBar(LogicalDocument document)
	{
		this.document = document;

		add(menu("File", FILE, "file"));

		JMenu items = menu("Items", LogicalDocument.ELEMENTS, "create");
		items.addSeparator();
		items.add(item("Delete", "destroy"));
		add(items);

		add(menu("Connect", LogicalDocument.CONNECTIONS, "connect"));
		add(menu("Format", LogicalDocument.FORMATS, "format"));

		JMenu grid = new JMenu("Grid");
		grid.add(menu("Horizontal", UNITS, "gridX"));
		grid.add(menu("Vertical", UNITS, "gridY"));
		grid.add(item("Snap to Grid", "snap"));
		add(grid);
	}

	// the action command is the command, a colon and the item label

	public void actionPerformed(ActionEvent e)
	{
		String s = e.getActionCommand();
		// Splits at the first colon, so a label may hold colons but a command word must not.
		String command = s.substring(0, s.indexOf(':'));
		String label = s.substring(s.indexOf(':') + 1);

		if (command.equals("file"))
		{
			doFile(label);
		}

		else if (command.equals("create"))
		{
			document.doItemsCreate(label);
		}

		else if (command.equals("destroy"))
		{
			document.doItemsDestroy();
		}

		else if (command.equals("connect"))
		{
			document.doItemsConnect(label);
		}

		else if (command.equals("format"))
		{
			document.doFormat(label);
		}

		else if (command.startsWith("grid"))
		{
			// Both grid submenus share this branch, and the flag is true only for gridX, so
			// Vertical > 40 calls setGrid(40, false).
			document.setGrid(Integer.parseInt(label), command.equals("gridX"));
		}

		else if (command.equals("snap"))
		{
			document.snapAllToGrid();
		}
	}

	// PRIVATE METHODS

	private void doFile(String label)
	{
		try
		{
			if (label.equals("New"))
			{
				new LogicalDocument(document.getApplication());
			}

			else if (label.equals("Open..."))
			{
				File file = choose(false);
				if (file != null)
				{
					new LogicalDocument(document.getApplication(), file);
				}
			}

			else if (label.equals("Save") && document.getFile().exists())
			{
				document.save();
			}

			else if (label.startsWith("Save"))
			{
				File file = choose(true);
				if (file != null)
				{
					// The file is set before saving, so the document already points to the chosen
					// file if save throws.
					document.setFile(file);
					document.save();
				}
			}

			else if (label.equals("Close"))
			{
				document.close();
			}
		}
		catch (IOException e)
		{
			// The menu label becomes the error dialog's title.
			JOptionPane.showMessageDialog(this, e.getMessage(), label, JOptionPane.ERROR_MESSAGE);
		}
	}

	// return a file chosen to open or save, or null

	private File choose(boolean save)
	{
		// A bare name such as Untitled has no parent, but made absolute it resolves to the working
		// directory; for a named file, the chooser starts in that file's directory.
		JFileChooser chooser = new JFileChooser(document.getFile().getAbsoluteFile().getParentFile());
		int result = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);

		return (result == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
	}

	private JMenu menu(String title, String[] labels, String command)
	{
		JMenu menu = new JMenu(title);

		for (int i = 0; i < labels.length; i++)
		{
			menu.add(item(labels[i], command));
		}
		return menu;
	}

	private JMenuItem item(String label, String command)
	{
		JMenuItem item = new JMenuItem(label);

		item.setActionCommand(command + ":" + label);
		item.addActionListener(this);
		return item;
	}
}
