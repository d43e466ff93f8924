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

    public static final Type S = new Type(String.class);
    public static final Type I = new Type(int.class);
    public static final Type D = new Type(double.class);
    public static final Type F = new Type(float.class);
    public static final Type L = new Type(long.class);
    public static final Type Q = new Type(boolean.class);

    public static final Type OBJECT = new Type(Object.class);
    public static final Type CLASS = new Type(Class.class);

    public static final Type DATA = new Type(Data.class);
    public static final Type SCHEMA = new Type(Schema.class);
    public static final Type FILTER = new Type(Filter.class);
    public static final Type SELECTION = new Type(Selection.class);
    public static final Type EXPRESSION = new Type(Expression.class);

    // Editions, phonetics and HTML (hdl dll and util). URL is a field, so a cast (URL) in a class
    // that implements Types still names java.net.URL.
    public static final Type URL = new Type(java.net.URL.class);
    public static final Type SOURCE = new Type(oblivion.io.Source.class);

}
