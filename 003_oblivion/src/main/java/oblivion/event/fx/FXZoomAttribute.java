/*
 * Names the fields of a JavaFX ZoomEvent so they can be read by string: modifier keys, gesture
 * position, direct and inertia flags, and the two zoom factors. Each constant stores its display
 * name and value type, and getValue casts the event and returns the boxed field. Editor and
 * Extensor hand the enum class to the editor and XML helpers.
 */
package oblivion.event.fx;

import java.util.EventObject;

import javafx.scene.input.ZoomEvent;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

public enum FXZoomAttribute implements EventAttribute {

	IS_ALT_DOWN("IsAltDown", boolean.class),
	IS_CONTROL_DOWN("IsControlDown", boolean.class),
	IS_META_DOWN("IsMetaDown", boolean.class),
	IS_SHIFT_DOWN("IsShiftDown", boolean.class),
	GESTURE_X("GestureX", double.class),
	GESTURE_Y("GestureY", double.class),
	IS_DIRECT("IsDirect", boolean.class),
	IS_INERTIA("IsInertia", boolean.class),
	/**
	 * Factor is relative to the previous zoom event and Total to the start of the gesture, so two
	 * steps of 1.1 and 1.2 give a Total of 1.32.
	 */
	ZOOM_FACTOR("Factor", double.class),
	ZOOM_TOTAL("Total", double.class);

	private final String name;
	private final Class type;

	private FXZoomAttribute(String name, Class type) {
		this.name = name;
		this.type = type;
	}

	public static FXZoomAttribute fromName(String name) {
		for(FXZoomAttribute d : values()) {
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
		ZoomEvent e = (ZoomEvent) event;
		switch(this) {
			case IS_ALT_DOWN: return e.isAltDown();
			case IS_CONTROL_DOWN: return e.isControlDown();
			case IS_META_DOWN: return e.isMetaDown();
			case IS_SHIFT_DOWN: return e.isShiftDown();
			case GESTURE_X: return e.getX();
			case GESTURE_Y: return e.getY();
			case IS_DIRECT: return e.isDirect();
			case IS_INERTIA: return e.isInertia();
			case ZOOM_FACTOR: return e.getZoomFactor();
			case ZOOM_TOTAL: return e.getTotalZoomFactor();
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final class Editor extends EnumEditor {
		public Editor() {
			super(FXZoomAttribute.class);
		}

		/**
		 * The index follows declaration order, so set(8) picks ZOOM_FACTOR; an index outside 0 to
		 * 9 throws ArrayIndexOutOfBoundsException.
		 */
		public void set(int value) {
			setValue(FXZoomAttribute.class.getEnumConstants()[value]);
		}
	}

	public static final class Extensor extends EnumExtensor {
		public Extensor() {
			super(FXZoomAttribute.class);
		}
	}
}
