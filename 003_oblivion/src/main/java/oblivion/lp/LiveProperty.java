package oblivion.lp;

/**
 * A tagged value of one control. As a Variable it tells its variable listeners (such as a
 * {@link Dependency Dependency}) when its value is set; the owning control hears of it through its
 * proxy.
 */
public final class LiveProperty extends Variable {
    private final ControlProxy proxy;
    private final Prototype prototype;
    private final boolean variableBindable;

    LiveProperty(ControlProxy proxy, String tag, Prototype prototype, boolean variableBindable) {
	// The tag becomes the variable's name. The prototype's own tag is not used here.
	super(tag, prototype.getType(), prototype.getDefaultValue());
	this.proxy = proxy;
	this.prototype = prototype;
	this.variableBindable = variableBindable;
    }

    public String getTag() {
	return getName();
    }

    public Prototype getPrototype() {
	return prototype;
    }

    /**
     * Variable listeners get a value event (type 0); the owner gets an event with no variable
     * event.
     */
    public void setValue(Object value) {
	// Variable listeners hear of the change first, then the owner.
	super.setValue(value);
	proxy.fire(new LivePropertyEvent(this, null));
    }

    /**
     * Tells the variable listeners again, without telling the owner.
     */
    void touch() {
	// This calls the Variable version directly, so the proxy is not fired. The value stays the
	// same.
	super.setValue(getValue());
    }
}
