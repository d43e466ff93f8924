/*
 * Base panel for editing a control's settings, bound to a fixed type at construction and to a
 * changeable current control. The constructor lays out a disabled, centred "None" label through
 * initGraphics and then calls calcGraphics, which setControl calls again whenever the control
 * actually changes.
 */
package oblivion.lpui.awt;

import javax.swing.JLabel;

import oblivion.awt.better.BetterComponent;
import oblivion.awt.layout.EdgeConstraints;
import oblivion.lp.Control;

/**
 * This class represents configuration panel for {@link Control} object settings editing.
 * 
 */
public abstract class ControlSettingsEditor extends BetterComponent {
    private final Class type;
    private Control control;

    protected ControlSettingsEditor(Class type) {
	super();
	this.type = type;
	// Both calls run inside the base constructor, so overrides execute before subclass field
	// initialisers and constructor bodies.
	initGraphics();
	calcGraphics();
    }

    public final Class getType() {
	return type;
    }

    public final Control getControl() {
	return control;
    }

    public void setControl(Control control) {
	// Setting the same control again skips the calcGraphics refresh.
	if (this.control == control) {
	    return;
	}
	this.control = control;
	calcGraphics();
    }

    protected void initGraphics() {
	JLabel label = new JLabel("None");
	label.setHorizontalAlignment(JLabel.CENTER);
	label.setEnabled(false);
	EdgeConstraints.constrain(this, label, 0);
    }

    protected void calcGraphics() {
    }

    public static final class Null extends ControlSettingsEditor {
	public Null() {
	    super(void.class);
	}
    }
}
