package improvise.app.logical.metadata;

// an object of a logical graph, known by a unique name and shown by its title

public abstract class DeviseObject
{
	private final String name;						// unique name in document
	private final String title;						// displayed title

	/**
	 * Name and title never change after construction. This constructor does not check that the
	 * name is unique.
	 */
	public DeviseObject(String name, String title)
	{
		this.name = name;
		this.title = title;
	}

	public String getName()
	{
		return name;
	}

	public String getTitle()
	{
		return title;
	}

	// detach object from the objects that refer to it (links and cursors refer to views only)

	public void dispose()
	{
	}
}
