package oblivion.db.op.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;

/**
 *
 * <p>Description: Links the values of two columns that meet in records of equal key.</p>
 *
 */
public final class Clique extends MemoryTable {

    /**
     * One output row per distinct pair of values (c1 of a record of the first data, c2 of a
     * record of the second with an equal key), with the records of each side that give the pair.
     */
    public static final Attribute[] ATTRIBUTES = new Attribute[] {
        new Attribute(Object.class, "Value1"),
        new Attribute(Object.class, "Value2"),
        new Attribute(Data.class, "Set1"),
        new Attribute(Data.class, "Set2")
    };

    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    /** the expressions are evaluated as given, so they should be optimized (enclosed) copies **/
    public Clique(Data d1, Expression k1, Expression c1, Data d2, Expression k2, Expression c2) {
        super(SCHEMA);

        // key -> records of d2 with that key, with their values of c2
        Map<Object, List<Object[]>> right = new HashMap<Object, List<Object[]>>();
        // These fields are reused for every record of d2, so the key and value are read with
        // getValue right after each evaluate.
        Field k = k2.getAttribute().newInstance();
        Field c = c2.getAttribute().newInstance();
        int n = 0;
        // n counts records from 0, and n == 0 is passed as the flag for the first record of the
        // pass.
        for (TableIterator i = d2.getTable().scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            k2.evaluate(k, r.getFields(), r.getID(), n, n == 0);
            c2.evaluate(c, r.getFields(), r.getID(), n, n == 0);
            // Keys are matched by equals and hashCode, and HashMap accepts null, so a null key
            // from both sides also matches.
            List<Object[]> list = right.get(k.getValue());
            if (list == null) {
                list = new ArrayList<Object[]>();
                right.put(k.getValue(), list);
            }
            // Each record of d2 is kept together with its c2 value, once in the list for its key.
            list.add(new Object[] { r, c.getValue() });
        }

        // pair of values -> the sets of records of each side
        Map<List<Object>, List<LinkedHashSet<Record>>> pairs =
            new LinkedHashMap<List<Object>, List<LinkedHashSet<Record>>>();
        // New fields are made because the attributes of k1 and c1 may differ from those of k2 and
        // c2.
        k = k1.getAttribute().newInstance();
        c = c1.getAttribute().newInstance();
        // n restarts so that the first-record flag holds again for the pass over d1.
        n = 0;
        for (TableIterator i = d1.getTable().scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            k1.evaluate(k, r.getFields(), r.getID(), n, n == 0);
            List<Object[]> list = right.get(k.getValue());
            if (list == null) {
                // A record of d1 whose key is not on the right gives no pair, and c1 is not
                // evaluated for it.
                continue;
            }
            c1.evaluate(c, r.getFields(), r.getID(), n, n == 0);
            for (Object[] match : list) {
                // Arrays.asList gives element-wise equals and hashCode, so equal pairs share one
                // entry. For example, two records of d1 with value A that match one record of d2
                // with value B give a single row (A, B) with both records in Set1.
                List<Object> pair = Arrays.asList(c.getValue(), match[1]);
                List<LinkedHashSet<Record>> sets = pairs.get(pair);
                if (sets == null) {
                    // LinkedHashSet keeps each record once, in scan order, even when it reaches
                    // the same pair through several matches.
                    sets = Arrays.asList(new LinkedHashSet<Record>(), new LinkedHashSet<Record>());
                    pairs.put(pair, sets);
                }
                sets.get(0).add(r);
                sets.get(1).add((Record) match[0]);
            }
        }

        // The LinkedHashMap gives the rows in order of the pair's first appearance.
        for (Map.Entry<List<Object>, List<LinkedHashSet<Record>>> e : pairs.entrySet()) {
            Record record = RecordManager.DEFAULT.get(SCHEMA);
            record.setObject(0, e.getKey().get(0));
            record.setObject(1, e.getKey().get(1));
            record.setValue(2, set(d1, e.getValue().get(0)));
            record.setValue(3, set(d2, e.getValue().get(1)));
            addWithID(record);
        }
    }

    private static Data set(Data data, LinkedHashSet<Record> records) {
        MemoryTable table = new MemoryTable(data.getSchema());
        for (Record r : records) {
            table.add(r);
        }
        // Each set is a Data over the source's schema, with the source's name and version.
        return new Data(table, data.getName(), data.getVersion());
    }

}
