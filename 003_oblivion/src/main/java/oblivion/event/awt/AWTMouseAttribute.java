/*
 * Names the values readable from a mouse event and extracts them. A stream maps a textual
 * attribute name to a constant with fromName and then calls getValue on the delivered event. Each
 * constant declares the Java type of its result, so callers know that a boxed Boolean, Integer or
 * Point comes back.
 */
package oblivion.event.awt;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

/**
 * @hidden
 */
public enum AWTMouseAttribute implements EventAttribute {

    IS_ALT_DOWN("IsAltDown", boolean.class),
    IS_CONTROL_DOWN("IsControlDown", boolean.class),
    IS_META_DOWN("IsMetaDown", boolean.class),
    IS_SHIFT_DOWN("IsShiftDown", boolean.class),
    MOUSE_X("MouseX", int.class),
    MOUSE_Y("MouseY", int.class),
    MOUSE_POINT("MousePoint", Point.class),
    MOUSE_BUTTON("MouseButton", int.class),
    MOUSE_CLICK_COUNT("MouseClickCount", int.class),
    IS_POPUP_TRIGGER("IsPopupTrigger", boolean.class);



    /**
     * A linear, case-sensitive scan over the ten constants. It returns null for unknown names, so
     * callers that chain getValue will throw NullPointerException.
     */
    public static AWTMouseAttribute fromName(final String name) {
        for (final AWTMouseAttribute d : values()) {
            if (d.getName().equals(name)) return d;
        }
        return null;
    }



    private final String name;
    private final Class type;



    AWTMouseAttribute(String name, Class type) {
        this.name = name;
        this.type = type;
    }



    @Override
    public String getName() { return name; }

    @Override
    public Class getType() { return type; }

    /**
     * The event must be a MouseEvent, which includes MouseWheelEvent, or the cast throws.
     * Coordinates are relative to the event's source component. For example, a click 5 pixels
     * right and 8 down from its corner gives MouseX 5, MouseY 8, and a MousePoint of (5, 8).
     * MouseButton holds AWT's button constant, such as MouseEvent.BUTTON1, and MouseClickCount is
     * 2 for the second click of a double click.
     */
    @Override
    public Object getValue(EventObject event) {
        MouseEvent e = (MouseEvent) event;
        switch (this) {
            case IS_ALT_DOWN: return e.isAltDown();
            case IS_CONTROL_DOWN: return e.isControlDown();
            case IS_META_DOWN: return e.isMetaDown();
            case IS_SHIFT_DOWN: return e.isShiftDown();
            case MOUSE_X: return e.getX();
            case MOUSE_Y: return e.getY();
            case MOUSE_POINT: return e.getPoint();
            case MOUSE_BUTTON: return e.getButton();
            case MOUSE_CLICK_COUNT: return e.getClickCount();
            case IS_POPUP_TRIGGER: return e.isPopupTrigger();
        }
        // Needed because the compiler does not treat an enum switch as exhaustive. Each current
        // constant already returns above.
        return null;
    }

    @Override
    public String toString() { return name; }



    /**
     * @hidden
     */
    public static final class Editor extends EnumEditor {
        public Editor() { super(AWTMouseAttribute.class); }

        /**
         * Selects by ordinal in declaration order, so 4 is MOUSE_X. Indexes outside 0 to 9 throw,
         * and reordering constants changes their meaning.
         */
        public void set(int value) { setValue(AWTMouseAttribute.class.getEnumConstants()[value]); }
    }

    /**
     * @hidden
     */
    public static final class Extensor extends EnumExtensor {
        public Extensor() { super(AWTMouseAttribute.class); }
    }

}
