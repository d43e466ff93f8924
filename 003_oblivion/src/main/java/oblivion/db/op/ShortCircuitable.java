package oblivion.db.op;

import oblivion.db.Field;

/**
 * An operator that evaluates its children itself, and only those it needs.
 */

public interface ShortCircuitable {

    /**
     * @param dst receives the result
     * @param children the child expressions of the node
     * @param fields input fields of the node, one for each child
     * @param src fields of the record
     **/
    public void shortCircuit(Field dst,
                             Expression[] children,
                             Field[] fields,
                             Field[] src,
                             int id,
                             int count);

}
