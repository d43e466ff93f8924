/*
 * Holds one shared Type for each value class, each built once when the interface is initialized,
 * with its result attribute and its schemas of one, two and three inputs. Operator classes
 * implement the interface and so use these constants by their short names, either passing them to
 * the GenericFunctions constructors or reading attr and s1 to s3 directly. Every operator over a
 * type therefore refers to the same Attribute and Schema objects.
 */
package oblivion.db.op;

import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.Schema;
import oblivion.db.Selection;

/**
 * The value types of the operator families. Each area adds its own constants in a block at the
 * end.
 */

public interface Types {

    /**
     * Primitive value types are keyed by their primitive class. For example,
     * BooleanFunctions.IsNull takes Q.attr as its result and writes it with setBoolean.
     */
    public static final Type S = new Type(String.class);
    public static final Type I = new Type(int.class);
    public static final Type D = new Type(double.class);
    public static final Type F = new Type(float.class);
    public static final Type L = new Type(long.class);
    public static final Type Q = new Type(boolean.class);

    /**
     * OBJECT gives the input schema of FromObject and IsNull and the result attribute of ToObject.
     * CLASS is a separate value type with schemas of its own.
     */
    public static final Type OBJECT = new Type(Object.class);
    public static final Type CLASS = new Type(Class.class);

    /**
     * EXPRESSION.s1 is the repeated input of Mutate and the first input of the Invoke and Apply
     * call schemas. The fields of that input hold Expression objects, which evaluate casts back.
     */
    public static final Type DATA = new Type(Data.class);
    public static final Type SCHEMA = new Type(Schema.class);
    public static final Type FILTER = new Type(Filter.class);
    public static final Type SELECTION = new Type(Selection.class);
    public static final Type EXPRESSION = new Type(Expression.class);

    //  event streams and gestures (oblivion.event)

    public static final Type EVENT_TYPE = new Type(oblivion.event.EventType.class);
    /**
     * The AWT and FX toolkits each get their own key, mouse and other event-attribute types rather
     * than sharing one.
     */
    public static final Type EVENT_AWT_TYPE = new Type(oblivion.event.awt.AWTEventType.class);
    public static final Type EVENT_AWT_KEY = new Type(oblivion.event.awt.AWTKeyAttribute.class);
    public static final Type EVENT_AWT_MOUSE = new Type(oblivion.event.awt.AWTMouseAttribute.class);
    public static final Type EVENT_AWT_WHEEL = new Type(oblivion.event.awt.AWTWheelAttribute.class);
    public static final Type EVENT_FX_TYPE = new Type(oblivion.event.fx.FXEventType.class);
    public static final Type EVENT_FX_KEY = new Type(oblivion.event.fx.FXKeyAttribute.class);
    public static final Type EVENT_FX_MOUSE = new Type(oblivion.event.fx.FXMouseAttribute.class);
    public static final Type EVENT_FX_ROTATE = new Type(oblivion.event.fx.FXRotateAttribute.class);
    public static final Type EVENT_FX_SCROLL = new Type(oblivion.event.fx.FXScrollAttribute.class);
    public static final Type EVENT_FX_SWIPE = new Type(oblivion.event.fx.FXSwipeAttribute.class);
    public static final Type EVENT_FX_TOUCH = new Type(oblivion.event.fx.FXTouchAttribute.class);
    public static final Type EVENT_FX_ZOOM = new Type(oblivion.event.fx.FXZoomAttribute.class);
    public static final Type EVENT_PREDICATE = new Type(oblivion.event.EventPredicate.class);
    public static final Type EVENT_QUANTIFIER = new Type(oblivion.event.EventQuantifier.class);
    public static final Type EVENT_SEGMENT = new Type(oblivion.event.EventSegment.class);
    public static final Type EVENT_PATTERN = new Type(oblivion.event.EventPattern.class);
    public static final Type GESTURE_MATCH = new Type(oblivion.event.GestureMatch.class);
    public static final Type GESTURE_NODE = new Type(oblivion.event.GestureMatch.Node.class);
    public static final Type GESTURE_GEOMETRY = new Type(oblivion.event.GestureGeometry.class);
    public static final Type GESTURE_DECORATION = new Type(oblivion.event.GestureDecoration.class);

    // Editions, phonetics and HTML (hdl dll and util). URL is a field, so a cast (URL) in a class
    // that implements Types still names java.net.URL.
    public static final Type URL = new Type(java.net.URL.class);
    /**
     * Like every constant here, this is an implicitly static final field of the interface.
     */
    public static final Type SOURCE = new Type(oblivion.io.Source.class);

}
