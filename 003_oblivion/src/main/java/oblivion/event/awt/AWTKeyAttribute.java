/*
 * Names the values that can be read from a key event and extracts them. A stream resolves a
 * textual attribute name with fromName and then calls getValue on the event it delivered. Each
 * constant carries its Java type so callers know what the boxed result holds.
 */
package oblivion.event.awt;

import java.awt.event.KeyEvent;
import java.util.EventObject;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventAttribute;
import oblivion.xml.extensor.EnumExtensor;

/**
 * @hidden
 */
public enum AWTKeyAttribute implements EventAttribute {

    IS_ALT_DOWN("IsAltDown", boolean.class),
    IS_CONTROL_DOWN("IsControlDown", boolean.class),
    IS_META_DOWN("IsMetaDown", boolean.class),
    IS_SHIFT_DOWN("IsShiftDown", boolean.class),
    KEY_CODE("KeyCode", int.class),
    KEY_CHARACTER("KeyCharacter", char.class);



    /**
     * A linear scan over the six constants that compares case-sensitively. It returns null when no
     * name matches, so "keycode" does not find KEY_CODE.
     */
    public static AWTKeyAttribute fromName(final String name) {
        for (final AWTKeyAttribute d : values()) {
            if (d.getName().equals(name)) return d;
        }
        return null;
    }



    private final String name;
    private final Class type;



    AWTKeyAttribute(String name, Class type) {
        this.name = name;
        this.type = type;
    }



    @Override
    public String getName() { return name; }

    @Override
    public Class getType() { return type; }

    /**
     * The event must be a KeyEvent, or the cast throws ClassCastException. Results come back
     * boxed. For example, KEY_CODE yields an Integer and KEY_CHARACTER a Character, and for key
     * press or release events the character may be KeyEvent.CHAR_UNDEFINED.
     */
    @Override
    public Object getValue(EventObject event) {
        KeyEvent e = (KeyEvent) event;
        switch (this) {
            case IS_ALT_DOWN: return e.isAltDown();
            case IS_CONTROL_DOWN: return e.isControlDown();
            case IS_META_DOWN: return e.isMetaDown();
            case IS_SHIFT_DOWN: return e.isShiftDown();
            case KEY_CODE: return e.getKeyCode();
            case KEY_CHARACTER: return e.getKeyChar();
        }
        // The compiler requires a return after a switch over an enum. Every current constant
        // returns inside the switch.
        return null;
    }

    @Override
    public String toString() { return name; }



    /**
     * @hidden
     */
    public static final class Editor extends EnumEditor {
        public Editor() { super(AWTKeyAttribute.class); }

        public void set(int value) { setValue(AWTKeyAttribute.class.getEnumConstants()[value]); }
    }

    /**
     * @hidden
     */
    public static final class Extensor extends EnumExtensor {
        public Extensor() { super(AWTKeyAttribute.class); }
    }

}
