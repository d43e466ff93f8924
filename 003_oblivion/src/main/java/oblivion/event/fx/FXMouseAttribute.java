/*
 * Names the values that can be read from a JavaFX MouseEvent: modifier flags, coordinates, the
 * button, the click count, and the popup-trigger and synthesized flags. Mouse streams resolve a
 * string name to a constant through fromName and then call getValue, which switches on the
 * constant to call the matching MouseEvent getter. The value's declared class is kept beside each
 * name.
 */
package oblivion.event.fx;

import java.util.EventObject;

import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

public enum FXMouseAttribute implements EventAttribute {
    IS_ALT_DOWN      ("IsAltDown"      , boolean.class),
    IS_CONTROL_DOWN  ("IsControlDown"  , boolean.class),
    IS_META_DOWN     ("IsMetaDown"     , boolean.class),
    IS_SHIFT_DOWN    ("IsShiftDown"    , boolean.class),
    /**
     * getX, getY and getZ report coordinates relative to the event's source node, not to the scene
     * or the screen.
     */
    MOUSE_X          ("MouseX"         , double.class),
    MOUSE_Y          ("MouseY"         , double.class),
    MOUSE_Z          ("MouseZ"         , double.class),
    MOUSE_BUTTON     ("MouseButton"    , MouseButton.class),
    /**
     * The click count is declared as int and returned boxed as Integer. For example, a double
     * click delivers a MOUSE_CLICKED event whose count is 2.
     */
    MOUSE_CLICK_COUNT("MouseClickCount", int.class),
    IS_POPUP_TRIGGER ("IsPopupTrigger" , boolean.class),
    /**
     * isSynthesized is true when JavaFX generated the mouse event from touch input rather than
     * from a mouse device.
     */
    IS_SYNTHESIZED   ("IsSynthesized"  , boolean.class),
    ;

    private final String name;
    private final Class type;

    private FXMouseAttribute(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    // <editor-fold defaultstate="collapsed" desc="STATIC METHODS">
    public static FXMouseAttribute fromName(String name) {
        // The match is exact and case-sensitive. "MouseX" finds MOUSE_X, while any unlisted name
        // yields null.
        for (FXMouseAttribute d : values()) {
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
        // Every branch depends on this cast, which throws ClassCastException when the event is not
        // a MouseEvent.
        MouseEvent e = (MouseEvent)event;
        switch (this) {
        case IS_ALT_DOWN: return e.isAltDown();
        case IS_CONTROL_DOWN: return e.isControlDown();
        case IS_META_DOWN: return e.isMetaDown();
        case IS_SHIFT_DOWN: return e.isShiftDown();

        case MOUSE_X: return e.getX();
        case MOUSE_Y: return e.getY();
        case MOUSE_Z: return e.getZ();

        case MOUSE_BUTTON: return e.getButton();
        case MOUSE_CLICK_COUNT: return e.getClickCount();
        case IS_POPUP_TRIGGER: return e.isPopupTrigger();
        case IS_SYNTHESIZED: return e.isSynthesized();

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
            super(FXMouseAttribute.class);
        }

        public void set(int value) {
            // Indices follow declaration order: 0 to 3 are the modifiers, 4 to 6 are X, Y and Z,
            // so set(7) gives MOUSE_BUTTON.
            setValue(FXMouseAttribute.class.getEnumConstants()[value]);
        }
    }

    public static final class Extensor extends EnumExtensor {

        public Extensor() {
            super(FXMouseAttribute.class);
        }
    }
    // </editor-fold>
}
