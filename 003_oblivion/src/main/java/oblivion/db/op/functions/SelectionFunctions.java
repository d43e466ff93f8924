package oblivion.db.op.functions;

import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.Selection;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Types;

/**
 * Selection tests. A null selection selects nothing.
 */
public final class SelectionFunctions implements Types {

    /** whether the ID of the record is in the selection; variant, as it reads the ID **/
    public static final class IsSelected extends FunctionOperator {
	public IsSelected() { super("isSelected", Q.attr, SELECTION.s1, true); }

	/** outside a pass over records there is no ID: nothing is selected **/
	public void evaluate(Field dst, Field[] src) {
	    dst.setBoolean(false);
	}

	/**
	 * During a pass over records, the record's ID is the index that is tested.
	 */
	public void evaluate(Field dst, Field[] src, int id, int count, Field[] rec, boolean first) {
	    dst.setBoolean(isSelected((Selection) src[0].getObject(), id));
	}
    }

    /** whether the index is in the selection; negative indexes are not **/
    public static final class IsSelected2 extends FunctionOperator {
	public IsSelected2() { super("isSelected", Q.attr, new Schema(SELECTION.type, "selection", I.type, "index"), false); }

	public void evaluate(Field dst, Field[] src) {
	    dst.setBoolean(isSelected((Selection) src[0].getObject(), src[1].getInt()));
	}
    }

    /**
     * A null selection or a negative index is never selected, so selection.get is only asked about
     * indexes of zero or more.
     */
    private static boolean isSelected(Selection selection, int index) {
	return (selection != null && index >= 0 && selection.get(index));
    }

}
