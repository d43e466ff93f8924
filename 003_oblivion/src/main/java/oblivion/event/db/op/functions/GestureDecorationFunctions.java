/*
 * Registers the database function operators for gesture decorations. init adds one instance of
 * each nested operator to OperatorManager: the generic casts, control operators and orderings,
 * each bound to GESTURE_DECORATION through GenericFunctions, plus the single basic operator
 * Create. The family labels reuse the strings of the event type and segment classes, with
 * FAMILY_FOREIGN naming the gesture decoration group.
 */
package oblivion.event.db.op.functions;

import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.GestureGeometry;

public final class GestureDecorationFunctions implements Types {

    /**
     * In this class FAMILY_FOREIGN holds only the two orderings, and FAMILY_BASIC only Create.
     */
    public static final String
            FAMILY_CASTS = "Casts",
            FAMILY_BASIC = "Basic",
            FAMILY_OTHER = "Other",
            FAMILY_FOREIGN = "Other (Gesture Decoration)";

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
	// The orderings are the only operators filed under FAMILY_FOREIGN here.
	OperatorManager.add(FAMILY_FOREIGN, new Decreasing());

	//basic
	OperatorManager.add(FAMILY_BASIC, new Create());

    }

    //----------------------------------------------------------------------
    //CASTS
    //----------------------------------------------------------------------

    public static final class FromObject extends GenericFunctions.FromObject {
	public FromObject() { super(GESTURE_DECORATION); }
    }

    public static final class ToObject extends GenericFunctions.ToObject {
	public ToObject() { super(GESTURE_DECORATION); }
    }

    //----------------------------------------------------------------------
    //OTHER
    //----------------------------------------------------------------------

    public static final class Cond extends GenericFunctions.Cond {
	public Cond() { super(GESTURE_DECORATION); }
    }

    public static final class Switch extends GenericFunctions.Switch {
	/**
	 * The count goes to GenericFunctions.Switch; init registers the two-argument form and
	 * createInstance builds other sizes, as Invoke, Apply and Mutate do below.
	 */
	public Switch(int count) { super(GESTURE_DECORATION, count); }
	public Switch() { this(2); }
	public FunctionOperator createInstance(int n) { return new Switch(n); }
    }

    public static final class Invoke extends GenericFunctions.Invoke {
	public Invoke(int count) { super(GESTURE_DECORATION, count); }
	public Invoke() { this(2); }
	public FunctionOperator createInstance(int n) { return new Invoke(n); }
    }

    public static final class Apply extends GenericFunctions.Apply {
	public Apply(int count) { super(GESTURE_DECORATION, count); }
	public Apply() { this(2); }
	public FunctionOperator createInstance(int n) { return new Apply(n); }
    }

    public static final class Mutate extends GenericFunctions.Mutate {
	public Mutate(int count) { super(GESTURE_DECORATION, count); }
	public Mutate() { this(2); }
	public FunctionOperator createInstance(int n) { return new Mutate(n); }
    }

    //----------------------------------------------------------------------
    //OPERATOR
    //----------------------------------------------------------------------

    public static final class Increasing extends GenericFunctions.Increasing {
	public Increasing() { super(GESTURE_DECORATION); }
	/**
	 * Returns the inherited comparison unchanged, so decorations are ordered exactly as the
	 * generic increasing comparison orders GESTURE_DECORATION values; Decreasing does likewise.
	 */
	public Comparison createComparison(Field src) {
	    return super.createComparison(src);
	}
    }

    public static final class Decreasing extends GenericFunctions.Decreasing {
	public Decreasing() { super(GESTURE_DECORATION); }
	public Comparison createComparison(Field src) {
	    return super.createComparison(src);
	}
    }


    //----------------------------------------------------------------------
    //BASIC
    //----------------------------------------------------------------------

    public static final class Create extends FunctionOperator {
	public Create() {
	    // Registered under the name pattern, with one GESTURE_GEOMETRY argument and a
	    // GESTURE_DECORATION result.
	    super("pattern", GESTURE_DECORATION.attr, GESTURE_GEOMETRY.s1, false);
	}

	public void evaluate(Field dst, Field[] src) {
	    // The argument is cast to GestureGeometry, so a field holding another class throws
	    // ClassCastException.
	    final GestureGeometry e = (GestureGeometry)src[0].getObject();
	    if (e != null) {
		dst.setObject(null);
            }
	}

	public String description() {
	    return "Create an gesture decoration.";
	}
    }

}
