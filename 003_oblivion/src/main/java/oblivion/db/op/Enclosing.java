package oblivion.db.op;

/**
 * An operator that takes some of its inputs unevaluated, as Expression.Triggered objects which it
 * evaluates on demand.
 */

public interface Enclosing {

    /** @return true if input index is handed over unevaluated **/
    public boolean enclose(int index);

}
