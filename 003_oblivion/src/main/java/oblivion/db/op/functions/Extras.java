package oblivion.db.op.functions;

import oblivion.db.Field;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Types;

/**
 * Operators over the record being evaluated rather than its values.
 */
public final class Extras implements Types {

    /** ID of the record; variant, so it is never folded into a constant **/
    public static final class Identifier extends FunctionOperator {
	/**
	 * Has no inputs and is variant, so each record gets its own ID.
	 */
	public Identifier() { super("identifier", I.attr, NULL_SCHEMA, true); }

	/** outside a pass over records there is no ID: dst is left as it is **/
	public void evaluate(Field dst, Field[] src) {
	}

	public void evaluate(Field dst, Field[] src, int id, int count, Field[] rec, boolean first) {
	    // Only id is used; count, rec and first are ignored.
	    dst.setInt(id);
	}
    }

}
