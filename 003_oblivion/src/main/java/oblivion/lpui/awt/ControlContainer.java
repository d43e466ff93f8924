package oblivion.lpui.awt;

import oblivion.awt.AWTUtilities;
import oblivion.awt.better.BetterComponent;
import oblivion.lp.Control;
import oblivion.lp.ControlInfo;
import oblivion.lp.ControlProxy;
import oblivion.lp.LivePropertyEvent;

/**
 * A component that is a {@link Control Control}: its live properties are kept by its proxy. It is
 * a card of a {@link Pile Pile}, where nested components can sit over it.
 */
public abstract class ControlContainer extends BetterComponent implements Control {
    protected final ControlProxy proxy;

    protected ControlContainer() {
	super();
	// describe reads this field, so it must not run before this line, during the superclass
	// constructor.
	proxy = new ControlProxy(this);
    }

    public final ControlInfo describe() {
	return proxy.describe();
    }

    public void dispose() {
	// The proxy stops passing changes before the component itself is disposed.
	proxy.dispose();
	super.dispose();
    }

    public void propertyChanged(LivePropertyEvent e) {
	AWTUtilities.revalidate(this);
    }
}
