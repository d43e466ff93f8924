/*
 * Binds generic operators to the boolean type Q, and adds a null test on any object.
 */
package oblivion.db.op.functions;

import oblivion.db.Field;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.Types;

/**
 * Boolean operators: the switch and the null test.
 */
public final class BooleanFunctions implements Types {

    //----------------------------------------------------------------------
    //OTHER
    //----------------------------------------------------------------------

    public static final class Switch extends GenericFunctions.Switch {
	/**
	 * Evaluate scans the conditions at odd indexes, stepping by two. With inputs (d, false, v1,
	 * true, v2) it checks src[1], then src[3], and returns v2; when no condition is true it
	 * returns d.
	 */
	public Switch(int count) { super(Q, count); }
    }

    //----------------------------------------------------------------------
    //BASIC
    //----------------------------------------------------------------------

    /** whether the object is null **/
    public static final class IsNull extends FunctionOperator {
	public IsNull() { super("isNull", Q.attr, OBJECT.s1, false); }

	public void evaluate(Field dst, Field[] src) {
	    dst.setBoolean(src[0].getObject() == null);
	}
    }

}
