package oblivion.db.op;

import java.util.Arrays;

import oblivion.db.Attribute;
import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.lp.Variable;
import oblivion.util.ClassUtilities;

/**
 * Operators that work alike for every value type; each family makes its own subclasses, passing
 * its Type.
 */

public final class GenericFunctions implements Types {

    /**
     * Never instantiated; the class only holds the nested operator classes.
     */
    private GenericFunctions() {
    }

    /** Object -> T; an object of another class gives null **/
    public static class FromObject extends FunctionOperator {

        private final Class cast;

        public FromObject(Type type) {
            super("fromObject", type.attr, OBJECT.s1, false);
            // Class.isInstance is false for every value when the class is primitive, so the type
            // is promoted before the test.
            this.cast = ClassUtilities.promoteType(type.type);
        }

        public void evaluate(Field dst, Field[] src) {
            Object value = src[0].getObject();
            // A null value, or one of another class, becomes null.
            dst.setObject(cast.isInstance(value) ? value : null);
        }

    }

    /** T -> Object **/
    public static class ToObject extends FunctionOperator {

        public ToObject(Type type) {
            super("toObject", OBJECT.attr, type.s1, false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(src[0].getValue());
        }

    }

    /** (condition, then, else) -> then if condition, else else **/
    public static class Cond extends FunctionOperator {

        public Cond(Type type) {
            super("cond",
                  type.attr,
                  new Schema(new Attribute[] { new Attribute(boolean.class, "condition"),
                                               new Attribute(type.type, "then"),
                                               new Attribute(type.type, "else") }),
                  false);
        }

        public void evaluate(Field dst, Field[] src) {
            // The condition only picks which input field is copied; both branch fields arrive
            // already evaluated.
            dst.setValue(src[0].getBoolean() ? src[1] : src[2]);
        }

    }

    /** (default, count x (condition, value)) -> value of the first true condition, else default **/
    public static class Switch extends FunctionOperator {

        public Switch(Type type, int count) {
            // Inputs are the default, then count (condition, value) pairs, so count 2 gives 5
            // inputs.
            super("switch",
                  type.attr,
                  new Schema(new Schema(new Attribute[] { new Attribute(type.type, "default") }),
                             Schema.EMPTY,
                             new Schema(new Attribute(boolean.class, "condition"),
                                        new Attribute(type.type, "value")),
                             count),
                  false,
                  0,
                  count);
        }

        public void evaluate(Field dst, Field[] src) {
            // Conditions sit at odd indexes with their values right after; with 5 inputs the
            // conditions are 1 and 3. The first true one wins, and src[0] is used only when none
            // is true.
            for (int i = 1; i < src.length; i += 2) {
                if (src[i].getBoolean()) {
                    dst.setValue(src[i + 1]);
                    return;
                }
            }
            dst.setValue(src[0]);
        }

    }

    /** (expression, count-1 objects) -> the expression evaluated with the objects as its record **/
    public static class Invoke extends FunctionOperator {

        public Invoke(Type type, int count) {
            // Invoke passes its extra inputs as objects and Apply passes values of T; in both,
            // count includes the expression input.
            super("invoke", type.attr, call(OBJECT, count), false, 0, count);
        }

        public void evaluate(Field dst, Field[] src) {
            // A null expression leaves dst as it was.
            call(dst, src);
        }

    }

    /** (expression, count-1 values of T) -> the expression evaluated with the values as its record **/
    public static class Apply extends FunctionOperator {

        public Apply(Type type, int count) {
            super("apply", type.attr, call(type, count), false, 0, count);
        }

        public void evaluate(Field dst, Field[] src) {
            call(dst, src);
        }

    }

    /** (value, count-1 expressions) -> the value passed through each expression in turn **/
    public static class Mutate extends FunctionOperator {

        public Mutate(Type type, int count) {
            super("mutate",
                  type.attr,
                  new Schema(type.s1, Schema.EMPTY, EXPRESSION.s1, count - 1),
                  false,
                  0,
                  count);
        }

