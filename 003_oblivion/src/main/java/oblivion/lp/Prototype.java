package oblivion.lp;

/**
 * The kind of a live property: the class of its values, the tag it is meant for and the value a
 * new property starts with.
 */
public final class Prototype {
    private final Class type;
    private final String tag;
    private final Object defaultValue;

    /**
     * Nothing checks that defaultValue is an instance of type.
     */
    public Prototype(Class type, String tag, Object defaultValue) {
	this.type = type;
	this.tag = tag;
	this.defaultValue = defaultValue;
    }

    public Class getType() {
	return type;
    }

    public Object getDefaultValue() {
	return defaultValue;
    }
}
