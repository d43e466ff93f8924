package oblivion.db;

/**
 * A named, typed column of a Schema.
 */
public final class Attribute {

    private final Class type;
    private final String name;

    public Attribute(Class type, String name) {
        this.type = type;
        this.name = name;
    }

    public Class getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isPrimitive() {
        return type.isPrimitive();
    }

    /** A new value cell of this attribute's type. **/
    public Field newInstance() {
        return Field.newInstance(type, false);
    }

    /** Same type; names are ignored, since operators name their arguments freely. **/
    public boolean compare(Attribute that) {
        // Unlike equals, names are ignored here.
        return (that != null) && (type == that.type);
    }

    /**
     * Whether a value of that attribute can be held by this one. Object takes everything; unless
     * strict, primitives are compared as their wrapper classes.
     */
    public boolean isAssignableFrom(Attribute that, boolean strict) {
        // Object is tested first because Class.isAssignableFrom is false for a primitive; this way
        // Object also takes int.
        if (type == Object.class || type.isAssignableFrom(that.type)) {
            return true;
        }
        // Non-strict, int and Integer accept each other; int and long still do not, as Integer and
        // Long are unrelated.
        return !strict && box(type).isAssignableFrom(box(that.type));
    }

    public boolean equals(Object object) {
        if (!(object instanceof Attribute)) {
            return false;
        }
        Attribute that = (Attribute) object;
        return (type == that.type) &&
               ((name == null) ? (that.name == null) : name.equals(that.name));
    }

    public int hashCode() {
        // Matches equals: same type and name give the same hash, a null name counting as 0.
        return type.hashCode() ^ ((name == null) ? 0 : name.hashCode());
    }

    public String toString() {
        return name + ":" + type.getSimpleName();
    }

    private static Class box(Class c) {
        // Wraps a primitive to its wrapper class, e.g. int to Integer; other classes come back
        // unchanged.
        return java.lang.invoke.MethodType.methodType(c).wrap().returnType();
    }
}
