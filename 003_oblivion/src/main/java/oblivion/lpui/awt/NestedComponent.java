/*
 * Adds foreground, background, font and boundary as live properties of a nested control, each
 * seeded with a Swing UIManager viewport default, plus an Options set and a lazily built popup
 * menu. Each getter prefers the proxy's value and falls back to the inherited one when that value
 * is null. Each setter writes the proxy first and then the component. Option selection changes and
 * live property changes both trigger AWTUtilities.update on this component, and dispose releases
 * the popup before the inherited cleanup.
 */
package oblivion.lpui.awt;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JMenu;
import javax.swing.UIManager;

import oblivion.awt.AWTUtilities;
import oblivion.awt.LazyMenuProxy;
import oblivion.awt.LazyPopupMenu;
import oblivion.awt.boundary.Boundary;
import oblivion.awt.boundary.BoundaryUtilities;
import oblivion.awt.menu.HelpMenuItem;
import oblivion.awt.option.OptionEvent;
import oblivion.awt.option.OptionListener;
import oblivion.awt.option.Options;
import oblivion.awt.option.OptionsMenu;
import oblivion.lp.LivePropertyEvent;
import oblivion.lp.Prototype;

/**
 * This class extends {@link NestedContainer NestedContainer} with foreground, background, font and boundary
 * properties and options. It also implements {@link LazyMenuProxy LazyMenuProxy} and {@link OptionListener
 * OptionListener} interfaces for better dynamics support.
 * 
 */
public abstract class NestedComponent extends NestedContainer implements LazyMenuProxy, OptionListener {
    public static final String CTAG_FORE = "Foreground";
    public static final String CTAG_BACK = "Background";
    public static final String CTAG_FONT = "Font";
    public static final String CTAG_BOUNDARY = "Boundary";

    /**
     * Defaults are read from UIManager when the class is initialised, so a look-and-feel installed
     * later does not change them.
     */
    public static final Prototype TYPE_FORE = new Prototype(Color.class, CTAG_FORE,
	    UIManager.getColor("Viewport.foreground"));
    public static final Prototype TYPE_BACK = new Prototype(Color.class, CTAG_BACK,
	    UIManager.getColor("Viewport.background"));
    public static final Prototype TYPE_FONT = new Prototype(Font.class, CTAG_FONT, UIManager.getFont("Viewport.font"));
    public static final Prototype TYPE_BOUNDARY = new Prototype(Boundary.class, CTAG_BOUNDARY, BoundaryUtilities.EMPTY);

    /**
     * Final, so setOptions hands the new options to transduce on this instance instead of
     * replacing it, and references to this Options object stay valid.
     */
    protected final Options options;
    /**
     * Set by invalidate; nothing in this class clears it, so clearing is left to subclasses.
     */
    protected boolean recalc;

    private final LazyPopupMenu popup;

    /**
     * The four properties are registered on the proxy under their CTAG names before options and
     * popup are created.
     */
    public NestedComponent(ControlContainer context) {
	super(context);
	proxy.add(CTAG_FORE, TYPE_FORE);
	proxy.add(CTAG_BACK, TYPE_BACK);
	proxy.add(CTAG_FONT, TYPE_FONT);
	proxy.add(CTAG_BOUNDARY, TYPE_BOUNDARY);
	options = new Options();
	popup = new LazyPopupMenu(this, this);
    }

    public Options getOptions() {
	return options;
    }

    public void setOptions(Options options) {
	this.options.transduce(options);
    }

    public Color getForeground() {
	Color color = (Color) proxy.getValue(CTAG_FORE);
	// A null proxy value falls back to the inherited colour.
	return (color == null) ? super.getForeground() : color;
    }

    public void setForeground(Color color) {
	// The proxy is written first, then the component itself.
	proxy.setValue(CTAG_FORE, color);
	super.setForeground(color);
    }

    public Color getBackground() {
	Color color = (Color) proxy.getValue(CTAG_BACK);
	return (color == null) ? super.getBackground() : color;
    }

    public void setBackground(Color color) {
	proxy.setValue(CTAG_BACK, color);
	super.setBackground(color);
    }

    public Font getFont() {
	Font font = (Font) proxy.getValue(CTAG_FONT);
	return (font == null) ? super.getFont() : font;
    }

    public void setFont(Font font) {
	proxy.setValue(CTAG_FONT, font);
	super.setFont(font);
    }

    public Boundary getBoundary() {
	Boundary boundary = (Boundary) proxy.getValue(CTAG_BOUNDARY);
	return (boundary == null) ? super.getBoundary() : boundary;
    }

    public void setBoundary(Boundary boundary) {
	proxy.setValue(CTAG_BOUNDARY, boundary);
	super.setBoundary(boundary);
    }

    /**
     * Thin delegations so subclasses can query and set options by group and option name.
     */
    public final boolean getCheckSelected(String group, String option) {
	return options.isCheckSelected(group, option);
    }

    public final void setCheckSelected(String group, String option, boolean b) {
	options.setCheckSelected(group, option, b);
    }

    public final boolean getRadioSelected(String group, String option) {
	return options.isRadioSelected(group, option);
    }

    public final void setRadioSelected(String group, String option, boolean b) {
	options.setRadioSelected(group, option, b);
    }

    // Macros

    public void invalidate() {
	recalc = true;
	super.invalidate();
    }

    public void dispose() {
	popup.dispose();
	super.dispose();
    }

    /**
     * Builds a new menu on each call: a help item for this component, a separator, then the
     * options submenu.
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
	AWTUtilities.update(this);
    }

    /**
     * Structure changes cause no update here; only selection changes and property changes do.
     */
    public void structureChanged(OptionEvent e) {
    }

    public void itemSelected(OptionEvent e) {
	AWTUtilities.update(this);
    }

    public void itemDeselected(OptionEvent e) {
	AWTUtilities.update(this);
    }
}
