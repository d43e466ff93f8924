/*
 * Registers the expression functions for event-predicate values, using the same family scheme as
 * the pattern functions. These are object casts, the generic invoke, apply, mutate, switch and
 * cond forms, and increasing and decreasing comparisons, each bound to EVENT_PREDICATE through its
 * GenericFunctions base. The variadic forms carry an argument count that defaults to 2 and
 * override createInstance to return their own subclass for a new count. Create is registered under
 * Basic with the name predicate and a single class-typed argument.
 */
package oblivion.event.db.op.functions;

import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;

public final class EventPredicateFunctions implements Types {

    public static final String FAMILY_CASTS   = "Casts";
    public static final String FAMILY_BASIC   = "Basic";
    public static final String FAMILY_OTHER   = "Other";
    public static final String FAMILY_FOREIGN = "Other (Event Predicate)";

    /**
     * Operators are added in the order written; only the foreign family name is specific to
     * predicates, so the other families mix these operators with those of other types.
     */
    public static void init() {
        OperatorManager.add(FAMILY_CASTS, new FromObject());
        OperatorManager.add(FAMILY_CASTS, new ToObject());

        OperatorManager.add(FAMILY_OTHER, new Invoke());
        OperatorManager.add(FAMILY_OTHER, new Apply());
        OperatorManager.add(FAMILY_OTHER, new Mutate());
        OperatorManager.add(FAMILY_OTHER, new Switch());
        OperatorManager.add(FAMILY_OTHER, new Cond());

        OperatorManager.add(FAMILY_FOREIGN, new Increasing());
        OperatorManager.add(FAMILY_FOREIGN, new Decreasing());

        OperatorManager.add(FAMILY_BASIC, new Create());
    }

    public static final class FromObject extends GenericFunctions.FromObject {
        public FromObject() {
            super(EVENT_PREDICATE);
        }
    }

    public static final class ToObject extends GenericFunctions.ToObject {
        public ToObject() {
            super(EVENT_PREDICATE);
        }
    }

    public static final class Cond extends GenericFunctions.Cond {
        public Cond() {
            super(EVENT_PREDICATE);
        }
    }

    /**
     * count goes straight to the generic base; the no-argument constructor uses 2.
     */
    public static final class Switch extends GenericFunctions.Switch {
        public Switch(int count) {
            super(EVENT_PREDICATE, count);
        }
        public Switch() {
            this(2);
        }

        /**
         * Returning this subclass keeps a copy made for another count bound to EVENT_PREDICATE.
         */
        @Override
        public FunctionOperator createInstance(int count) {
            return new Switch(count);
        }
    }

    public static final class Invoke extends GenericFunctions.Invoke {
        public Invoke(int count) {
            super(EVENT_PREDICATE, count);
        }
        public Invoke() {
            this(2);
        }

        @Override
        public FunctionOperator createInstance(int count) {
            return new Invoke(count);
        }
    }

    public static final class Apply extends GenericFunctions.Apply {
        public Apply(int count) {
            super(EVENT_PREDICATE, count);
        }
        public Apply() {
            this(2);
        }

        @Override
        public FunctionOperator createInstance(int count) {
            return new Apply(count);
        }
    }

    public static final class Mutate extends GenericFunctions.Mutate {
        public Mutate(int count) {
            super(EVENT_PREDICATE, count);
        }
        public Mutate() {
            this(2);
        }

        @Override
        public FunctionOperator createInstance(int count) {
            return new Mutate(count);
        }
    }

    public static final class Increasing extends GenericFunctions.Increasing {
        public Increasing() {
            super(EVENT_PREDICATE);
        }

        /**
         * Only delegates to the base comparison, so ordering for predicates is whatever
         * GenericFunctions.Decreasing defines.
         */
        @Override
        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }
    }

    public static final class Decreasing extends GenericFunctions.Decreasing {
        public Decreasing() {
            super(EVENT_PREDICATE);
        }

        @Override
        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }
    }

    public static final class Create extends FunctionOperator {

        public Create() {
            // Takes one argument of the class attribute type and yields a value with the
            // event-predicate attribute.
            super("predicate", EVENT_PREDICATE.attr, CLASS.s1, false);
        }

        @Override
        public void evaluate(Field dst, Field[] src) {

            Class v = (Class) src[0].getObject();

            if (v != null)
                dst.setObject(null);
        }

        @Override
        public String description() {
            return "Create an event predicate.";
        }
    }
}
