/*
 * Maps named attributes of a JavaFX ScrollEvent to their values, so callers can read a scroll
 * event's fields by a string name. Each constant carries a display name and the Java type of its
 * value. fromName turns a name into a constant, and getValue reads that field from an event. The
 * nested Editor and Extensor link the enum to the editor and XML helpers by passing its class.
 */
package oblivion.event.fx;

import java.util.EventObject;

import javafx.scene.input.ScrollEvent;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

public enum FXScrollAttribute implements EventAttribute {

	IS_ALT_DOWN("IsAltDown", boolean.class),
	IS_CONTROL_DOWN("IsControlDown", boolean.class),
	IS_META_DOWN("IsMetaDown", boolean.class),
	IS_SHIFT_DOWN("IsShiftDown", boolean.class),
	GESTURE_X("GestureX", double.class),
	GESTURE_Y("GestureY", double.class),
	IS_DIRECT("IsDirect", boolean.class),
	IS_INERTIA("IsInertia", boolean.class),
	SCROLL_DELTA_X("DeltaX", double.class),
	SCROLL_DELTA_Y("DeltaY", double.class),
	SCROLL_TOTAL_X("TotalX", double.class),
	SCROLL_TOTAL_Y("TotalY", double.class),
	SCROLL_TOUCH_COUNT("TouchCount", int.class);

	private final String name;
	private final Class type;

	private FXScrollAttribute(String name, Class type) {
		this.name = name;
		this.type = type;
	}

	/**
	 * Matches the display name, not the constant name, and is case-sensitive: "DeltaX" gives
	 * SCROLL_DELTA_X, while "SCROLL_DELTA_X", "deltax" or null all fall through to null.
	 */
	public static FXScrollAttribute fromName(String name) {
		for(FXScrollAttribute d : values()) {
			if(d.getName().equals(name)) return d;
		}

		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Class getType() {
		return type;
	}

	@Override
	public Object getValue(EventObject event) {
		// The event must be a ScrollEvent, or this cast throws ClassCastException; primitive
		// results are boxed, so a double field comes back as a Double.
		ScrollEvent e = (ScrollEvent) event;
		switch(this) {
			case IS_ALT_DOWN: return e.isAltDown();
			case IS_CONTROL_DOWN: return e.isControlDown();
			case IS_META_DOWN: return e.isMetaDown();
			case IS_SHIFT_DOWN: return e.isShiftDown();
			case GESTURE_X: return e.getX();
			case GESTURE_Y: return e.getY();
			case IS_DIRECT: return e.isDirect();
			case IS_INERTIA: return e.isInertia();
			case SCROLL_DELTA_X: return e.getDeltaX();
			case SCROLL_DELTA_Y: return e.getDeltaY();
			case SCROLL_TOTAL_X: return e.getTotalDeltaX();
			case SCROLL_TOTAL_Y: return e.getTotalDeltaY();
			case SCROLL_TOUCH_COUNT: return e.getTouchCount();
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final class Editor extends EnumEditor {
		public Editor() {
			super(FXScrollAttribute.class);
		}

		public void set(int value) {
			setValue(FXScrollAttribute.class.getEnumConstants()[value]);
		}
	}

	public static final class Extensor extends EnumExtensor {
		public Extensor() {
			super(FXScrollAttribute.class);
		}
	}
}
