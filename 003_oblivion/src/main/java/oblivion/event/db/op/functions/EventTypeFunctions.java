/*
 * Defines and registers the database function operators for event types. init adds each nested
 * operator to OperatorManager under a family label, binding the generic casts, control operators
 * and orderings from GenericFunctions to EVENT_TYPE. Two basic operators turn an AWT or FX event
 * type into the general event type, and the getters read the symbol, family, member, attribute
 * type and stream type of an EventType. Every evaluate takes its one argument from src[0] and
 * writes null when that argument is null.
 */
package oblivion.event.db.op.functions;

import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.EventType;
import oblivion.event.awt.AWTEventType;
import oblivion.event.fx.FXEventType;

public final class EventTypeFunctions implements Types {

    /**
     * The labels match those in the segment and gesture decoration classes except FAMILY_FOREIGN,
     * which groups the operators specific to event types.
     */
    public static final String
            FAMILY_CASTS = "Casts",
            FAMILY_BASIC = "Basic",
            FAMILY_OTHER = "Other",
            FAMILY_FOREIGN = "Other (Event Type)";

    //----------------------------------------------------------------------

    public static void init() {

	//casts
	OperatorManager.add(FAMILY_CASTS, new FromObject());
	OperatorManager.add(FAMILY_CASTS, new ToObject());

	//other
	OperatorManager.add(FAMILY_OTHER, new Invoke());
	OperatorManager.add(FAMILY_OTHER, new Apply());
	OperatorManager.add(FAMILY_OTHER, new Mutate());
	OperatorManager.add(FAMILY_OTHER, new Switch());
	OperatorManager.add(FAMILY_OTHER, new Cond());

	//operator
	OperatorManager.add(FAMILY_FOREIGN, new Increasing());
	// The orderings are filed with the event type getters under FAMILY_FOREIGN.
	OperatorManager.add(FAMILY_FOREIGN, new Decreasing());

	//basic
        OperatorManager.add(FAMILY_BASIC, new FromAWTEventType());
        // These two are the only FAMILY_BASIC operators in this class; none builds an event type
        // from its parts.
        OperatorManager.add(FAMILY_BASIC, new FromFXEventType());

	//foreign
	OperatorManager.add(FAMILY_FOREIGN, new GetSymbol());
	OperatorManager.add(FAMILY_FOREIGN, new GetFamily());
	OperatorManager.add(FAMILY_FOREIGN, new GetMember());
	OperatorManager.add(FAMILY_FOREIGN, new GetAttributeType());
	OperatorManager.add(FAMILY_FOREIGN, new GetStreamType());

    }

    //----------------------------------------------------------------------
    //CASTS
    //----------------------------------------------------------------------

    public static final class FromObject extends GenericFunctions.FromObject {
	public FromObject() { super(EVENT_TYPE); }
    }

    public static final class ToObject extends GenericFunctions.ToObject {
	public ToObject() { super(EVENT_TYPE); }
    }

    //----------------------------------------------------------------------
    //OTHER
    //----------------------------------------------------------------------

    public static final class Cond extends GenericFunctions.Cond {
	public Cond() { super(EVENT_TYPE); }
    }

    public static final class Switch extends GenericFunctions.Switch {
	/**
	 * The count goes to GenericFunctions.Switch; init registers the two-argument form and
	 * createInstance yields a new Switch for any other count.
	 */
	public Switch(int count) { super(EVENT_TYPE, count); }
	public Switch() { this(2); }
	public FunctionOperator createInstance(int n) { return new Switch(n); }
    }

    public static final class Invoke extends GenericFunctions.Invoke {
	/**
	 * Same count pattern as Switch, as are Apply and Mutate below.
	 */
	public Invoke(int count) { super(EVENT_TYPE, count); }
	public Invoke() { this(2); }
	public FunctionOperator createInstance(int n) { return new Invoke(n); }
    }

    public static final class Apply extends GenericFunctions.Apply {
	public Apply(int count) { super(EVENT_TYPE, count); }
	public Apply() { this(2); }
	public FunctionOperator createInstance(int n) { return new Apply(n); }
    }

    public static final class Mutate extends GenericFunctions.Mutate {
	public Mutate(int count) { super(EVENT_TYPE, count); }
	public Mutate() { this(2); }
	public FunctionOperator createInstance(int n) { return new Mutate(n); }
    }

    //----------------------------------------------------------------------
    //OPERATOR
    //----------------------------------------------------------------------

