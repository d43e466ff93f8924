package oblivion.db.op.functions;

import oblivion.db.op.GenericFunctions;
import oblivion.db.op.Types;

/**
 * Double operators: the ordering that sorts use.
 */
public final class DoubleFunctions implements Types {

    public static final class Increasing extends GenericFunctions.Increasing {
	/**
	 * Has a no-arg constructor, so OperatorManager.getFunction can create it.
	 */
	public Increasing() { super(D); }
    }

}
