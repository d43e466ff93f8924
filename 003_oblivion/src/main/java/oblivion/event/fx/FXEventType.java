/*
 * Catalogues every JavaFX event kind that the event layer supports. Each constant binds a
 * two-letter symbol, a family and member label, the attribute enum that reads values from that
 * event, and the stream class that produces it. A static table built once at class load lets
 * fromSymbol turn a stored symbol back into its constant. The nested Editor and Extensor hand the
 * enum class to the shared enum editing and XML support.
 */
package oblivion.event.fx;

import java.util.HashMap;

import oblivion.awt.editor.EnumEditor;
import oblivion.event.EventType;
import oblivion.xml.extensor.EnumExtensor;

public enum FXEventType implements EventType {

    /**
     * The columns are symbol, family, member, attribute enum and stream class. The attribute enum
     * must be the one whose getValue casts to the event type that the stream pushes; for key
     * constants that is FXKeyAttribute, which casts to KeyEvent.
     */
    KEY_PRESS     ("Kp", "Key"   , "Press"    , FXKeyAttribute.class   , FXKeyStream.Press.class),
    KEY_RELEASE   ("Kr", "Key"   , "Release"  , FXKeyAttribute.class   , FXKeyStream.Release.class),
    KEY_TYPE      ("Kt", "Key"   , "Type"     , FXKeyAttribute.class   , FXKeyStream.Type.class),

    MOUSE_CLICK   ("Mc", "Mouse" , "Click"    , FXMouseAttribute.class , FXMouseStream.Click.class),
    MOUSE_ENTER   ("Me", "Mouse" , "Enter"    , FXMouseAttribute.class , FXMouseStream.Enter.class),
    MOUSE_EXIT    ("Mx", "Mouse" , "Exit"     , FXMouseAttribute.class , FXMouseStream.Exit.class),
    MOUSE_PRESS   ("Mp", "Mouse" , "Press"    , FXMouseAttribute.class , FXMouseStream.Press.class),
    MOUSE_RELEASE ("Mr", "Mouse" , "Release"  , FXMouseAttribute.class , FXMouseStream.Release.class),
    MOUSE_DRAG    ("Md", "Mouse" , "Drag"     , FXMouseAttribute.class , FXMouseStream.Drag.class),
    MOUSE_MOVE    ("Mm", "Mouse" , "Move"     , FXMouseAttribute.class , FXMouseStream.Move.class),

    ROTATE_START  ("Rs", "Rotate", "Start"    , FXRotateAttribute.class, FXRotateStream.Start.class),
    ROTATE_FINISH ("Rf", "Rotate", "Finish"   , FXRotateAttribute.class, FXRotateStream.Finish.class),
    ROTATE_ROTATE ("Rr", "Rotate", "Rotate"   , FXRotateAttribute.class, FXRotateStream.Rotate.class),

    /**
     * Scroll start uses "St" because "Ss" is already taken by SCROLL_SCROLL.
     */
    SCROLL_START  ("St", "Scroll", "Start"    , FXScrollAttribute.class, FXScrollStream.Start.class),
    SCROLL_FINISH ("Sf", "Scroll", "Finish"   , FXScrollAttribute.class, FXScrollStream.Finish.class),
    SCROLL_SCROLL ("Ss", "Scroll", "Scroll"   , FXScrollAttribute.class, FXScrollStream.Scroll.class),

    SWIPE_DOWN    ("Wd", "Swipe" , "Down"     , FXSwipeAttribute.class , FXSwipeStream.Down.class),
    SWIPE_LEFT    ("Wl", "Swipe" , "Left"     , FXSwipeAttribute.class , FXSwipeStream.Left.class),
    SWIPE_RIGHT   ("Wr", "Swipe" , "Right"    , FXSwipeAttribute.class , FXSwipeStream.Right.class),
    SWIPE_UP      ("Wu", "Swipe" , "Up"       , FXSwipeAttribute.class , FXSwipeStream.Up.class),

    TOUCH_MOVE    ("Tm", "Touch" , "Move"     , FXTouchAttribute.class , FXTouchStream.Move.class),
    TOUCH_PRESS   ("Tp", "Touch" , "Press"    , FXTouchAttribute.class , FXTouchStream.Press.class),
    TOUCH_RELEASE ("Tr", "Touch" , "Release"  , FXTouchAttribute.class , FXTouchStream.Release.class),
    /**
     * The member label is "Unmoved" while the stream class is named Stationary; the two are joined
     * only through this row.
     */
    TOUCH_UNMOVED ("Tu", "Touch" , "Unmoved"  , FXTouchAttribute.class , FXTouchStream.Stationary.class),

    ZOOM_START    ("Zs", "Zoom"  , "Start"    , FXZoomAttribute.class  , FXZoomStream.Start.class),
    ZOOM_FINISH   ("Zf", "Zoom"  , "Finish"   , FXZoomAttribute.class  , FXZoomStream.Finish.class),
    ZOOM_ZOOM     ("Zz", "Zoom"  , "Zoom"     , FXZoomAttribute.class  , FXZoomStream.Zoom.class),
    ;

    private final String symbol;
    private final String family;
    private final String member;
    /**
     * Raw Class values are used, so no generic check ties a constant's attribute type to its
     * stream type.
     */
    private final Class attributeType;
    private final Class streamType;

    /**
     * Only 27 constants exist, so this capacity hint is never outgrown. Symbols must be unique,
     * because put keeps only the last constant stored under a key, and a duplicate would make
     * fromSymbol return the later one.
     */
    private static final HashMap<String, FXEventType> SYMBOL_MAP = new HashMap<>(36, 0.75f);

    static {
        // Enum constants are created before this static block runs, so values() already holds all
        // 27 entries when the table is filled.
        for (FXEventType type : values()) {
            SYMBOL_MAP.put(type.getSymbol(), type);
        }
    }

    private FXEventType(String symbol, String family, String member, Class attributeType, Class streamType) {
        this.symbol = symbol;
        this.family = family;
        this.member = member;
        this.attributeType = attributeType;
        this.streamType = streamType;
    }

    // <editor-fold defaultstate="collapsed" desc="STATIC METHODS">
    public static FXEventType fromSymbol(String symbol) {
        // The lookup is exact and case-sensitive. "Mc" gives MOUSE_CLICK, while "mc", an unknown
        // symbol or null gives null.
        return SYMBOL_MAP.get(symbol);
    }
    // </editor-fold>

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getFamily() {
        return family;
    }

    @Override
    public String getMember() {
        return member;
    }

    @Override
    public Class getAttributeType() {
        return attributeType;
    }

    @Override
    public Class getStreamType() {
        return streamType;
    }

    @Override
    public String toString() {
        // String conversion yields the short symbol, such as "Rr", not the constant name
        // ROTATE_ROTATE.
        return symbol;
    }

    // <editor-fold defaultstate="collapsed" desc="INNER CLASSES">
    public static final class Editor extends EnumEditor {

        public Editor() {
            super(FXEventType.class);
        }

        public void set(int value) {
            // The value is an index in declaration order, so set(3) selects MOUSE_CLICK. A
            // negative value or one of 27 or more throws ArrayIndexOutOfBoundsException.
            setValue(FXEventType.class.getEnumConstants()[value]);
        }
    }

    public static final class Extensor extends EnumExtensor {

        public Extensor() {
            super(FXEventType.class);
        }
    }
    // </editor-fold>
}
