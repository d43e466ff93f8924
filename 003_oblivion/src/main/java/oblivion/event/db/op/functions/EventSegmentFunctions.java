/*
 * Defines and registers the database function operators that build, inspect and order event
 * segments. The static init method adds one instance of each nested operator to OperatorManager
 * under a family label, so they are reachable through that manager once init has run. The casts,
 * control operators and orderings come from GenericFunctions and are bound here to EVENT_SEGMENT.
 * The BASIC operators assemble an EventSegment from a type, a predicate and a quantifier, and the
 * FOREIGN getters read those parts back. Each evaluate reads its arguments from src in schema
 * order and writes one result into dst, writing null, or zero for the counts, when a needed
 * argument is null.
 */
package oblivion.event.db.op.functions;

import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.EventPredicate;
import oblivion.event.EventQuantifier;
import oblivion.event.EventSegment;
import oblivion.event.EventType;
import oblivion.event.awt.AWTEventType;
import oblivion.event.fx.FXEventType;

/**
 * Implementing Types lets every nested operator use descriptors such as EVENT_SEGMENT and
 * EVENT_PREDICATE without qualification; the class itself holds no state.
 */
public final class EventSegmentFunctions implements Types {

    /**
     * The first three labels carry the same strings as in the event type and gesture decoration
     * classes, so their operators are grouped together; FAMILY_FOREIGN is specific to event
     * segments.
     */
    public static final String
            FAMILY_CASTS = "Casts",
            FAMILY_BASIC = "Basic",
            FAMILY_OTHER = "Other",
            FAMILY_FOREIGN = "Other (Event Segment)";

    //----------------------------------------------------------------------

    public static void init() {

	//casts
	OperatorManager.add(FAMILY_CASTS, new FromObject());
	OperatorManager.add(FAMILY_CASTS, new ToObject());

	//other
	OperatorManager.add(FAMILY_OTHER, new Invoke());
	// Invoke, Apply, Mutate and Switch are registered in their two-argument form; forms with other
	// argument counts come from their createInstance methods.
	OperatorManager.add(FAMILY_OTHER, new Apply());
	OperatorManager.add(FAMILY_OTHER, new Mutate());
	OperatorManager.add(FAMILY_OTHER, new Switch());
	OperatorManager.add(FAMILY_OTHER, new Cond());

	//operator
	OperatorManager.add(FAMILY_FOREIGN, new Increasing());
	// The orderings are filed under FAMILY_FOREIGN rather than FAMILY_OTHER, so they are listed
	// with the segment getters.
	OperatorManager.add(FAMILY_FOREIGN, new Decreasing());

	//basic
	OperatorManager.add(FAMILY_BASIC, new Create());
	// The AWT and FX constructors share the names one and any; each pair differs only in the
	// declared type of its first argument.
	OperatorManager.add(FAMILY_BASIC, new CreateAWTOne());
        OperatorManager.add(FAMILY_BASIC, new CreateAWTAny());
        OperatorManager.add(FAMILY_BASIC, new CreateFXOne());
        OperatorManager.add(FAMILY_BASIC, new CreateFXAny());

	//foreign
	OperatorManager.add(FAMILY_FOREIGN, new GetType());
	OperatorManager.add(FAMILY_FOREIGN, new GetPredicate());
	OperatorManager.add(FAMILY_FOREIGN, new GetQuantifier());
	OperatorManager.add(FAMILY_FOREIGN, new GetMin());
	OperatorManager.add(FAMILY_FOREIGN, new GetMax());

    }

    //----------------------------------------------------------------------
    //CASTS
    //----------------------------------------------------------------------

    public static final class FromObject extends GenericFunctions.FromObject {
	/**
	 * Binds the generic object cast to event segments; all behaviour is inherited.
	 */
	public FromObject() { super(EVENT_SEGMENT); }
    }

    public static final class ToObject extends GenericFunctions.ToObject {
	public ToObject() { super(EVENT_SEGMENT); }
    }

    //----------------------------------------------------------------------
    //OTHER
    //----------------------------------------------------------------------

    public static final class Cond extends GenericFunctions.Cond {
	public Cond() { super(EVENT_SEGMENT); }
    }

    public static final class Switch extends GenericFunctions.Switch {
	/**
	 * The count goes straight to GenericFunctions.Switch, and the no-argument constructor fixes it
	 * at 2, the form init registers.
	 */
	public Switch(int count) { super(EVENT_SEGMENT, count); }
	public Switch() { this(2); }
	/**
	 * Returns a new Switch with n arguments instead of changing this instance, so the registered
	 * two-argument operator keeps its count.
	 */
	public FunctionOperator createInstance(int n) { return new Switch(n); }
    }

    public static final class Invoke extends GenericFunctions.Invoke {
	/**
	 * Same pattern as Switch: the count defaults to 2 and createInstance builds a new Invoke of
	 * the requested size; Apply and Mutate below follow it too.
	 */
	public Invoke(int count) { super(EVENT_SEGMENT, count); }
	public Invoke() { this(2); }
	public FunctionOperator createInstance(int n) { return new Invoke(n); }
    }

