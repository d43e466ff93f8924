package oblivion.app;

import java.util.Hashtable;

// an application that opens documents; subclasses fill its properties (e.g. "icon", an Image)

public class Application
{
	/**
	 * Hashtable takes no null keys, so getProperty(null) throws NullPointerException.
	 */
	protected final Hashtable properties = new Hashtable();	// properties by name

	// return the property of the specified name, or null

	public Object getProperty(String name)
	{
		return properties.get(name);
	}
}
