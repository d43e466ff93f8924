package oblivion.db.op;

import oblivion.db.Schema;

/**
 * A projection of records of one schema onto another: one expression per output column.
 */

public final class ExpressionProjection {

    private final Schema schema;
    private final Expression[] expressions;

    /** @param in schema of the records; @param out schema of the result **/
    public ExpressionProjection(Schema in, Schema out) {
        this.schema = out;
        this.expressions = new Expression[out.size()];
        for (int i = 0; i < expressions.length; i++) {
            // One expression per output attribute, each over the input schema in.
            expressions[i] = new Expression(out.at(i), in);
        }
    }

    /** copy; enclosed: of the optimized copies of the expressions, ready to evaluate **/
    public ExpressionProjection(ExpressionProjection projection, boolean enclosed) {
        // Shared, not copied: a Schema cannot change.
        this.schema = projection.schema;
        this.expressions = new Expression[projection.expressions.length];
        for (int i = 0; i < expressions.length; i++) {
            Expression e = projection.expressions[i];
            // Unlike ExpressionFilter, a plain copy here builds new Expression objects.
            expressions[i] = (enclosed ? e.createEnclosedCopy(null) : new Expression(e));
        }
    }

    /** @return expression of output column index **/
    public Expression at(int index) {
        return expressions[index];
    }

    /** @return schema of the result **/
    public Schema getSchema() {
        return schema;
    }

    public boolean equals(Object object) {
        if (!(object instanceof ExpressionProjection)) {
            return false;
        }
        ExpressionProjection that = (ExpressionProjection) object;
        if (!schema.equals(that.schema)) {
            return false;
        }
        // Equal schemas give equal lengths, so that.expressions has every index read here.
        for (int i = 0; i < expressions.length; i++) {
            if (!expressions[i].compare(that.expressions[i])) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Schema alone, since projections that are equal always have equal schemas.
        return schema.hashCode();
    }

}
