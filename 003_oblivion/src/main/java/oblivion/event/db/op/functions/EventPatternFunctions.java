/*
 * Registers the expression functions for event-pattern values: object casts, the generic invoke,
 * apply, mutate, switch and cond forms, ordering comparisons, and three pattern-specific
 * functions. Most classes only bind a GenericFunctions base to EVENT_PATTERN. The variadic ones
 * also override createInstance, so a copy made for another argument count stays the same subclass.
 * Create builds an EventPattern from segment arguments. GetSegmentCount and GetSegmentAt read a
 * pattern back, giving -1 or null when the pattern is missing or the index is out of range.
 */
package oblivion.event.db.op.functions;

import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.EventPattern;
import oblivion.event.EventSegment;

public final class EventPatternFunctions implements Types {

    public static final String FAMILY_CASTS   = "Casts";
    public static final String FAMILY_BASIC   = "Basic";
    public static final String FAMILY_OTHER   = "Other";
    public static final String FAMILY_FOREIGN = "Other (Event Pattern)";

    /**
     * The family strings Casts, Other and Basic are the same ones the predicate functions use, so
     * these operators are grouped with them; comparisons and segment accessors go under a
     * pattern-specific family instead.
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
        OperatorManager.add(FAMILY_FOREIGN, new GetSegmentCount());
        OperatorManager.add(FAMILY_FOREIGN, new GetSegmentAt());
    }

    public static final class FromObject extends GenericFunctions.FromObject {
        public FromObject() {
            super(EVENT_PATTERN);
        }
    }

    public static final class ToObject extends GenericFunctions.ToObject {
        public ToObject() {
            super(EVENT_PATTERN);
        }
    }

    public static final class Cond extends GenericFunctions.Cond {
        public Cond() {
            super(EVENT_PATTERN);
        }
    }

    public static final class Switch extends GenericFunctions.Switch {
        /**
         * count is handed to the generic base, and the no-argument constructor defaults it to 2.
         */
        public Switch(int count) {
            super(EVENT_PATTERN, count);
        }
        public Switch() {
            this(2);
        }

        /**
         * Returning this subclass keeps a copy built for another count bound to EVENT_PATTERN.
         */
        @Override
        public FunctionOperator createInstance(int count) {
            return new Switch(count);
        }
    }

    public static final class Invoke extends GenericFunctions.Invoke {
        public Invoke(int count) {
            super(EVENT_PATTERN, count);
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
            super(EVENT_PATTERN, count);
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
            super(EVENT_PATTERN, count);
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
            super(EVENT_PATTERN);
        }

        /**
         * Only delegates to the base, so the ordering for patterns comes entirely from
         * GenericFunctions.Increasing.
         */
        @Override
        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }
    }

    public static final class Decreasing extends GenericFunctions.Decreasing {
        public Decreasing() {
            super(EVENT_PATTERN);
        }

        @Override
        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }
    }

    /**
     * Registered under the name pattern; its argument count defaults to 2, and createInstance lets
     * other counts be built.
     */
    public static final class Create extends FunctionOperator {

        public Create(int count) {
            super("pattern", EVENT_PATTERN.attr, new Schema(EVENT_SEGMENT.attr, count-1), false, 0, count);
        }
        public Create() {
            this(2);
        }

        @Override
        public FunctionOperator createInstance(int count) {
            return new Create(count);
        }

        @Override
        public void evaluate(Field dst, Field[] src) {

            // One segment per argument in argument order; arguments s0, s1 and s2 give a pattern
            // with segments [s0, s1, s2]. A null argument casts to a null entry, and a non-segment
            // object throws ClassCastException.
            EventSegment[] segments = new EventSegment[src.length];

            for (int i = 0; i < src.length; ++i)
                segments[i] = (EventSegment) src[i].getObject();

            dst.setObject(new EventPattern(segments));
        }

        @Override
        public String description() {
            return "Create an event pattern from a sequence of event segments.";
        }
    }

    public static final class GetSegmentCount extends FunctionOperator {
        public GetSegmentCount() {
            super("segmentCount", I.attr, EVENT_PATTERN.s1, false);
        }

        @Override
        public void evaluate(Field dst, Field[] src) {

            EventPattern v = (EventPattern) src[0].getObject();

            // -1 marks a missing pattern, which keeps it apart from a real pattern with zero
            // segments.
            if (v != null)
                dst.setInt(v.getSegmentCount());
            else
                dst.setInt(-1);
        }

        @Override
        public String description() {
            return "Gets the number of event segments in a pattern.";
        }
    }

    public static final class GetSegmentAt extends FunctionOperator {
        public GetSegmentAt() {
            // The two arguments are named pattern and index, read below as src[0] and src[1].
            super("segmentAt", EVENT_SEGMENT.attr, new Schema(EVENT_PATTERN.type, "pattern", I.type, "index"), false);
        }

        @Override
        public void evaluate(Field dst, Field[] src) {

            EventPattern v = (EventPattern) src[0].getObject();
            int index      = src[1].getInt();

            // A null pattern or an index outside the pattern yields null instead of throwing; with
            // 3 segments, index 2 gives the last one, while 3 or -1 gives null.
            if (v != null && 0 <= index && index < v.getSegmentCount())
                dst.setObject(v.getSegmentAt(index));
            else
                dst.setObject(null);
        }

        @Override
        public String description() {
            return "Gets the event segment at the index in a pattern.";
        }
    }
}
