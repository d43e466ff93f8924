/*
 * Copies the source's value into the target at once and again on each value-set event of the
 * source, until dispose removes the listener.
 */
package oblivion.lp;

/**
 * Keeps the target's value equal to the source's until disposed.
 */
public final class Dependency implements VariableListener {
    private final LiveProperty source;
    private final LiveProperty target;

    public Dependency(LiveProperty source, LiveProperty target) {
	this.source = source;
	this.target = target;
	target.setValue(source.getValue());
	source.addVariableListener(this);
    }

    public void dispose() {
	source.removeVariableListener(this);
    }

    public void variableChanged(VariableEvent e) {
	// Other event types leave the target as it is.
	if (e.getType() == 0) {
	    target.setValue(source.getValue());
	}
    }
}
