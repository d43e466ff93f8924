package oblivion.lp;

import oblivion.util.Bank;
import oblivion.util.Hash;

/**
 * What a control shows of itself: its live properties by tag, and whether the user is editing or
 * pointing at it.
 */
public final class ControlInfo {
    private final ControlProxy proxy;
    private final Bank properties = new Bank();
    /**
     * The tag index over properties. add and remove keep the two holding the same properties.
     */
    private final Hash map = new Hash();
    private boolean editing;
    private boolean focusing;

    ControlInfo(ControlProxy proxy) {
	this.proxy = proxy;
    }

    /**
     * Returns null for an unknown tag.
     */
    public LiveProperty getLiveProperty(String tag) {
	return (LiveProperty) map.get(tag);
    }

    /**
     * In the order the properties were added.
     */
    public LiveProperty[] getLiveProperties() {
	return (LiveProperty[]) properties.copyInto(new LiveProperty[properties.size()]);
    }

    public boolean isActiveEditing() {
	return editing;
    }

    /**
     * A change reaches the owner once per property as a variable event of type 4.
     */
    public void setActiveEditing(boolean editing) {
	// Only a real change notifies, so repeating the same value fires nothing.
	if (this.editing == editing) {
	    return;
	}
	this.editing = editing;
	LiveProperty[] array = getLiveProperties();
	for (int i = 0; i < array.length; i++) {
	    // This goes straight through the proxy, so the variable listeners of the property do not
	    // hear of it.
	    proxy.fire(new LivePropertyEvent(array[i], new VariableEvent(array[i], 4)));
	}
    }

    public boolean isActiveFocusing() {
	return focusing;
    }

    public void setActiveFocusing(boolean focusing) {
	// Unlike editing, a change of focus notifies nobody.
	this.focusing = focusing;
    }

    /**
     * Copies the value of every property of from into the property of to with the same tag, if
     * there is one.
     */
    public static void transduce(Control from, Control to) {
	LiveProperty[] array = from.describe().getLiveProperties();
	ControlInfo info = to.describe();
	for (int i = 0; i < array.length; i++) {
	    // Tags found only in from are skipped, and tags found only in to keep their value. Each
	    // copied value notifies the owner of to.
	    LiveProperty property = info.getLiveProperty(array[i].getTag());
	    if (property != null) {
		property.setValue(array[i].getValue());
	    }
	}
    }

    void add(LiveProperty property) {
	// The check runs before either store, so a duplicate leaves both the index and the list
	// unchanged.
	if (map.get(property.getTag()) != null) {
	    throw new IllegalArgumentException("Duplicate tag " + property.getTag());
	}
	map.put(property.getTag(), property);
	properties.add(property);
    }

    void remove(String tag) {
	// An unknown tag passes null. No property is null, so nothing changes.
	properties.remove(map.remove(tag));
    }
}
