package oblivion.db.op.operation;

import java.util.LinkedHashMap;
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
 * <p>Description: Groups the records of a data set by the value of a key expression.</p>
 *
 */
public final class Group extends MemoryTable {

    /**
     * One output row per distinct key value, in order of first appearance, with the set of
     * records that have it.
     */
    public static final Attribute[] ATTRIBUTES = new Attribute[] {
        new Attribute(Object.class, "Key"),
        new Attribute(Data.class, "Set")
    };

    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    /** kex is evaluated as given, so it should be an optimized (enclosed) copy **/
    public Group(Data data, Expression kex) {
        super(SCHEMA);
        // LinkedHashMap keeps the groups in order of their key's first appearance. A null key
        // forms its own group.
        Map<Object, MemoryTable> sets = new LinkedHashMap<Object, MemoryTable>();
        // This field is reused for every record, so the key is read with getValue right after each
        // evaluate.
        Field k = kex.getAttribute().newInstance();
        int n = 0;
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            kex.evaluate(k, r.getFields(), r.getID(), n, n == 0);
            Object key = k.getValue();
            MemoryTable set = sets.get(key);
            if (set == null) {
                set = new MemoryTable(data.getSchema());
                sets.put(key, set);
            }
            set.add(r);
        }
        for (Map.Entry<Object, MemoryTable> e : sets.entrySet()) {
            Record record = RecordManager.DEFAULT.get(SCHEMA);
            record.setObject(0, e.getKey());
            // The name shows the key: data "cars" with key 4 gives "cars[4]", and a null key gives
            // "cars[null]".
            record.setValue(1, new Data(e.getValue(), data.getName() + "[" + e.getKey() + "]", data.getVersion()));
            addWithID(record);
        }
    }

}
