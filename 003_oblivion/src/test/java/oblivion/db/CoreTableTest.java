/*
 * Exercises the core data layer: record order and IDs in a MemoryTable, Data equality, a repeating
 * Schema, RecordReader on a whitespace-separated script, and the caching done by DataManager and
 * QueryManager. Records come from RecordManager.DEFAULT for a schema and are filled by index. The
 * cache test uses sources and queries that compare by value, and their counters show how often the
 * real read or process ran.
 */
package oblivion.db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import oblivion.db.io.RecordReader;
import oblivion.db.io.data.DataManager;
import oblivion.db.io.data.DataSource;
import oblivion.db.query.Query;
import oblivion.db.query.QueryManager;
import org.junit.jupiter.api.Test;

class CoreTableTest {

    @Test
    void memoryTableKeepsOrderAndIDs() {
        Schema schema = new Schema(String.class, "name", int.class, "n");
        MemoryTable table = new MemoryTable(schema);
        for (int i = 0; i < 2; i++) {
            Record r = RecordManager.DEFAULT.get(schema);
            r.setString(0, "r" + i);
            r.setObject(1, Integer.valueOf(10 + i));
            // addWithID gives IDs in order of addition, 0 and 1 here, while add below keeps the ID
            // already set, 7.
            table.addWithID(r);
        }
        Record kept = RecordManager.DEFAULT.get(schema);
        kept.setID(7);
        kept.setString(0, "kept");
        table.add(kept);

        List<String> seen = new ArrayList<String>();
        for (TableIterator i = table.scan(); !i.atEnd(); i.advance()) {
            Record r = i.getRecord();
            seen.add(r.getID() + ":" + r.getString(0) + ":" + r.at(1).getInt());
        }
        // kept's int field was never set, so it reads as 0.
        assertEquals(List.of("0:r0:10", "1:r1:11", "7:kept:0"), seen);

        Data data = new Data(table, "t", 1);
        // The copy constructor yields an equal Data with the same hash; the next check differs
        // only in version, which makes the two unequal.
        assertEquals(data, new Data(data));
        assertEquals(data.hashCode(), new Data(data).hashCode());
        assertNotEquals(data, new Data(table, "t", 2));
        // The size is the table's record count: the two records added with IDs plus kept.
        assertEquals(3, data.size());

        // head, n times repeat, tail: (node, I, S, 1) lays out node, String, int
        Attribute node = new Attribute(Object.class, "node");
        Schema repeat = new Schema(node, new Attribute(int.class, "i"), new Attribute(String.class, "s"), 1);
        assertArrayEquals(new Class[] { Object.class, String.class, int.class },
                          new Class[] { repeat.typeAt(0), repeat.typeAt(1), repeat.typeAt(2) });
    }

    @Test
    void recordReaderReadsWhitespaceScript() {
        Schema schema = new Schema(String.class, "Item", String.class, "Name", String.class, "Type",
                                   String.class, "Dst-Master", String.class, "Src-Slave");
        String script = "##****\n## Logical Layout Command Script\n\n"
            + "create    view      \"A b\"    \"Title x\"\n"
            + "create view \"unclosed\n"
            + "connect a b c d e f\n"
            + "locate    \"A b\"    40    -120\n";
        RecordReader reader = new RecordReader(new BufferedReader(new StringReader(script)),
                                               RecordFormat.WS, schema);
        Record r = RecordManager.DEFAULT.get(schema);
        // The lines starting with ## and the blank line are skipped. Quoted text stays one field,
        // and the fifth field stays null because the line has only four tokens.
        assertEquals(0, reader.read(r));
        assertEquals(List.of("create", "view", "A b", "Title x"),
                     List.of(r.getString(0), r.getString(1), r.getString(2), r.getString(3)));
        assertNull(r.at(4).getValue());
        // Both the line with an unclosed quote and the line with six tokens for five fields read
        // as 2.
        assertEquals(2, reader.read(RecordManager.DEFAULT.get(schema)));
        assertEquals(2, reader.read(RecordManager.DEFAULT.get(schema)));
        assertEquals(0, reader.read(r));
        assertEquals("A b", r.getString(1));
        // The token -120, read into a String field, comes back as the int -120.
        assertEquals(-120, r.at(3).getInt());
        assertNull(r.at(4).getValue());
        // -1 marks the end of the input.
        assertEquals(-1, reader.read(r));
    }

    @Test
    void equalRequestsShareOneResult() {
        CountingSource a = new CountingSource("x");
        Data first = DataManager.DEFAULT.create(a);
        // The second, equal source is answered from the cache, so a has been read only once.
        assertSame(first, DataManager.DEFAULT.create(new CountingSource("x")));
        assertEquals(1, a.reads);
        // Passing false reads a again; that read has version 2, so its Data is not equal to the
        // cached one.
        assertNotEquals(first, DataManager.DEFAULT.create(a, false));
        assertEquals(2, a.reads);

        CountingQuery q = new CountingQuery(first);
        Data result = QueryManager.DEFAULT.process(q);
        // An equal query over the same Data gets the cached result, so the first query has run
        // once.
        assertSame(result, QueryManager.DEFAULT.process(new CountingQuery(first)));
        assertEquals(1, q.runs);
        assertEquals(first.getSchema(), result.getSchema());
    }

    private static final class CountingSource extends DataSource {
        private final String name;
        private int reads;

        CountingSource(String name) {
            this.name = name;
        }

        public void describe() {
        }

        public Data read() {
            reads++;
            // The version is the read count, so each read of the same source gives a distinct
            // Data.
            return new Data(new MemoryTable(new Schema(String.class, "s")), name, reads);
        }

        /**
         * Equality and hash go by name only, so two instances with the same name count as the same
         * request.
         */
        public boolean equals(Object o) {
            return (o instanceof CountingSource) && name.equals(((CountingSource) o).name);
        }

        public int hashCode() {
            return name.hashCode();
        }
    }

    private static final class CountingQuery implements Query {
        private final Data data;
        private int runs;

        CountingQuery(Data data) {
            this.data = data;
        }

        public void describe() {
        }

        public Data process() {
            runs++;
            MemoryTable t = new MemoryTable(data.getSchema());
            t.add(data.getTable());
            return new Data(t, data.getName(), data.getVersion());
        }

        /**
         * Two queries are equal when built on equal Data, which lets QueryManager match the second
         * query to the first.
         */
        public boolean equals(Object o) {
            return (o instanceof CountingQuery) && data.equals(((CountingQuery) o).data);
        }

        public int hashCode() {
            return data.hashCode();
        }
    }
}
