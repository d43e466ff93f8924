package improvise.app.logical;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import oblivion.app.Document;

// closes a document (which may ask to save it) when its frame's window is closed

public final class CloseAdapter extends WindowAdapter
{
	private final Document document;

	public CloseAdapter(Document document, JFrame frame)
	{
		this.document = document;
		// Without this the frame would hide itself whatever the document decides, for example
		// while it still asks to save.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(this);
	}

	public void windowClosing(WindowEvent e)
	{
		document.close();
	}
}
