package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.Schema;

/**
 * An operator over inputs, printed as a function call: name(a, b).
 */

public abstract class FunctionOperator extends Operator {

    /** number of inputs, or of repeated inputs, this instance was made for **/
    private final int count;

    public FunctionOperator(String name, Attribute attribute, Schema schema, boolean variant) {
        // Uses the function-call format 0 and one count per input, so a three-input schema gives
        // count 3.
        this(name, attribute, schema, variant, 0, schema.size());
    }

    public FunctionOperator(String name,
                            Attribute attribute,
                            Schema schema,
                            boolean variant,
                            int format,
                            int count) {
        super(name, attribute, schema, variant, format);
        this.count = count;
    }

    /** count inputs, each of attribute each **/
    public FunctionOperator(String name,
                            Attribute attribute,
                            Attribute each,
                            boolean variant,
                            int format,
                            int count) {
        // Builds a schema of count copies of each, so count 3 gives three inputs, all of the type
        // of each.
        this(name, attribute, new Schema(each, count), variant, format, count);
    }

    public int getCount() {
        return count;
    }

    /** @return the operator for count inputs; operators of fixed arity return themselves **/
    public FunctionOperator createInstance(int count) {
        // Variadic operators override this to build an instance for count; this default ignores
        // count.
        return this;
    }

    /** @return description of the operator **/
    public String description() {
        return description(-1);
    }

    /** @return label of input i, or of the operator for -1 **/
    public String description(int i) {
        if (i == -1) {
            return getName();
        }
        // Any index other than -1 goes to the schema, so it must name an existing input.
        return getSchema().at(i).getName();
    }

}
