package oblivion.db;

/**
 * One mutable value cell. Primitive types get their own cells (Q boolean, I int, L long, F float,
 * D double, named as in Types); every other type is held in a Field.Object. Getters and setters
 * convert between numbers, booleans, strings and boxed values.
 */
public abstract class Field {

    /** The value, boxed. **/
    public abstract java.lang.Object getValue();

    /** Sets the value from a boxed number, boolean, string or any object. **/
    public abstract void setObject(java.lang.Object value);

    /**
     * A cell for values of the given type. With object set, even a primitive type is held as a
     * plain object cell.
     */
    public static Field newInstance(Class type, boolean object) {
        // Primitive cells store null as 0 or false; only an object cell keeps null itself.
        if (!object) {
            if (type == boolean.class) { return new Q(); }
            if (type == int.class) { return new I(); }
            if (type == long.class) { return new L(); }
            if (type == float.class) { return new F(); }
            if (type == double.class) { return new D(); }
        }
        // Any other type, or object set, gives an untyped cell that stores what it is given
        // without converting it.
        return new Object();
    }

    public java.lang.Object getObject() {
        return getValue();
    }

    public boolean getBoolean() {
        return toBoolean(getValue());
    }

    public int getInt() {
        // Narrows through long and keeps the low 32 bits, so 4294967297 gives 1.
        return (int) getLong();
    }

    public long getLong() {
        return toLong(getValue());
    }

    public double getDouble() {
        return toDouble(getValue());
    }

    public String getString() {
        java.lang.Object v = getValue();
        // Only an object cell can give null here; primitive cells always give text.
        return (v == null) ? null : v.toString();
    }

    public void setBoolean(boolean value) {
        setObject(Boolean.valueOf(value));
    }

    public void setInt(int value) {
        setObject(Integer.valueOf(value));
    }

    public void setFloat(float value) {
        setObject(Float.valueOf(value));
    }

    public void setString(String value) {
        setObject(value);
    }

    /** Copies the value of another cell, converting it to this cell's type. **/
    public void setValue(Field that) {
        // Copying an object cell into a primitive cell converts here, and a non-numeric string
        // throws NumberFormatException.
        setObject(that.getValue());
    }

    public String toString() {
        return String.valueOf(getValue());
    }

    /** Plain object cell. **/
    public static class Object extends Field {

        private java.lang.Object value;

        public java.lang.Object getValue() {
            return value;
        }

        public void setObject(java.lang.Object value) {
            this.value = value;
        }
    }

    /** boolean cell **/
    public static final class Q extends Field {

        private boolean value;

        public java.lang.Object getValue() {
            return Boolean.valueOf(value);
        }

        public boolean getBoolean() {
            return value;
        }

        public void setBoolean(boolean value) {
            this.value = value;
        }

        public void setObject(java.lang.Object v) {
            value = toBoolean(v);
        }
    }

    /** int cell **/
    public static final class I extends Field {

        private int value;

        public java.lang.Object getValue() {
            return Integer.valueOf(value);
        }

        public int getInt() {
            return value;
        }

        public void setInt(int value) {
            this.value = value;
        }

        public void setObject(java.lang.Object v) {
            // Values beyond the int range keep only their low 32 bits.
            value = (int) toLong(v);
        }
    }

    /** long cell **/
    public static final class L extends Field {

        private long value;

        public java.lang.Object getValue() {
            return Long.valueOf(value);
        }

        public long getLong() {
            return value;
        }

        public void setObject(java.lang.Object v) {
            value = toLong(v);
        }
    }

    /** float cell **/
    public static final class F extends Field {

        private float value;

        public java.lang.Object getValue() {
            return Float.valueOf(value);
        }

        public void setFloat(float value) {
            this.value = value;
        }

        public void setObject(java.lang.Object v) {
            // Narrowed to float, so doubles lose precision.
            value = (float) toDouble(v);
        }
    }

    /** double cell **/
    public static final class D extends Field {

        private double value;

        public java.lang.Object getValue() {
            return Double.valueOf(value);
        }

        public double getDouble() {
            return value;
        }

        public void setObject(java.lang.Object v) {
            value = toDouble(v);
        }
    }

    // null is 0 or false, as in a fresh cell

    private static boolean toBoolean(java.lang.Object v) {
        // Only the text true, in any case, is true: "1" and "yes" are false. Numbers are true when
        // not zero.
        if (v instanceof String) {
            return Boolean.parseBoolean(((String) v).trim());
        }
        return (v instanceof Boolean) ? ((Boolean) v).booleanValue() : (toDouble(v) != 0);
    }

    private static long toLong(java.lang.Object v) {
        if (v instanceof String) {
            String s = ((String) v).trim();
            // Whole numbers parse exactly. Others go through double and truncate toward zero:
            // "2.9" gives 2 and "-2.9" gives -2. Text that is no number throws
            // NumberFormatException.
            try {
                return Long.parseLong(s);
            }
            catch (NumberFormatException ex) {
                return (long) Double.parseDouble(s);
            }
        }
        // Integral boxes keep full long precision; Float and Double go through the double cast.
        if (v instanceof Number && !(v instanceof Double || v instanceof Float)) {
            return ((Number) v).longValue();
        }
        return (long) toDouble(v);
    }

    private static double toDouble(java.lang.Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue() ? 1 : 0;
        }
        if (v instanceof String) {
            return Double.parseDouble(((String) v).trim());
        }
        // Objects of any other type also give 0.
        return 0;
    }
}
