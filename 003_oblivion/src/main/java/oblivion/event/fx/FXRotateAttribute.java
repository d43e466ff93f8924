/*
 * Names the values that can be read from a JavaFX RotateEvent: modifier flags, gesture position,
 * the direct and inertia flags, and the per-event and cumulative angles. Rotate streams look up a
 * constant by its string name, and getValue switches on that constant to call the matching
 * RotateEvent getter. The declared value class is stored alongside each name.
 */
package oblivion.event.fx;

import java.util.EventObject;

import javafx.scene.input.RotateEvent;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

public enum FXRotateAttribute implements EventAttribute {
    IS_ALT_DOWN     ("IsAltDown"     , boolean.class),
    IS_CONTROL_DOWN ("IsControlDown" , boolean.class),
    IS_META_DOWN    ("IsMetaDown"    , boolean.class),
    IS_SHIFT_DOWN   ("IsShiftDown"   , boolean.class),
    /**
     * These are the gesture's coordinates relative to the event's source node, read through getX
     * and getY.
     */
    GESTURE_X       ("GestureX"      , double.class),
    GESTURE_Y       ("GestureY"      , double.class),
    /**
     * isDirect is true when the gesture came from a touch screen rather than a trackpad. isInertia
     * is true for events generated after the fingers have lifted.
     */
    IS_DIRECT       ("IsDirect"      , boolean.class),
    IS_INERTIA      ("IsInertia"     , boolean.class),
    /**
     * ROTATE_ANGLE is the change since the previous rotate event, and ROTATE_TOTAL is the sum
     * since the gesture started. For example, three events of 5 degrees each report an angle of 5
     * each time and totals of 5, 10 and 15.
     */
    ROTATE_ANGLE    ("RotateAngle"   , double.class),
    ROTATE_TOTAL    ("RotateTotal"   , double.class),
    ;

    private final String name;
    private final Class type;

    private FXRotateAttribute(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    // <editor-fold defaultstate="collapsed" desc="STATIC METHODS">
    public static FXRotateAttribute fromName(String name) {
        // Names are compared exactly, so "RotateTotal" matches but "rotateTotal" returns null.
        for (FXRotateAttribute d : values()) {
            if (d.getName().equals(name)) {
                return d;
            }
        }
        return null;
    }
    // </editor-fold>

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
        // Any event other than a RotateEvent makes this cast throw ClassCastException.
        RotateEvent e = (RotateEvent)event;
        switch (this) {
        case IS_ALT_DOWN: return e.isAltDown();
        case IS_CONTROL_DOWN: return e.isControlDown();
        case IS_META_DOWN: return e.isMetaDown();
        case IS_SHIFT_DOWN: return e.isShiftDown();

        case GESTURE_X: return e.getX();
        case GESTURE_Y: return e.getY();

        case IS_DIRECT: return e.isDirect();
        case IS_INERTIA: return e.isInertia();

        case ROTATE_ANGLE: return e.getAngle();
        case ROTATE_TOTAL: return e.getTotalAngle();

        default: return null;
        }
    }

    @Override
    public String toString() {
        return name;
    }

    // <editor-fold defaultstate="collapsed" desc="INNER CLASSES">
    public static final class Editor extends EnumEditor {

        public Editor() {
            super(FXRotateAttribute.class);
        }

        public void set(int value) {
            // Counting in declaration order, set(8) selects ROTATE_ANGLE.
            setValue(FXRotateAttribute.class.getEnumConstants()[value]);
        }
    }

    public static final class Extensor extends EnumExtensor {

        public Extensor() {
            super(FXRotateAttribute.class);
        }
    }
    // </editor-fold>
}
