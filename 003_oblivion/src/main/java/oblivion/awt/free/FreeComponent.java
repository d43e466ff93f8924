package oblivion.awt.free;

import oblivion.awt.better.BetterComponent;

/**
 * A component that places itself in its container; layouts such as PileLayout leave it alone.
 */
public class FreeComponent extends BetterComponent
{
	/**
	 * Adds no behaviour; a subclass sets its own bounds.
	 */
	public FreeComponent()
	{
		super();
	}
}
