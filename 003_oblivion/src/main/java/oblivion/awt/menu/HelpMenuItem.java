package oblivion.awt.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JMenuItem;

import oblivion.awt.InfoWindow;

/**
 * A "Help" item that shows the help page of the target's class (Name.html beside the class) in
 * an InfoWindow; disabled when the class has no such page.
 */
public class HelpMenuItem extends JMenuItem implements ActionListener
{
	private final String name;
	private final URL url;

	public HelpMenuItem(Object target)
	{
		super("Help");
		Class c = target.getClass();
		// The text after the last dot; a nested class keeps its outer name and the '$'.
		name = c.getName().substring(c.getName().lastIndexOf('.') + 1);
		// Looked up relative to the class's own package; no page leaves the item disabled.
		url = c.getResource(name + ".html");
		setEnabled(url != null);
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		new InfoWindow(name, url).setVisible(true);
	}
}
