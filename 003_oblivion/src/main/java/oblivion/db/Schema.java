package oblivion.db;

import java.util.Arrays;

/**
 * An immutable, ordered list of attributes: the column layout of records and the argument
 * layout of operators.
 */
public final class Schema {

    public static final Schema EMPTY = new Schema();

    private final Attribute[] attributes;

    public Schema() {
        this(new Attribute[0]);
    }

    public Schema(Attribute[] attributes) {
        // Cloned, so the caller's array can change without reaching the schema; the attributes
        // themselves are shared.
        this.attributes = attributes.clone();
    }

    /** Type and name pairs: (Class, String, Class, String, ...). **/
    public Schema(Object... pairs) {
        // An odd trailing element is ignored, and a wrong element type throws ClassCastException.
        this(pairs(pairs));
    }

    public Schema(Attribute a, Attribute b) {
        this(new Attribute[] { a, b });
    }

    /** n columns of a. **/
    public Schema(Attribute a, int n) {
        this(null, null, a, n);
    }

    /** head, then n times repeat, then tail; a null head or tail is left out. **/
    public Schema(Attribute head, Attribute tail, Attribute repeat, int n) {
        this(new Schema(head == null ? new Attribute[0] : new Attribute[] { head }),
             new Schema(tail == null ? new Attribute[0] : new Attribute[] { tail }),
             new Schema(new Attribute[] { repeat }), n);
    }

    public Schema(Schema head, Schema tail) {
        this(head, tail, EMPTY, 0);
    }

    /** head, then n times repeat, then tail. **/
    public Schema(Schema head, Schema tail, Schema repeat, int n) {
        // Example: head {a}, repeat {b,c}, n 2 and tail {z} give a b c b c z, six attributes. With
        // n 0 the result is head then tail.
        int h = head.size();
        int r = repeat.size();
        attributes = new Attribute[h + n * r + tail.size()];
        System.arraycopy(head.attributes, 0, attributes, 0, h);
        for (int i = 0; i < n; i++) {
            System.arraycopy(repeat.attributes, 0, attributes, h + i * r, r);
        }
        System.arraycopy(tail.attributes, 0, attributes, h + n * r, tail.size());
    }

    public int size() {
        return attributes.length;
    }

    public Attribute at(int index) {
        return attributes[index];
    }

    public Class typeAt(int index) {
        return attributes[index].getType();
    }

    public Attribute[] getAttributes() {
        // A copy, so callers cannot alter the schema through it.
        return attributes.clone();
    }

    /** Column names joined by ", ". **/
    public String getNamesString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attributes.length; i++) {
            // Attributes x and y give "x, y".
            sb.append((i == 0) ? "" : ", ").append(attributes[i].getName());
        }
        return sb.toString();
    }

    /** The attributes that the projection selects, in its order. **/
    public Schema project(MapProjection map) {
        int[] m = map.getMap();
        Attribute[] a = new Attribute[m.length];
        for (int i = 0; i < m.length; i++) {
            // Every map entry must be below size(), or ArrayIndexOutOfBoundsException is thrown.
            a[i] = attributes[m[i]];
        }
        return new Schema(a);
    }

    /** Same size and pairwise the same types; false for null. **/
    public boolean compare(Schema that) {
        if (that == null || that.size() != size()) {
            return false;
        }
        for (int i = 0; i < attributes.length; i++) {
            if (!attributes[i].compare(that.attributes[i])) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        // Uses Attribute.equals at each position, where compare uses Attribute.compare.
        return (object instanceof Schema) && Arrays.equals(attributes, ((Schema) object).attributes);
    }

    public int hashCode() {
        return Arrays.hashCode(attributes);
    }

    public String toString() {
        return Arrays.toString(attributes);
    }

    private static Attribute[] pairs(Object[] pairs) {
        Attribute[] a = new Attribute[pairs.length / 2];
        for (int i = 0; i < a.length; i++) {
            a[i] = new Attribute((Class) pairs[2 * i], (String) pairs[2 * i + 1]);
        }
        return a;
    }
}