    public static final class Increasing extends GenericFunctions.Increasing {
	public Increasing() { super(EVENT_TYPE); }
	/**
	 * Delegates unchanged, so event types are ordered exactly as the generic increasing comparison
	 * orders EVENT_TYPE values.
	 */
	public Comparison createComparison(Field src) {
	    return super.createComparison(src);
	}
    }

    public static final class Decreasing extends GenericFunctions.Decreasing {
	public Decreasing() { super(EVENT_TYPE); }
	public Comparison createComparison(Field src) {
	    return super.createComparison(src);
	}
    }

    //----------------------------------------------------------------------
    //BASIC
    //----------------------------------------------------------------------

    public static final class FromAWTEventType extends FunctionOperator {
        public FromAWTEventType() {
            // Declared as fromAWTEventType, taking one AWT event type argument and declaring an
            // event type result.
            super("fromAWTEventType", EVENT_TYPE.attr, EVENT_AWT_TYPE.s1, false);
        }

	public void evaluate(Field dst, Field[] src) {
            // The cast throws ClassCastException if the field holds an object of another class.
            AWTEventType type = (AWTEventType) src[0].getObject();
	    // The object is stored without conversion, so both branches give the same result and a
	    // null input stays null.
	    if (type != null) dst.setObject(type);
            else dst.setObject(null);
	}
	public String description() {
            return "Casts a AWT event type as a general event type";
	}
    }

    public static final class FromFXEventType extends FunctionOperator {
        public FromFXEventType() {
            super("fromFXEventType", EVENT_TYPE.attr, EVENT_FX_TYPE.s1, false);
        }

	public void evaluate(Field dst, Field[] src) {
            FXEventType type = (FXEventType) src[0].getObject();
	    // Like FromAWTEventType, the FX value is passed through as it is, with null giving null.
	    if (type != null) dst.setObject(type);
            else dst.setObject(null);
	}
	public String description() {
            return "Casts an FX event type as a general event type";
	}
    }

    //----------------------------------------------------------------------
    //FOREIGN
    //----------------------------------------------------------------------

    public static final class GetSymbol extends FunctionOperator {
	public GetSymbol() {
	    // Takes one event type argument; GetFamily and GetMember are declared with the same result
	    // descriptor.
	    super("symbol", S.attr, EVENT_TYPE.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    final EventType v = (EventType) src[0].getObject();
	    // A null event type gives a null symbol rather than failing; the other getters handle null
	    // the same way.
	    if (v != null) dst.setObject(v.getSymbol());
	    else dst.setObject(null);
	}

	public String description() {
	    return "Gets the symbol of an event type.";
	}
    }

    public static final class GetFamily extends FunctionOperator {
	public GetFamily() {
	    super("family", S.attr, EVENT_TYPE.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    final EventType v = (EventType) src[0].getObject();
	    if (v != null) dst.setObject(v.getFamily());
	    else dst.setObject(null);
	}

	public String description() {
	    return "Gets the family of an event type.";
	}
    }

    public static final class GetMember extends FunctionOperator {
	public GetMember() {
	    super("member", S.attr, EVENT_TYPE.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    final EventType v = (EventType) src[0].getObject();
	    if (v != null) dst.setObject(v.getMember());
	    else dst.setObject(null);
	}

	public String description() {
	    return "Gets the member of an event type.";
	}
    }

    public static final class GetAttributeType extends FunctionOperator {
	public GetAttributeType() {
	    // GetAttributeType and GetStreamType share the result descriptor CLASS.attr, unlike the
	    // three getters above.
	    super("attributeType", CLASS.attr, EVENT_TYPE.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    final EventType v = (EventType) src[0].getObject();
	    // Writes whatever getAttributeType returns, or null when the event type is null.
	    if (v != null) dst.setObject(v.getAttributeType());
	    else dst.setObject(null);
	}

	public String description() {
	    return "Gets the attribute type of an event type.";
	}
    }

    public static final class GetStreamType extends FunctionOperator {
	public GetStreamType() {
	    super("streamType", CLASS.attr, EVENT_TYPE.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    final EventType v = (EventType) src[0].getObject();
	    // Writes whatever getStreamType returns, or null when the event type is null.
	    if (v != null) dst.setObject(v.getStreamType());
	    else dst.setObject(null);
	}

	public String description() {
	    return "Gets the stream type of an event type.";
	}
    }

}
