package oblivion.db.op;

/**
 * A change of a value by an expression, which takes the value as its one input field.
 */

public final class ExpressionMutation {

    private final Expression expression;

    public ExpressionMutation(Expression expression) {
        // Stored as given; the expression is not copied.
        this.expression = expression;
    }

    public Expression getExpression() {
        return expression;
    }

}
