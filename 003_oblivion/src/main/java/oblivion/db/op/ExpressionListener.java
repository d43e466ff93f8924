package oblivion.db.op;

import java.util.EventListener;

/**
 * Receives the changes of an expression tree.
 */

public interface ExpressionListener extends EventListener {

    /**
     * These events carry a null operator, since the structure changed rather than one operator.
     */
    public void structureChanged(ExpressionEvent e);

    public void operatorChanged(ExpressionEvent e);

    public void operatorRenamed(ExpressionEvent e);

}
