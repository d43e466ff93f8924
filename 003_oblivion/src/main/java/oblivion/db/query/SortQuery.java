/*
 * Evaluates the sort expression once per record, turns the result into a Comparison through the
 * root operator, and sorts the records by those comparisons. List.sort is stable, so records with
 * equal keys stay in scan order. The result is a new MemoryTable with the input's schema, name and
 * version.
 */
package oblivion.db.query;

import java.util.ArrayList;
import java.util.List;

import oblivion.db.Comparison;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;
import oblivion.db.op.ExpressionSort;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.Operator;

/**
 * The records of a data set in the order of an ExpressionSort, keeping their IDs. Records with
 * equal keys keep their order.
 */
public final class SortQuery implements Query {

    private final Data data;
    private final ExpressionSort sort;

    public SortQuery(Data data, ExpressionSort sort) {
        this.data = data;
        this.sort = sort;
    }

    public void describe() {
        System.out.println("    Sort");
        System.out.println("      Data:  " + data);
        System.out.println("      Order: " + sort.getExpression().toFormatString());
    }

    public Data process() {
        // The expression comes from an ExpressionSort built with true from the stored one, and its
        // root operator decides the ordering.
        Expression ex = new ExpressionSort(sort, true).getExpression();
        Operator op = ex.getOperator();
        Field f = ex.getAttribute().newInstance();
        List<Object[]> keyed = new ArrayList<Object[]>();
        int n = 0;
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            ex.evaluate(f, r.getFields(), r.getID(), n, n == 0);
            // op is fixed for the whole scan, so either every record goes through the same
            // createComparison or c stays null for all of them.
            Comparison c = null;
            if (op instanceof GenericFunctions.Increasing) {
                c = ((GenericFunctions.Increasing) op).createComparison(f);
            }
            else if (op instanceof GenericFunctions.Decreasing) {
                c = ((GenericFunctions.Decreasing) op).createComparison(f);
            }
            keyed.add(new Object[] { c, r });
        }
        // no ordering operator at the root: the order stays as it is
        keyed.sort((a, b) -> (a[0] == null) ? 0 : ((Comparable) a[0]).compareTo(b[0]));
        // The output keeps the input schema, as sorting changes only the order.
        MemoryTable table = new MemoryTable(data.getSchema());
        for (Object[] k : keyed) {
            table.add((Record) k[1]);
        }
        return new Data(table, data.getName(), data.getVersion());
    }

    public boolean equals(Object object) {
        if (!(object instanceof SortQuery)) {
            return false;
        }
        SortQuery that = (SortQuery) object;
        return data.equals(that.data) && sort.equals(that.sort);
    }

    public int hashCode() {
        return getClass().hashCode() ^ data.hashCode() ^ sort.hashCode();
    }
}
