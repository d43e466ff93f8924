package oblivion.app;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JOptionPane;

// a document of an application, kept in a file and read from and written to it

public abstract class Document
{
	private final Application application;			// owning application
	private File file;								// document file, never null
	private boolean dirty;							// changed since last read or save

	// create document and read it from the specified file

	public Document(Application application, File file) throws IOException
	{
		this.application = application;
		this.file = file;

		// the file is opened first, so a missing file leaves no window behind
		Reader r = new FileReader(file);
		// initialize runs before read, since read fills what initialize has set up.
		initialize();
		try
		{
			read(r);
		}
		finally
		{
			r.close();
		}
		// A document just read is clean, so closing it at once does not ask.
		setDirty(false);
	}

	// create document without file; the title names its future file

	public Document(Application application, String title)
	{
		this.application = application;
		// The title becomes a relative file that normally does not exist, which makes Save ask for
		// a file.
		this.file = new File(title);
		initialize();
	}

	// create document from scratch

	public Document(Application application)
	{
		this(application, "Untitled");
	}

	public Application getApplication()
	{
		return application;
	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	// write document to its file

	public void save() throws IOException
	{
		// dirty is cleared only after the writer closes without error.
		Writer w = new FileWriter(file);
		try
		{
			write(w);
		}
		finally
		{
			w.close();
		}
		setDirty(false);
	}

	// close document, asking first whether to save changes

	public void close()
	{
		if (dirty)
		{
			int answer = JOptionPane.showConfirmDialog(null, "Save changes to " + file.getName() + "?",
				"Close", JOptionPane.YES_NO_CANCEL_OPTION);

			// Cancel, or closing the dialog, keeps the document open.
			if ((answer != JOptionPane.YES_OPTION) && (answer != JOptionPane.NO_OPTION))
			{
				return;
			}

			if (answer == JOptionPane.YES_OPTION)
			{
				try
				{
					save();
				}
				catch (IOException e)
				{
					JOptionPane.showMessageDialog(null, e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
					// A failed save keeps the document open and dirty.
					return;
				}
			}
		}

		// This is reached only when the document is clean, after No, or after a successful save.
		terminate();
	}

	// hooks: set up windows and data (before any read), release them, and read and write the document

	public abstract void initialize();
	public abstract void terminate();
	public abstract void read(Reader r) throws IOException;
	public abstract void write(Writer w) throws IOException;
}
