package oblivion.lp;

import java.util.EventObject;

/**
 * A change of a live property. The variable event is null when the value itself was set.
 */
public class LivePropertyEvent extends EventObject {
    private final VariableEvent variableEvent;

    public LivePropertyEvent(LiveProperty property, VariableEvent variableEvent) {
	super(property);
	// This is null for a plain value set and not null for others, such as editing changes.
	this.variableEvent = variableEvent;
    }

    public LiveProperty getLiveProperty() {
	// The source is always the property given to the constructor, so the cast holds.
	return (LiveProperty) getSource();
    }

    public VariableEvent getVariableEvent() {
	return variableEvent;
    }
}
