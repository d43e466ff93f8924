package oblivion.lp;

import java.util.EventObject;

/**
 * Change of a variable. Type 0: value set; 1: renamed; 2: changed otherwise (recompute).
 */

public class VariableEvent extends EventObject {

    private final int type;

    public VariableEvent(Variable variable, int type) {
        super(variable);
        // The type is not checked, and other values occur, such as 4 sent by ControlInfo.
        this.type = type;
    }

    public Variable getVariable() {
        return (Variable) getSource();
    }

    public int getType() {
        return type;
    }

}
