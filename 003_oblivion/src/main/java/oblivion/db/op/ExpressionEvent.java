package oblivion.db.op;

import java.util.EventObject;

/**
 * Change of an expression node. The operator is the node's new operator, or null for a change of
 * structure.
 */

public class ExpressionEvent extends EventObject {

    private final Operator operator;
    private final boolean multiple;

    public ExpressionEvent(Expression expression, Operator operator, boolean multiple) {
        // EventObject throws IllegalArgumentException for a null expression, and getSource gives
        // it back; the operator may be null.
        super(expression);
        this.operator = operator;
        this.multiple = multiple;
    }

    public Operator getOperator() {
        return operator;
    }

    /** @return true while the change is one step of an insert **/
    public boolean getMultiple() {
        return multiple;
    }

}
