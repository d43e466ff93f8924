/*
 * Checks how a double column is broken into classes: values are sorted by a key expression on
 * attribute 0 and split into the requested number of classes. lookup returns a value's class
 * index, or -1.
 */
package oblivion.db.op.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.op.Expression;
import oblivion.db.op.Types;
import org.junit.jupiter.api.Test;

class BreakTest {

    private static final Schema SCHEMA = new Schema(double.class, "v");

    private static Data data(String name, double... values) {
        MemoryTable table = new MemoryTable(SCHEMA);
        for (double v : values) {
            Record r = RecordManager.DEFAULT.get(SCHEMA);
            r.setDouble(0, v);
            table.addWithID(r);
        }
        return new Data(table, name, 0);
    }

    private static Expression key() {
        Expression kex = new Expression(Types.D.attr, SCHEMA);
        kex.assignAttribute(0);
        // Break receives the enclosed copy as its key.
        return kex.createEnclosedCopy(null);
    }

    @Test
    void naturalBreaksSplitSortedValuesIntoClasses() {
        // given out of order, so the sort is needed
        Break b = new Break(data("vals", 30, 2, 11, 1, 12, 3, 31, 10), 3, key());
        assertEquals(3, b.size());
        // Sorted as 1 2 3 | 10 11 12 | 30 31, the classes hold 3, 3 and 2 records.
        assertEquals(3, b.get(0).size());
        assertEquals(3, b.get(1).size());
        assertEquals(2, b.get(2).size());
        assertEquals(1, b.lookup(11));
        assertEquals(2, b.lookup(30));
        // 99 lies in no class.
        assertEquals(-1, b.lookup(99));
        // records keep their IDs: 10 was added eighth
        assertEquals(7, b.get(1).getTable().scan().getRecord().getID());
    }

    @Test
    void fewerValuesThanClassesAndNoValues() {
        Break one = new Break(data("one", 5), 3, key());
        assertEquals(1, one.get(0).size());
        assertEquals(0, one.lookup(5));
        // With no values, Break still reports the two requested classes, and a lookup gives -1.
        Break none = new Break(data("none"), 2, key());
        assertEquals(2, none.size());
        assertEquals(-1, none.lookup(0));
    }

}
