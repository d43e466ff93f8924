/*
 * Gives named, typed access to the fields of a JavaFX SwipeEvent: modifier keys, gesture position,
 * direct and inertia flags, and touch count. fromName resolves a display name to a constant, and
 * getValue reads the matching field from an event and boxes it. Editor and Extensor hand the enum
 * class to the editor and XML helpers.
 */
package oblivion.event.fx;

import java.util.EventObject;

import javafx.scene.input.SwipeEvent;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

public enum FXSwipeAttribute implements EventAttribute {

	IS_ALT_DOWN("IsAltDown", boolean.class),
	IS_CONTROL_DOWN("IsControlDown", boolean.class),
	IS_META_DOWN("IsMetaDown", boolean.class),
	IS_SHIFT_DOWN("IsShiftDown", boolean.class),
	GESTURE_X("GestureX", double.class),
	GESTURE_Y("GestureY", double.class),
	IS_DIRECT("IsDirect", boolean.class),
	IS_INERTIA("IsInertia", boolean.class),
	SWIPE_TOUCH_COUNT("TouchCount", int.class);

	private final String name;
	private final Class type;

	private FXSwipeAttribute(String name, Class type) {
		this.name = name;
		this.type = type;
	}

	public static FXSwipeAttribute fromName(String name) {
		for(FXSwipeAttribute d : values()) {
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
		SwipeEvent e = (SwipeEvent) event;
		switch(this) {
			case IS_ALT_DOWN: return e.isAltDown();
			case IS_CONTROL_DOWN: return e.isControlDown();
			case IS_META_DOWN: return e.isMetaDown();
			case IS_SHIFT_DOWN: return e.isShiftDown();
			// X and Y are the gesture position relative to the node the event is delivered to.
			case GESTURE_X: return e.getX();
			case GESTURE_Y: return e.getY();
			case IS_DIRECT: return e.isDirect();
			case IS_INERTIA: return e.isInertia();
			case SWIPE_TOUCH_COUNT: return e.getTouchCount();
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final class Editor extends EnumEditor {
		public Editor() {
			super(FXSwipeAttribute.class);
		}

		/**
		 * The index follows declaration order, so set(4) selects GESTURE_X; an index outside 0 to
		 * 8 throws ArrayIndexOutOfBoundsException.
		 */
		public void set(int value) {
			setValue(FXSwipeAttribute.class.getEnumConstants()[value]);
		}
	}

	public static final class Extensor extends EnumExtensor {
		public Extensor() {
			super(FXSwipeAttribute.class);
		}
	}
}