    public static final class Apply extends GenericFunctions.Apply {
	public Apply(int count) { super(EVENT_SEGMENT, count); }
	public Apply() { this(2); }
	public FunctionOperator createInstance(int n) { return new Apply(n); }
    }

    public static final class Mutate extends GenericFunctions.Mutate {
	public Mutate(int count) { super(EVENT_SEGMENT, count); }
	public Mutate() { this(2); }
	public FunctionOperator createInstance(int n) { return new Mutate(n); }
    }

    //----------------------------------------------------------------------
    //OPERATOR
    //----------------------------------------------------------------------

    public static final class Increasing extends GenericFunctions.Increasing {
	public Increasing() { super(EVENT_SEGMENT); }
	/**
	 * Overrides only to return the inherited comparison unchanged, so segments are ordered exactly
	 * as GenericFunctions.Increasing orders EVENT_SEGMENT values; Decreasing below does the same.
	 */
	public Comparison createComparison(Field src) {
	    return super.createComparison(src);
	}
    }

    public static final class Decreasing extends GenericFunctions.Decreasing {
	public Decreasing() { super(EVENT_SEGMENT); }
	public Comparison createComparison(Field src) {
	    return super.createComparison(src);
	}
    }

    //----------------------------------------------------------------------
    //BASIC
    //----------------------------------------------------------------------

    public static final class Create extends FunctionOperator {
	public Create() {
	    // Declares the operator segment with five arguments in the order type, predicate,
	    // quantifier, min, max; evaluate reads src by these positions, so the schema and the
	    // indices must change together.
	    super("segment", EVENT_SEGMENT.attr,
		  new Schema(EVENT_TYPE.type, "type",
			     EVENT_PREDICATE.type, "predicate",
			     EVENT_QUANTIFIER.type, "quantifier",
                             I.type, "min",
                             I.type, "max"), false);
	}

	public void evaluate(Field dst, Field[] src) {
	    EventType type = (EventType) src[0].getObject();
	    EventPredicate predicate = (EventPredicate) src[1].getObject();
	    EventQuantifier quantifier = (EventQuantifier) src[2].getObject();
            // The counts are read with getInt, so unlike the first three arguments they have no
            // null state.
            final int min = src[3].getInt();
            final int max = src[4].getInt();
	    // A missing predicate is replaced by EventPredicate.ALL, so a segment can be built from a
	    // type and quantifier alone.
	    if (predicate == null) predicate = EventPredicate.ALL;
	    // Writes null when the type or quantifier is missing, either count is negative, or min
	    // exceeds max; for example min 2, max 1 gives null, while min 0, max 0 or min 1, max 3
	    // builds a segment.
	    if (type == null || predicate == null ||
                quantifier == null ||
                0 > min || 0 > max ||
                min > max) {
                dst.setObject(null);
            } else {
		// All five values go to the EventSegment constructor; whether min and max matter depends
		// on the quantifier.
		dst.setObject(new EventSegment(type, predicate, quantifier, min, max));
	    }
	}

	public String description() {
            return "Create an event segment from an event type, predicate, and qualfier, along with minimum and maximum counts (for parametizing some quantifiers).";
	}
    }

