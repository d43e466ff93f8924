package oblivion.lp;

import java.util.EventListener;

/**
 * Receives the changes of the variables it is added to.
 */

public interface VariableListener extends EventListener {

    /**
     * Called synchronously inside setValue. The listener may remove itself during the call.
     */
    public void variableChanged(VariableEvent e);

}
