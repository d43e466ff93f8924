package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.Field;

/**
 * A named argument. Enclosed copies replace it with the value the EvaluationContext holds for the
 * symbol; unresolved, it gives the default value of its type.
 */

public class ArgumentOperator extends Operator {

    private final String symbol;
    private final Field field;

    public ArgumentOperator(Attribute attribute, String symbol) {
        // Passes false where AttributeOperator and CounterOperator pass true for a per-record
        // value.
        super(symbol, attribute, NULL_SCHEMA, false, 1);
        this.symbol = symbol;
        this.field = attribute.newInstance();
    }

    public String getSymbol() {
        return symbol;
    }

    public void evaluate(Field dst, Field[] src) {
        // src is ignored, and nothing in this class writes field.
        dst.setValue(field);
    }

}
