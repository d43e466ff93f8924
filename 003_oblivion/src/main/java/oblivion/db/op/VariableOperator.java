/*
 * A leaf with no inputs that reads its variable's current value at each evaluation. It is marked
 * variant, so its result may not be folded into a constant.
 */
package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.Field;
import oblivion.lp.Variable;
import oblivion.util.ClassUtilities;

/**
 * The current value of a variable.
 */

public class VariableOperator extends Operator {

    private final Variable variable;

    /** primitive: the node holds a primitive, so the result keeps the variable's primitive type **/
    public VariableOperator(Variable variable, boolean primitive) {
        super(variable.getName(), attributeOf(variable, primitive), NULL_SCHEMA, true, 1);
        this.variable = variable;
    }

    public Variable getVariable() {
        return variable;
    }

    public void evaluate(Field dst, Field[] src) {
        dst.setObject(variable.getValue());
    }

    public boolean equals(Object object) {
        return super.equals(object) && variable == ((VariableOperator) object).variable;
    }

    /**
     * Both this class and ReferenceOperator type their result here. The attribute takes the
     * variable's own type when primitive is true, otherwise its promoted type, and is named after
     * the variable.
     */
    static Attribute attributeOf(Variable variable, boolean primitive) {
        Class type = variable.getType();
        return new Attribute(primitive ? type : ClassUtilities.promoteType(type), variable.getName());
    }

}
