package oblivion.awt.option;

import java.util.EventObject;

/**
 * An event of an option group; its source is the group.
 */
public class OptionEvent extends EventObject
{
	public OptionEvent(Options.Group source)
	{
		// The event carries no option name or state, only the group.
		super(source);
	}
}
