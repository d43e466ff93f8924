/*
 * Registers nine string operators in three families through OperatorManager.add when init runs;
 * nothing is registered before that call. The casts and the conditional are GenericFunctions
 * operators built with S, while the five basic operators each read their arguments from src and
 * write one result into dst. Null arguments are handled per operator: add treats them as empty,
 * while sub, startsWith and toString give null or false.
 */
package oblivion.db.op.functions;

import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;

/**
 * Registers the string operators: casts, the conditional, and concatenation, substrings, prefix
 * tests and conversions from numbers and objects.
 */
public final class StringFunctions implements Types {

    /**
     * Family names passed to OperatorManager.add as its first argument; each operator registered
     * in init goes under one of them.
     */
    public static final String
            FAMILY_CASTS = "Casts",
            FAMILY_OTHER = "Other",
            FAMILY_BASIC = "Basic (String)";

    //----------------------------------------------------------------------

    public static void init() {

	//casts
	OperatorManager.add(FAMILY_CASTS, new FromObject());
	OperatorManager.add(FAMILY_CASTS, new ToObject());

	//other
	OperatorManager.add(FAMILY_OTHER, new Cond());

	//basic
	OperatorManager.add(FAMILY_BASIC, new Add());
	OperatorManager.add(FAMILY_BASIC, new Sub());
	OperatorManager.add(FAMILY_BASIC, new StartsWith());
	OperatorManager.add(FAMILY_BASIC, new FromI());
	OperatorManager.add(FAMILY_BASIC, new ToString());

    }

    //----------------------------------------------------------------------
    //CASTS
    //----------------------------------------------------------------------

    public static final class FromObject extends GenericFunctions.FromObject {
	public FromObject() { super(S); }
    }

    public static final class ToObject extends GenericFunctions.ToObject {
	public ToObject() { super(S); }
    }

    //----------------------------------------------------------------------
    //OTHER
    //----------------------------------------------------------------------

    public static final class Cond extends GenericFunctions.Cond {
	public Cond() { super(S); }
    }

    //----------------------------------------------------------------------
    //BASIC
    //----------------------------------------------------------------------

    /** a + b; a null part counts as empty **/
    public static final class Add extends FunctionOperator {
	/**
	 * The last constructor argument is false here, whereas the record-reading isSelected operator
	 * passes true.
	 */
	public Add() { super("add", S.attr, S.s2, false); }

	public void evaluate(Field dst, Field[] src) {
	    String a = src[0].getString(), b = src[1].getString();
	    // Null parts become empty before joining, so the result is never null: add(null, "x")
	    // gives "x" and add(null, null) gives the empty string.
	    dst.setString((a == null ? "" : a) + (b == null ? "" : b));
	}
    }

    /** the part of s from index i on; null if i is out of range **/
    public static final class Sub extends FunctionOperator {
	public Sub() { super("sub", S.attr, new Schema(S.type, "s", I.type, "i"), false); }

	public void evaluate(Field dst, Field[] src) {
	    String s = src[0].getString();
	    int i = src[1].getInt();
	    // i may equal the length: sub("abc", 3) gives the empty string, while sub("abc", 4) and
	    // sub("abc", -1) give null instead of letting substring throw.
	    dst.setString((s == null || i < 0 || i > s.length()) ? null : s.substring(i));
	}
    }

    /** whether s starts with prefix **/
    public static final class StartsWith extends FunctionOperator {
	public StartsWith() { super("startsWith", Q.attr, new Schema(S.type, "s", S.type, "prefix"), false); }

	public void evaluate(Field dst, Field[] src) {
	    String s = src[0].getString(), prefix = src[1].getString();
	    // An empty prefix matches any non-null s, as String.startsWith does; a null s or prefix
	    // gives false rather than an exception.
	    dst.setBoolean(s != null && prefix != null && s.startsWith(prefix));
	}
    }

    /** decimal form of an int **/
    public static final class FromI extends FunctionOperator {
	public FromI() { super("fromI", S.attr, I.s1, false); }

	public void evaluate(Field dst, Field[] src) {
	    // Negative values keep their sign: -5 gives "-5".
	    dst.setString(String.valueOf(src[0].getInt()));
	}
    }

    /** toString of an object; null stays null **/
    public static final class ToString extends FunctionOperator {
	public ToString() { super("toString", S.attr, OBJECT.s1, false); }

	public void evaluate(Field dst, Field[] src) {
	    Object o = src[0].getObject();
	    dst.setString(o == null ? null : o.toString());
	}
    }

}
