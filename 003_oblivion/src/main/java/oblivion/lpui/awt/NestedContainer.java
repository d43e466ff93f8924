/*
 * Base for controls that live inside a ControlContainer context. It owns a ControlProxy holding
 * its live properties and listens to the context, so resizing or showing the context re-runs
 * setBounds. Subclasses can tie a property of their own to one of the context's live properties
 * through addDependentProperty. Each Dependency is kept by tag until removeDependentProperty or
 * dispose releases it.
 */
package oblivion.lpui.awt;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;

import oblivion.awt.AWTUtilities;
import oblivion.awt.free.StretchComponent;
import oblivion.io.TimeTable;
import oblivion.lp.Control;
import oblivion.lp.ControlInfo;
import oblivion.lp.ControlProxy;
import oblivion.lp.Dependency;
import oblivion.lp.LiveProperty;
import oblivion.lp.LivePropertyEvent;
import oblivion.util.Hash;

/**
 * This class simplifies creation of bounds aware {@link Container Container} and {@link Component Component} objects
 * by providing basic methods implementation from the {@link LivePropertySource LivePropertySource} and {@link Control
 * Control} interfaces.
 * 
 */
public abstract class NestedContainer extends StretchComponent implements Control {
    protected final ControlContainer context;
    protected final ControlProxy proxy;

    private final Hash map;

    private final ComponentHandler compHandler = new ComponentHandler();

    public NestedContainer(ControlContainer context) {
	super();
	this.context = context;
	proxy = new ControlProxy(this);
	// Maps each dependent tag to its Dependency; isDependentTag only checks whether a tag is
	// present.
	map = new Hash(5);
	context.addComponentListener(compHandler);
    }

    public final ControlContainer getContext() {
	return context;
    }

    public boolean isDependentTag(String tag) {
	return map.get(tag) != null;
    }

    // Macros

    public void paint(Graphics g) {
	// Paint time is measured around the inherited painting and recorded in TimeTable under
	// "Paint".
	long time = System.currentTimeMillis();
	super.paint(g);
	TimeTable.add(this, "Paint", time, System.currentTimeMillis());
    }

    public final ControlInfo describe() {
	return proxy.describe();
    }

    /**
     * Detaches from the context and releases every dependency before disposing the proxy and then
     * the component.
     */
    public void dispose() {
	context.removeComponentListener(compHandler);
	Enumeration e = map.values();
	while (e.hasMoreElements()) {
	    ((Dependency) e.nextElement()).dispose();
	}
	proxy.dispose();
	super.dispose();
    }

    public void propertyChanged(LivePropertyEvent e) {
	AWTUtilities.revalidate(this);
    }

    // Dummy

    public int getStretchDirectionAt(Point p) {
	// Returns -1 for every point.
	return -1;
    }

    // Depend Methods

    protected final void addDependentProperty(String contextTag, String tag) {
	// contextTag must name an existing property of the context; the new property takes that
	// property's prototype.
	ControlInfo info = context.describe();
	LiveProperty pcontext = info.getLiveProperty(contextTag);
	LiveProperty property = proxy.add(tag, pcontext.getPrototype());
	map.put(tag, new Dependency(pcontext, property));
    }

    protected final void removeDependentProperty(String tag) {
	// An unknown tag throws IllegalArgumentException before anything changes; otherwise the
	// dependency, the map entry and the proxy property are removed in that order.
	Dependency dependency = (Dependency) map.get(tag);
	if (dependency == null) {
	    throw new IllegalArgumentException("Unknown tag");
	}
	dependency.dispose();
	map.remove(tag);
	proxy.remove(tag);
    }

    // Nested Classes

    private class ComponentHandler extends ComponentAdapter {
	public void componentResized(ComponentEvent e) {
	    setBounds();
	}

	public void componentShown(ComponentEvent e) {
	    setBounds();
	}
    }
}
