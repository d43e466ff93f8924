package oblivion.db.op;

import oblivion.db.Filter;

/**
 * A filter by a boolean expression over records.
 */

public final class ExpressionFilter implements Filter {

    private final Expression expression;

    public ExpressionFilter(Expression expression) {
        this.expression = expression;
    }

    /** copy; enclosed: of the optimized copy of the expression, ready to evaluate **/
    public ExpressionFilter(ExpressionFilter filter, boolean enclosed) {
        // Without enclosed, the copy shares the same expression object.
        this(enclosed ? filter.expression.createEnclosedCopy(null) : filter.expression);
    }

    public Expression getExpression() {
        return expression;
    }

    public boolean equals(Object object) {
        return (object instanceof ExpressionFilter) &&
               expression.compare(((ExpressionFilter) object).expression);
    }

    public int hashCode() {
        // Hashes the result type alone, which agrees with equals as long as compare never matches
        // expressions of different types.
        return expression.getAttribute().getType().hashCode();
    }

    public String toString() {
        return expression.toFormatString();
    }

}
