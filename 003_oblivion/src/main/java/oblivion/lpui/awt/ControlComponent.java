/*
 * Adds options, a popup menu built on demand, and a fast-painting mode to a control component.
 * Option selections and live property changes both lead to AWTUtilities.update of the component.
 * Invalidation sets the protected recalc flag, and while fast painting is on, paint lowers
 * rendering quality before the superclass draws.
 */
package oblivion.lpui.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JMenu;

import oblivion.awt.AWTUtilities;
import oblivion.awt.LazyMenuProxy;
import oblivion.awt.LazyPopupMenu;
import oblivion.awt.menu.HelpMenuItem;
import oblivion.awt.option.OptionEvent;
import oblivion.awt.option.OptionListener;
import oblivion.awt.option.Options;
import oblivion.awt.option.OptionsMenu;
import oblivion.lp.LivePropertyEvent;

/**
 * This class extends {@link ControlContainer ControlContainer} with options, an options popup and
 * fast painting, as {@link NestedComponent NestedComponent} does for nested controls.
 */
public abstract class ControlComponent extends ControlContainer implements LazyMenuProxy, OptionListener {
    protected final Options options;
    protected boolean recalc;

    private final LazyPopupMenu popup;
    private boolean fastPainting;

    protected ControlComponent() {
	super();
	options = new Options();
	popup = new LazyPopupMenu(this, this);
    }

    public Options getOptions() {
	return options;
    }

    public void setOptions(Options options) {
	this.options.transduce(options);
    }

    public final boolean getCheckSelected(String group, String option) {
	return options.isCheckSelected(group, option);
    }

    public final boolean getRadioSelected(String group, String option) {
	return options.isRadioSelected(group, option);
    }

    public final void setRadioSelected(String group, String option, boolean b) {
	options.setRadioSelected(group, option, b);
    }

    /**
     * Starts fast painting if the control is being edited already.
     */
    protected final void initFastPainting() {
	// Reads the proxy's editing flag, so a component created during editing starts in fast mode.
	setFastPainting(proxy.isEditing());
    }

    /**
     * While on, painting favours speed over quality.
     */
    protected final void setFastPainting(boolean fastPainting) {
	// Repaints only on a real change, so repeated calls with the same value do nothing.
	if (this.fastPainting != fastPainting) {
	    this.fastPainting = fastPainting;
	    repaint();
	}
    }

    // Macros

    public void paint(Graphics g) {
	// The hints are set only on a Graphics2D, and before super.paint, so everything it draws uses
	// them.
	if (fastPainting && g instanceof Graphics2D) {
	    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
	    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}
	super.paint(g);
    }

    public void invalidate() {
	// The flag is set on every invalidation, before the superclass handles it.
	recalc = true;
	super.invalidate();
    }

    public void dispose() {
	// The popup is released first, then the superclass disposes the proxy, after which the
	// component hears of no property change.
	popup.dispose();
	super.dispose();
    }

    /**
     * Builds a fresh menu on each call: a help item, a separator and the options submenu.
     */
    public JMenu createMenu() {
	JMenu menu = new JMenu();
	menu.add(new HelpMenuItem(this));
	menu.addSeparator();
	menu.add(new OptionsMenu(options));
	return menu;
    }

    public void destroyMenu(JMenu menu) {
    }

    public void propertyChanged(LivePropertyEvent e) {
	// Replaces the revalidate done by ControlContainer with an update.
	AWTUtilities.update(this);
    }

    public void structureChanged(OptionEvent e) {
    }

    /**
     * Selections and deselections both update the component, while structure changes are ignored.
     */
    public void itemSelected(OptionEvent e) {
	AWTUtilities.update(this);
    }

    public void itemDeselected(OptionEvent e) {
	AWTUtilities.update(this);
    }
}
