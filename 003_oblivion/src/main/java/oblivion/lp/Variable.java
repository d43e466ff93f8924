package oblivion.lp;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, typed value that tells its listeners when it changes.
 */

public class Variable {

    private final String name;
    /**
     * setValue does not check new values against this type.
     */
    private final Class type;
    private Object value;

    /**
     * Duplicates are allowed: a listener added twice is told twice, and remove takes out one copy.
     */
    private final List<VariableListener> listeners = new ArrayList<VariableListener>();

    public Variable(String name, Class type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /** @return class of the values this variable holds **/
    public Class getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    /** sets the value and fires a value event (type 0) **/
    public void setValue(Object value) {
        // The value is stored and listeners are told even when it equals the old one; touch relies
        // on this.
        this.value = value;
        VariableEvent e = new VariableEvent(this, 0);
        // Listeners may detach while they are told, so a copy of the list is walked.
        for (VariableListener l : new ArrayList<VariableListener>(listeners)) {
            l.variableChanged(e);
        }
    }

    public void addVariableListener(VariableListener l) {
        listeners.add(l);
    }

    public void removeVariableListener(VariableListener l) {
        listeners.remove(l);
    }

}
