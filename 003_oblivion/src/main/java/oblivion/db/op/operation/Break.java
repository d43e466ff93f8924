/*
 * Splits a data set into a fixed number of classes by Jenks natural breaks over a numeric key
 * expression. The constructor sorts the data by the key and makes one empty class data set per
 * class, each also stored as a row of this table. It then reads the key values in sorted order and
 * asks getJenksBreaks for the last position of each class. Finally it copies each record into its
 * class. get returns a class by position, and lookup maps a key value back to its class index.
 */
package oblivion.db.op.operation;

import oblivion.db.Attribute;
import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.Table;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;
import oblivion.db.op.ExpressionSort;
import oblivion.db.op.functions.DoubleFunctions;
import oblivion.db.query.QueryManager;
import oblivion.db.query.SortQuery;
import oblivion.util.Bank;
import oblivion.util.Hash;

/**
 *
 * <p>Title: Breaks</p>
 *
 * <p>Description: Implements Fisher-Jenks Numerical Breaks.</p>
 *
 */
public final class Break extends MemoryTable {

    public static final Attribute[] ATTRIBUTES = new Attribute[] { new Attribute(Data.class, "Set") };
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    /**
     * parts holds the class data sets in class order. map goes from a key value to its class
     * index.
     */
    private final Bank parts;
    private final Hash map;

    public Break(Data data, int count, Expression kex) {
        super(SCHEMA);
        try {
            parts = new Bank(count);
            map = new Hash();

            Schema schema = data.getSchema();
            ExpressionSort sort = new ExpressionSort(schema);
                Expression ex = sort.getExpression();
                ex.setOperator(new DoubleFunctions.Increasing());
                ex.at(0).insert(kex);
            sort = new ExpressionSort(sort, true);
            // The sort is required: getJenksBreaks expects ascending values, and both scans below
            // must see the records in that same order.
            Data sorted = QueryManager.DEFAULT.process(new SortQuery(data, sort));

            Table table = sorted.getTable();
            String name = sorted.getName();
            int version = sorted.getVersion();
            for (int j = 0; j < count; j++) {
                MemoryTable entry = new MemoryTable(schema);
                // Class names show j+1 over count. For example, count 3 gives "[#1/3]" through
                // "[#3/3]".
                String gname = name + "[#" + (j+1) + '/' + count + ']';
                Data set = new Data(entry, gname, version);
                Record record = RecordManager.DEFAULT.get(SCHEMA);
                record.setValue(0, set);
                addWithID(record);
                parts.add(set);
            }

            TableIterator i = table.scan();
            int size = table.size();
            // Empty input keeps the count empty classes and skips the break computation.
            if (size == 0) { return; }

            double[] values = new double[size];
            Field kdst = kex.getAttribute().newInstance();
            int ccount = 0;

            while (!i.atEnd()) {
                Record r = i.getRecord();
                boolean first = (ccount == 0);
                kex.evaluate(kdst, r.getFields(), r.getID(), ccount, first);
                values[ccount] = kdst.getDouble();
                ccount++;
                i.advance();
            }

            // kclass[c] is the sorted position of the last record in class c.
            int[] kclass = getJenksBreaks(values, count);
            int m = 0, index = 0;
            i = table.scan();
            while (!i.atEnd()) {
                // Moves to the first class whose last position is at or past m. With kclass [1,
                // 2], positions 0 and 1 fall in class 0 and position 2 in class 1.
                while (kclass[index] < m) { index++; }
                Record r = i.getRecord();
                MemoryTable entry = (MemoryTable) get(index).getTable();
                entry.add(r);
                // Equal key values share one entry, and the last record stored wins.
                map.put(new Double(values[m]), new Integer(index));
                m++;
                i.advance();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DBException(ex.getMessage());
        }

    }
    
    public Data get(int index) {
        return (Data) parts.at(index);
    }
        
    public int lookup(double key) {
        Object val = map.get(new Double(key));
        // Returns -1 for a value that matched no record.
        return (val == null ? -1 : ((Integer) val).intValue());
    }
    
    /**
     * A dynamic program over 1-based counts. costs[l][j] is the smallest total of squared
     * deviations for splitting the first l values into j classes, and breaks[l][j] is the 1-based
     * start of the last class in that split.
     */
    private int[] getJenksBreaks(final double[] values, final int count) {
        final int size = values.length;
        double[][] breaks = new double[size + 1][count + 1];
        double[][] costs = new double[size + 1][count + 1];
        double[] scratch = new double[size];

        for (int i = 1; i <= count; i++) {
            breaks[1][i] = 1;
            costs[1][i] = 0;
            for (int j = 2; j <= size; j++) {
                // Starting at Double.MAX_VALUE means the first candidate is always taken.
                costs[j][i] = Double.MAX_VALUE;
            }
        }

        double v = 0;
        for (int l = 2; l <= size; l++) {
            double sum = 0;
            double sumSq = 0;
            double w = 0;

            for (int m = 1; m <= l; m++) {
                int start = l - m + 1;
                double val = values[start - 1];

                sumSq += val * val;
                sum += val;
                w += 1;
                // This is the sum of squared deviations of the values from start to l.
                v = sumSq - (sum * sum / w);

                int prev = start - 1;
                if (prev != 0) {
                    for (int j = 2; j <= count; j++) {
                        // With >=, a later candidate of equal cost, which starts earlier, replaces
                        // the current one.
                        if (costs[l][j] >= (v + costs[prev][j - 1])) {
                            breaks[l][j] = start;
                            costs[l][j] = v + costs[prev][j - 1];
                        }
                    }
                }
            }
            // After the inner loop v covers all l values, so it is the one-class cost.
            breaks[l][1] = 1;
            costs[l][1] = v;
        }

        // Walks back from all values. For values [1, 2, 10] and count 2, breaks[3][2] = 3 (cost
        // 0.5 for {1, 2} plus 0, against 32 for {2, 10}), so kclass becomes [1, 2].
        int k = size;
        int[] kclass = new int[count];
        kclass[count - 1] = values.length - 1;
        
        try {
            for (int j = count; j >= 2; j--) {
                // The start is 1-based, so subtracting 2 gives the 0-based last position of the
                // previous class; k then becomes the number of values before this class.
                int id = (int) (breaks[k][j]) - 2;
                kclass[j - 2] = id;
                k = (int) (breaks[k][j]) - 1;
            }
        } catch (Exception ex) {
            // On failure every class bound becomes size.
            for (int j = 0; j < kclass.length; j++) { kclass[j] = size;  }              
        }
        
        // breaks entries never set read as 0 and give -2 above, which is raised to 0 here.
        for (int j = 0; j < kclass.length; j++) { kclass[j] = Math.max(0, kclass[j]);  } 
        return kclass;
    }
    

}
