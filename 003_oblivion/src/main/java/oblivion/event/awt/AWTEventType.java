/*
 * Lists the AWT event types as enum constants, each with a short symbol, a family and member name,
 * the enum of readable attributes and the stream class that produces it. The static map gives
 * lookup from symbol back to constant. Nested editor and extensor classes bind the enum to the
 * framework's generic enum property editing and XML handling.
 */
package oblivion.event.awt;

import java.util.HashMap;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventType;
import oblivion.xml.extensor.EnumExtensor;

/**
 * @hidden
 */
public enum AWTEventType implements EventType {

    ////// Key Event Types //////

    KEY_PRESS("Kp", "Key", "Press", AWTKeyAttribute.class, AWTKeyStream.Press.class),
    KEY_RELEASE("Kr", "Key", "Release", AWTKeyAttribute.class, AWTKeyStream.Release.class),
    KEY_TYPE("Kt", "Key", "Type", AWTKeyAttribute.class, AWTKeyStream.Type.class),

    ////// Mouse Event Types //////

    MOUSE_CLICK("Mc", "Mouse", "Click", AWTMouseAttribute.class, AWTMouseStream.Click.class),
    MOUSE_ENTER("Me", "Mouse", "Enter", AWTMouseAttribute.class, AWTMouseStream.Enter.class),
    MOUSE_EXIT("Mx", "Mouse", "Exit", AWTMouseAttribute.class, AWTMouseStream.Exit.class),
    MOUSE_PRESS("Mp", "Mouse", "Press", AWTMouseAttribute.class, AWTMouseStream.Press.class),
    MOUSE_RELEASE("Mr", "Mouse", "Release", AWTMouseAttribute.class, AWTMouseStream.Release.class),
    MOUSE_DRAG("Md", "Mouse", "Drag", AWTMouseAttribute.class, AWTMouseStream.Drag.class),
    MOUSE_MOVE("Mm", "Mouse", "Move", AWTMouseAttribute.class, AWTMouseStream.Move.class),

    ////// Wheel Event Types //////

    WHEEL_WHEEL("Ww", "Wheel", "Wheel", AWTWheelAttribute.class, AWTWheelStream.Wheel.class);



    /**
     * Filled once when the class loads from values(), so it holds all eleven constants keyed by
     * symbol. Symbols must stay unique: a duplicate would overwrite the earlier entry and make
     * that constant unreachable by lookup. The capacity of 16 with load factor 0.75 holds 12
     * entries before a resize.
     */
    private final static HashMap<String, AWTEventType> SYMBOL_MAP = new HashMap<>(16, 0.75f);
    static {
        for (AWTEventType type : values()) {
            SYMBOL_MAP.put(type.getSymbol(), type);
        }
    }



    /**
     * Returns null for an unknown or null symbol rather than throwing, so callers must check. For
     * example, "Kp" gives KEY_PRESS.
     */
    public static AWTEventType fromSymbol(String symbol) { return SYMBOL_MAP.get(symbol); }



    private final String symbol;
    private final String family;
    private final String member;
    private final Class attributeType;
    private final Class streamType;



    AWTEventType(String symbol, String family, String member, Class attributeType, Class streamType) {
        this.symbol = symbol;
        this.family = family;
        this.member = member;
        this.attributeType = attributeType;
        this.streamType = streamType;
    }



    @Override
    public String getSymbol() { return symbol; }

    @Override
    public String getFamily() { return family; }

    @Override
    public String getMember() { return member; }

    @Override
    public Class getAttributeType() { return attributeType; }

    @Override
    public Class getStreamType() { return streamType; }

    /**
     * The text form is the symbol, so toString output round-trips through fromSymbol.
     */
    @Override
    public String toString() { return symbol; }



    /**
     * @hidden
     */
    public static final class Editor extends EnumEditor {
        public Editor() { super(AWTEventType.class); }

        /**
         * The value is an ordinal index into declaration order, for example 3 selects MOUSE_CLICK.
         * Reordering or inserting constants changes what stored indexes mean, and an index outside
         * 0 to 10 throws ArrayIndexOutOfBoundsException.
         */
        public void set(int value) { setValue(AWTEventType.class.getEnumConstants()[value]); }
    }

    /**
     * @hidden
     */
    public static final class Extensor extends EnumExtensor {
        public Extensor() { super(AWTEventType.class); }
    }

}
