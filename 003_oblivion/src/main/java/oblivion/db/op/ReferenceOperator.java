/*
 * A leaf node with no inputs whose result is the Variable object itself, not its value, so an
 * Assign node can receive the variable and set it.
 */
package oblivion.db.op;

import oblivion.db.Field;
import oblivion.lp.Variable;

/**
 * The variable itself, as an object, for operators that set it (GenericFunctions.Assign).
 */

public class ReferenceOperator extends Operator {

    private final Variable variable;

    public ReferenceOperator(Variable variable, boolean primitive) {
        super(variable.getName(),
              VariableOperator.attributeOf(variable, primitive),
              NULL_SCHEMA,
              true,
              1);
        this.variable = variable;
    }

    public void evaluate(Field dst, Field[] src) {
        dst.setObject(variable);
    }

    public boolean equals(Object object) {
        // Two nodes are equal only when they also hold the very same Variable instance.
        return super.equals(object) && variable == ((ReferenceOperator) object).variable;
    }

}
