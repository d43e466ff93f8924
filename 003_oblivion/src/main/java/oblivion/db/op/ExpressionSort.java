package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.Schema;

/**
 * An ordering of records: an expression over them whose root is an ordering operator (such as an
 * Increasing), which makes the sort key from the value of its input.
 */

public final class ExpressionSort {

    /** result of the root: any ordering operator's **/
    private static final Attribute ORDER = new Attribute(Object.class, "order");

    private final Expression expression;

    public ExpressionSort(Schema schema) {
        // The root's result uses the generic ORDER attribute, so an ordering operator of any value
        // type fits as root.
        this.expression = new Expression(ORDER, schema);
    }

    /** copy; enclosed: of the optimized copy of the expression, ready to evaluate **/
    public ExpressionSort(ExpressionSort sort, boolean enclosed) {
        this.expression = (enclosed ? sort.expression.createEnclosedCopy(null)
                                    : new Expression(sort.expression));
    }

    public Expression getExpression() {
        return expression;
    }

    public boolean equals(Object object) {
        return (object instanceof ExpressionSort) &&
               expression.compare(((ExpressionSort) object).expression);
    }

    public int hashCode() {
        // Hashes by the root operator's name only, so sorts under the same ordering operator but
        // over different inputs share a hash.
        return expression.getOperator().getName().hashCode();
    }

}