    public static final class CreateAWTOne extends FunctionOperator {
        public CreateAWTOne() {
            // Registered as one, the same name init gives CreateFXOne, which takes an FX event
            // type instead.
            super("one", EVENT_SEGMENT.attr,
                    new Schema(EVENT_AWT_TYPE.type, "type",
                            EVENT_PREDICATE.type, "predicate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            AWTEventType type = (AWTEventType) src[0].getObject();
            EventPredicate predicate = (EventPredicate) src[1].getObject();
            // As in Create, a null predicate becomes EventPredicate.ALL, so only a null type leads
            // to a null result.
            if (predicate == null) {
                predicate = EventPredicate.ALL;
            }
            if (type == null || predicate == null) {
                dst.setObject(null);
            } else {
                // Uses the three-argument EventSegment constructor, so no min or max is given, and
                // the quantifier is always ONCE.
                dst.setObject(new EventSegment(type, predicate, EventQuantifier.ONCE));
            }
        }

        public String description() {
            return "Create an event segment from a AWT event type and a predicate, using ONCE (.) as the quantifier.";
        }
    }

    public static final class CreateAWTAny extends FunctionOperator {
        public CreateAWTAny() {
            // Same as CreateAWTOne except that the segment's quantifier is ZERO_OR_MORE.
            super("any", EVENT_SEGMENT.attr,
                    new Schema(EVENT_AWT_TYPE.type, "type",
                            EVENT_PREDICATE.type, "predicate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            AWTEventType type = (AWTEventType) src[0].getObject();
            EventPredicate predicate = (EventPredicate) src[1].getObject();
            if (predicate == null) {
                predicate = EventPredicate.ALL;
            }
            if (type == null || predicate == null) {
                dst.setObject(null);
            } else {
                dst.setObject(new EventSegment(type, predicate, EventQuantifier.ZERO_OR_MORE));
            }
        }

        public String description() {
            return "Create an event segment from a AWT event type and a predicate, using ZERO_OR_MORE (*) as the quantifier.";
        }
    }

    public static final class CreateFXOne extends FunctionOperator {
        public CreateFXOne() {
            super("one", EVENT_SEGMENT.attr,
                    new Schema(EVENT_FX_TYPE.type, "type",
                            EVENT_PREDICATE.type, "predicate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            // Mirrors CreateAWTOne but casts the first argument to FXEventType; a field holding
            // another class makes this cast throw ClassCastException.
            FXEventType type = (FXEventType) src[0].getObject();
            EventPredicate predicate = (EventPredicate) src[1].getObject();
            if (predicate == null) {
                predicate = EventPredicate.ALL;
            }
            if (type == null || predicate == null) {
                dst.setObject(null);
            } else {
                dst.setObject(new EventSegment(type, predicate, EventQuantifier.ONCE));
            }
        }

        public String description() {
            return "Create an event segment from an FX event type and a predicate, using ONCE (.) as the quantifier.";
        }
    }

    public static final class CreateFXAny extends FunctionOperator {
        public CreateFXAny() {
            // FX counterpart of CreateAWTAny: a ZERO_OR_MORE segment whose predicate defaults to
            // ALL.
            super("any", EVENT_SEGMENT.attr,
                    new Schema(EVENT_FX_TYPE.type, "type",
                            EVENT_PREDICATE.type, "predicate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            FXEventType type = (FXEventType) src[0].getObject();
            EventPredicate predicate = (EventPredicate) src[1].getObject();
            if (predicate == null) {
                predicate = EventPredicate.ALL;
            }
            if (type == null || predicate == null) {
                dst.setObject(null);
            } else {
                dst.setObject(new EventSegment(type, predicate, EventQuantifier.ZERO_OR_MORE));
            }
        }

        public String description() {
            return "Create an event segment from an FX event type and a predicate, using ZERO_OR_MORE (*)  as the quantifier.";
        }
    }

    //----------------------------------------------------------------------
    //FOREIGN
    //----------------------------------------------------------------------

    public static final class GetType extends FunctionOperator {
	public GetType() {
	    // Takes a single event segment argument; GetPredicate, GetQuantifier, GetMin and GetMax
	    // use the same one-argument form.
	    super("type", EVENT_TYPE.attr, EVENT_SEGMENT.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    final EventSegment v = (EventSegment)src[0].getObject();
	    // A null segment gives a null type instead of failing.
	    if (v != null) dst.setObject(v.getType());
	    else dst.setObject(null);
	}

	public String description() {
	    return "Gets the type of an event segment.";
	}
    }

    public static final class GetPredicate extends FunctionOperator {
	public GetPredicate() {
	    super("predicate", EVENT_PREDICATE.attr, EVENT_SEGMENT.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    final EventSegment v = (EventSegment)src[0].getObject();
	    if (v != null) dst.setObject(v.getPredicate());
	    else dst.setObject(null);
	}

	public String description() {
	    return "Gets the predicate of an event segment.";
	}
    }

    public static final class GetQuantifier extends FunctionOperator {
	public GetQuantifier() {
	    super("quantifier", EVENT_QUANTIFIER.attr, EVENT_SEGMENT.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    final EventSegment v = (EventSegment)src[0].getObject();
	    if (v != null) dst.setObject(v.getQuantifier());
	    else dst.setObject(null);
	}

	public String description() {
	    return "Gets the quantifier of an event segment.";
	}
    }

    public static final class GetMin extends FunctionOperator {
        public GetMin() {
            super("min", I.attr, EVENT_SEGMENT.s1, false);
        }

        public void evaluate(Field dst, Field[] src) {
            final EventSegment v = (EventSegment) src[0].getObject();
            // A null segment yields 0, which cannot be told apart from a segment whose minimum is
            // 0.
            if (v != null) dst.setInt(v.getMin());
            else dst.setInt(0);
        }

        public String description() {
            return "Gets the quantifier minimum of an event segment.";
        }
    }

    public static final class GetMax extends FunctionOperator {
        public GetMax() {
            super("max", I.attr, EVENT_SEGMENT.s1, false);
        }

        public void evaluate(Field dst, Field[] src) {
            final EventSegment v = (EventSegment) src[0].getObject();
            // As in GetMin, a null segment yields 0, the same value as a real maximum of 0.
            if (v != null) dst.setInt(v.getMax());
            else dst.setInt(0);
        }

        public String description() {
            return "Gets the quantifier maximum of an event segment.";
        }
    }

}
