/*
 * Holds two data sets with their key and value expressions, and builds a Clique from them only
 * when process is called. equals compares the data sets with equals and the expressions with
 * compare, while hashCode uses only the data sets, so queries that compare equal always share a
 * hash, as a QueryManager cache key needs.
 */
package oblivion.db.query;

import oblivion.db.Data;
import oblivion.db.op.Expression;
import oblivion.db.op.operation.Clique;

/**
 * The pairs of values of two columns that meet in records of equal key (see Clique).
 */
public final class CliqueQuery implements Query {

    private final Data d1, d2;
    private final Expression k1, c1, k2, c2;

    public CliqueQuery(Data d1, Expression k1, Expression c1, Data d2, Expression k2, Expression c2) {
        this.d1 = d1;
        this.k1 = k1;
        this.c1 = c1;
        this.d2 = d2;
        this.k2 = k2;
        this.c2 = c2;
    }

    public void describe() {
        System.out.println("    Clique");
        System.out.println("      Data 1:   " + d1 + "  key " + k1.toFormatString() + "  value " + c1.toFormatString());
        System.out.println("      Data 2:   " + d2 + "  key " + k2.toFormatString() + "  value " + c2.toFormatString());
    }

    public Data process() {
        Clique clique = new Clique(d1, k1.createEnclosedCopy(null), c1.createEnclosedCopy(null),
                                   d2, k2.createEnclosedCopy(null), c2.createEnclosedCopy(null));
        // Data sets named a and b give a result named "a-b", carrying only d1's version.
        return new Data(clique, d1.getName() + "-" + d2.getName(), d1.getVersion());
    }

    public boolean equals(Object object) {
        if (!(object instanceof CliqueQuery)) {
            return false;
        }
        CliqueQuery that = (CliqueQuery) object;
        return d1.equals(that.d1) && d2.equals(that.d2) &&
               k1.compare(that.k1) && c1.compare(that.c1) &&
               k2.compare(that.k2) && c2.compare(that.c2);
    }

    public int hashCode() {
        // The factor 31 keeps swapped inputs apart: with plain XOR, (a, b) and (b, a) would hash
        // alike.
        return getClass().hashCode() ^ d1.hashCode() ^ (31 * d2.hashCode());
    }
}
