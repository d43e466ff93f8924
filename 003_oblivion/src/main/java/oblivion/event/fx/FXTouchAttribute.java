/*
 * Reads the fields of a JavaFX TouchEvent by attribute name: modifier keys, touch count and the
 * touch point. Unlike the gesture enums, it has no position or inertia constants; the position is
 * held inside the TouchPoint value. fromName resolves a name and getValue reads the field. Editor
 * and Extensor pass the class to the editor and XML helpers.
 */
package oblivion.event.fx;

import java.util.EventObject;

import javafx.scene.input.TouchEvent;
import javafx.scene.input.TouchPoint;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

public enum FXTouchAttribute implements EventAttribute {

	IS_ALT_DOWN("IsAltDown", boolean.class),
	IS_CONTROL_DOWN("IsControlDown", boolean.class),
	IS_META_DOWN("IsMetaDown", boolean.class),
	IS_SHIFT_DOWN("IsShiftDown", boolean.class),
	TOUCH_COUNT("TouchCount", int.class),
	/**
	 * This is the only attribute whose type is an object rather than a primitive: its value is the
	 * TouchPoint this event reports, while TOUCH_COUNT counts every point in the event's touch
	 * set.
	 */
	TOUCH_POINT("TouchPoint", TouchPoint.class);

	private final String name;
	private final Class type;

	private FXTouchAttribute(String name, Class type) {
		this.name = name;
		this.type = type;
	}

	public static FXTouchAttribute fromName(String name) {
		for(FXTouchAttribute d : values()) {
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
		TouchEvent e = (TouchEvent) event;
		switch(this) {
			case IS_ALT_DOWN: return e.isAltDown();
			case IS_CONTROL_DOWN: return e.isControlDown();
			case IS_META_DOWN: return e.isMetaDown();
			case IS_SHIFT_DOWN: return e.isShiftDown();
			case TOUCH_COUNT: return e.getTouchCount();
			case TOUCH_POINT: return e.getTouchPoint();
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final class Editor extends EnumEditor {
		public Editor() {
			super(FXTouchAttribute.class);
		}

		public void set(int value) {
			// The index follows declaration order, so set(5) selects TOUCH_POINT; an index outside
			// 0 to 5 throws ArrayIndexOutOfBoundsException.
			setValue(FXTouchAttribute.class.getEnumConstants()[value]);
		}
	}

	public static final class Extensor extends EnumExtensor {
		public Extensor() {
			super(FXTouchAttribute.class);
		}
	}
}
