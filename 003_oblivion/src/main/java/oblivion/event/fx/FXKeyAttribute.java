/*
 * Names the values that can be read from a JavaFX KeyEvent: the four modifier flags, the key code
 * and the typed character. Each constant carries the string name that streams use to look it up
 * and the declared value class. getValue switches on the constant to call the matching KeyEvent
 * getter, so a stream only needs a name and an event to produce a value.
 */
package oblivion.event.fx;

import java.util.EventObject;

import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

public enum FXKeyAttribute implements EventAttribute {
    /**
     * The quoted names are matched by fromName. The declared type is primitive boolean, but
     * getValue returns it boxed as Boolean.
     */
    IS_ALT_DOWN     ("IsAltDown"     , boolean.class),
    IS_CONTROL_DOWN ("IsControlDown" , boolean.class),
    IS_META_DOWN    ("IsMetaDown"    , boolean.class),
    IS_SHIFT_DOWN   ("IsShiftDown"   , boolean.class),
    KEY_CODE        ("KeyCode"       , KeyCode.class),
    KEY_CHARACTER   ("KeyCharacter"  , String.class),
    ;

    private final String name;
    private final Class type;

    private FXKeyAttribute(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    // <editor-fold defaultstate="collapsed" desc="STATIC METHODS">
    public static FXKeyAttribute fromName(String name) {
        // This is a linear scan over six constants with an exact, case-sensitive equals. "keycode"
        // does not match "KeyCode", and a name with no match returns null.
        for (FXKeyAttribute d : values()) {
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
        // The cast throws ClassCastException for any event that is not a KeyEvent.
        KeyEvent e = (KeyEvent)event;
        switch (this) {
        case IS_ALT_DOWN: return e.isAltDown();
        case IS_CONTROL_DOWN: return e.isControlDown();
        case IS_META_DOWN: return e.isMetaDown();
        case IS_SHIFT_DOWN: return e.isShiftDown();

        case KEY_CODE: return e.getCode();
        case KEY_CHARACTER: return e.getCharacter();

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
            super(FXKeyAttribute.class);
        }

        public void set(int value) {
            // Declaration order sets the index, so set(4) picks KEY_CODE.
            setValue(FXKeyAttribute.class.getEnumConstants()[value]);
        }
    }

    public static final class Extensor extends EnumExtensor {

        public Extensor() {
            super(FXKeyAttribute.class);
        }
    }
    // </editor-fold>
}