        public void evaluate(Field dst, Field[] src) {
            Field value = src[0];
            for (int i = 1; i < src.length; i++) {
                Expression e = (Expression) src[i].getObject();
                // A null expression is skipped, so the value passes through that step unchanged.
                if (e != null) {
                    // Each step writes a fresh field of its own expression's result attribute, so
                    // a step may change the value's type; the last result is copied into dst.
                    Field next = e.getAttribute().newInstance();
                    e.evaluate(next, new Field[] { value }, 0, 0, true);
                    value = next;
                }
            }
            dst.setValue(value);
        }

    }

    /** count values -> the first that is not null **/
    public static class Cascade extends FunctionOperator {

        public Cascade(Type type, int count) {
            // All count inputs are of type T.
            super("cascade", type.attr, type.attr, false, 0, count);
        }

        public void evaluate(Field dst, Field[] src) {
            // The last input is never tested: (null, null, 5) gives 5 and (null, null, null) gives
            // null. There must be at least one input.
            for (int i = 0; i < src.length - 1; i++) {
                if (src[i].getValue() != null) {
                    dst.setValue(src[i]);
                    return;
                }
            }
            dst.setValue(src[src.length - 1]);
        }

    }

    /** T -> T, ordering records by the value from small to large **/
    public static class Increasing extends FunctionOperator {

        public Increasing(Type type) {
            super("increasing", type.attr, type.s1, false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setValue(src[0]);
        }

        /** @return sort key of the value in src **/
        public Comparison createComparison(Field src) {
            // Direction 1 puts nulls first and then values from small to large.
            return new Order(src.getValue(), 1);
        }

    }

    /** T -> T, ordering records by the value from large to small **/
    public static class Decreasing extends FunctionOperator {

        public Decreasing(Type type) {
            super("decreasing", type.attr, type.s1, false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setValue(src[0]);
        }

        /** @return sort key of the value in src **/
        public Comparison createComparison(Field src) {
            // Direction -1 reverses the whole order, so nulls come last.
            return new Order(src.getValue(), -1);
        }

    }

    /** (reference to a variable, value) -> value, which is also set into the variable **/
    public static class Assign extends FunctionOperator {

        public Assign(Type type) {
            // Variant, so it is never folded into a constant that would skip the assignment.
            super("assign", type.attr, type.s2, true);
        }

        public void evaluate(Field dst, Field[] src) {
            Variable variable = (Variable) src[0].getObject();
            // With a null reference nothing is assigned, but the value still passes through.
            if (variable != null) {
                variable.setValue(src[1].getValue());
            }
            dst.setValue(src[1]);
        }

    }

    //
    //  Helpers
    //

    /** schema (expression, count-1 values of type) **/
    private static Schema call(Type type, int count) {
        // Gives count inputs in all: the expression, then count-1 values.
        return new Schema(EXPRESSION.s1, Schema.EMPTY, type.s1, count - 1);
    }

    /** evaluates the expression in src[0] with src[1..] as its record **/
    private static void call(Field dst, Field[] src) {
        Expression e = (Expression) src[0].getObject();
        if (e != null) {
            // src[1..] become the record, so 3 inputs give a two-field record; id and count are 0.
            // A null expression leaves dst as it was.
            e.evaluate(dst, Arrays.copyOfRange(src, 1, src.length), 0, 0, true);
        }
    }

    /** sort key: comparable values, nulls first, in the given direction (1 or -1) **/
    private static final class Order implements Comparison, Comparable<Order> {

        private final Object value;
        private final int direction;

        Order(Object value, int direction) {
            this.value = value;
            this.direction = direction;
        }

        public int compareTo(Order that) {
            if (value == null || that.value == null) {
                // Nulls are equal to each other and below every value. Null against 5 with
                // direction 1 gives (0 - 1) * 1 = -1.
                return direction * ((value == null ? 0 : 1) - (that.value == null ? 0 : 1));
            }
            // Both values must be comparable with each other; otherwise the cast or compareTo
            // throws.
            return direction * ((Comparable) value).compareTo(that.value);
        }

    }

}
