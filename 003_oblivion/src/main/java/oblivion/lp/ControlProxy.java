package oblivion.lp;

/**
 * Keeps the live properties of one control and passes their changes to it.
 */
public final class ControlProxy {
    private final Control owner;
    private final ControlInfo info;
    private boolean disposed;

    public ControlProxy(Control owner) {
	this.owner = owner;
	// This info is kept for the proxy's whole life, and describe always returns it.
	info = new ControlInfo(this);
    }

    /**
     * The new property holds the prototype's default value.
     */
    public LiveProperty add(String tag, Prototype prototype) {
	return add(tag, prototype, false);
    }

    public LiveProperty add(String tag, Prototype prototype, boolean variableBindable) {
	LiveProperty property = new LiveProperty(this, tag, prototype, variableBindable);
	// A duplicate tag throws here, and the new property is dropped.
	info.add(property);
	return property;
    }

    public void remove(String tag) {
	info.remove(tag);
    }

    /**
     * These two throw IllegalArgumentException for an unknown tag, while
     * describe().getLiveProperty returns null.
     */
    public Object getValue(String tag) {
	return get(tag).getValue();
    }

    public void setValue(String tag, Object value) {
	get(tag).setValue(value);
    }

    public ControlInfo describe() {
	return info;
    }

    public boolean isEditing() {
	return info.isActiveEditing();
    }

    /**
     * Tells the listeners of every property that it is up to date again, as if set to its value.
     */
    public void touchUpdate() {
	LiveProperty[] array = info.getLiveProperties();
	for (int i = 0; i < array.length; i++) {
	    // touch sets the value through Variable only, so listeners hear of it but the owner does
	    // not.
	    array[i].touch();
	}
    }

    /**
     * The owner hears of no change after this.
     */
    public void dispose() {
	// Properties still change and their variable listeners still hear of it; only the owner is cut
	// off.
	disposed = true;
    }

    void fire(LivePropertyEvent e) {
	if (!disposed) {
	    owner.propertyChanged(e);
	}
    }

    private LiveProperty get(String tag) {
	LiveProperty property = info.getLiveProperty(tag);
	if (property == null) {
	    throw new IllegalArgumentException("Unknown tag " + tag);
	}
	return property;
    }
}
