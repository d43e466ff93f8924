package improvise.app.logical;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

import oblivion.app.Application;

// the logical graph editor: opens a document for each script named, or a new one

public final class LogicalApplication extends Application
{
	public static void main(final String[] args)
	{
		final Application application = new LogicalApplication();

		// Documents are created on the event thread, as Swing components should be.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (args.length == 0)
				{
					new LogicalDocument(application);
				}

				for (int i = 0; i < args.length; i++)
				{
					try
					{
						new LogicalDocument(application, new File(args[i]));
					}
					catch (IOException e)
					{
						System.err.println(args[i] + ": " + e.getMessage());
					}
				}
			}
		});
	}
}
