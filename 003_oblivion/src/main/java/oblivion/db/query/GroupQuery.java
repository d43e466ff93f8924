/*
 * Groups a data set by a key expression when process is called, returning the Group under the
 * input's name and version; equals compares the key expressions with compare, so hashCode uses
 * only the data set.
 */
package oblivion.db.query;

import oblivion.db.Data;
import oblivion.db.op.Expression;
import oblivion.db.op.operation.Group;

/**
 * The records of a data set grouped by the value of a key expression (see Group).
 */
public final class GroupQuery implements Query {

    private final Data data;
    private final Expression kex;

    public GroupQuery(Data data, Expression kex) {
        this.data = data;
        this.kex = kex;
    }

    public void describe() {
        System.out.println("    Group");
        System.out.println("      Data:  " + data);
        System.out.println("      Key:   " + kex.toFormatString());
    }

    public Data process() {
        // kex is copied enclosed on each call, as Group evaluates the expression it is given.
        return new Data(new Group(data, kex.createEnclosedCopy(null)), data.getName(), data.getVersion());
    }

    public boolean equals(Object object) {
        if (!(object instanceof GroupQuery)) {
            return false;
        }
        GroupQuery that = (GroupQuery) object;
        return data.equals(that.data) && kex.compare(that.kex);
    }

    public int hashCode() {
        return getClass().hashCode() ^ data.hashCode();
    }
}
