/*
 * Names the values readable from a mouse wheel event and extracts them. Streams resolve a textual
 * name with fromName and then read the value from the delivered event with getValue. The declared
 * type of each constant tells callers what boxed result to expect.
 */
package oblivion.event.awt;

import java.awt.Point;
import java.awt.event.MouseWheelEvent;
import java.util.EventObject;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

/**
 * @hidden
 */
public enum AWTWheelAttribute implements EventAttribute {

    IS_ALT_DOWN("IsAltDown", boolean.class),
    IS_CONTROL_DOWN("IsControlDown", boolean.class),
    IS_META_DOWN("IsMetaDown", boolean.class),
    IS_SHIFT_DOWN("IsShiftDown", boolean.class),
    MOUSE_X("MouseX", int.class),
    MOUSE_Y("MouseY", int.class),
    MOUSE_POINT("MousePoint", Point.class),
    WHEEL_STEPS("WheelSteps", int.class),
    WHEEL_DELTA("WheelDelta", double.class);



    /**
     * A case-sensitive linear scan. It returns null for unmatched names, including the mouse-only
     * names such as "MouseButton", which this enum does not declare.
     */
    public static AWTWheelAttribute fromName(final String name) {
        for (final AWTWheelAttribute d : values()) {
            if (d.getName().equals(name)) return d;
        }
        return null;
    }



    private final String name;
    private final Class type;



    AWTWheelAttribute(String name,  Class type) {
        this.name = name;
        this.type = type;
    }



    @Override
    public String getName() { return name; }

    @Override
    public Class getType() { return type; }

    /**
     * The event must be a MouseWheelEvent, or the cast throws ClassCastException. WheelSteps is
     * the whole number of notches and WheelDelta the precise, possibly fractional, rotation. Per
     * AWT, negative values mean rotation away from the user. For example, a high-resolution wheel
     * turned half a notch can report 0 steps with a delta of 0.5.
     */
    @Override
    public Object getValue(EventObject event) {
        MouseWheelEvent e = (MouseWheelEvent) event;
        switch (this){
            case IS_ALT_DOWN: return e.isAltDown();
            case IS_CONTROL_DOWN: return e.isControlDown();
            case IS_META_DOWN: return e.isMetaDown();
            case IS_SHIFT_DOWN: return e.isShiftDown();
            case MOUSE_X: return e.getX();
            case MOUSE_Y: return e.getY();
            case MOUSE_POINT: return e.getPoint();
            case WHEEL_STEPS: return e.getWheelRotation();
            case WHEEL_DELTA: return e.getPreciseWheelRotation();
        }
        // Required after an enum switch. Every declared constant returns before reaching it.
        return null;
    }

    @Override
    public String toString(){ return name; }



    /**
     * @hidden
     */
    public static final class Editor extends EnumEditor {
        public Editor() { super(AWTWheelAttribute.class); }

        /**
         * The index is an ordinal, so 7 selects WHEEL_STEPS. Values outside 0 to 8 throw
         * ArrayIndexOutOfBoundsException.
         */
        public void set(int index) { setValue(AWTWheelAttribute.class.getEnumConstants()[index]); }
    }

    /**
     * @hidden
     */
    public static final class Extensor extends EnumExtensor {
        public Extensor() { super(AWTWheelAttribute.class); }
    }

}
