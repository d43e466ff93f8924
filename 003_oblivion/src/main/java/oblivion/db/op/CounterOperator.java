/*
 * Numbers the records of a pass: each evaluation writes the current count, then increments it, and
 * a call flagged first resets it to 0.
 */
package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.Field;

/**
 * Counts the records of a pass: 0, 1, 2, ...
 */

public class CounterOperator extends Operator {

    private int count;

    public CounterOperator() {
        super("counter", new Attribute(int.class, "counter"), NULL_SCHEMA, true, 1);
    }

    public void reset() {
        count = 0;
    }

    public void evaluate(Field dst, Field[] src) {
        dst.setInt(count++);
    }

    /**
     * The id, count and rec arguments are ignored, and src is passed on unchanged.
     */
    public void evaluate(Field dst, Field[] src, int id, int count, Field[] rec, boolean first) {
        if (first) {
            reset();
        }
        evaluate(dst, src);
    }

}
