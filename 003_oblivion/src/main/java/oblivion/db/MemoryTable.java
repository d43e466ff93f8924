package oblivion.db;

import java.util.ArrayList;

/**
 * A table held in memory, in insertion order.
 */
public class MemoryTable implements Table {

    private final Schema schema;
    private final ArrayList<Record> records = new ArrayList<Record>();

    public MemoryTable(Schema schema) {
        this.schema = schema;
    }

    public Schema getSchema() {
        return schema;
    }

    public int size() {
        return records.size();
    }

    public Record at(int index) {
        return records.get(index);
    }

    /** Adds the record, keeping its ID. **/
    public void add(Record record) {
        records.add(record);
    }

    /** Adds the record with the next ID: its position in this table. **/
    public void addWithID(Record record) {
        // The ID equals the position only while every add goes through this method; the other adds
        // keep the IDs records already have.
        record.setID(records.size());
        records.add(record);
    }

    /** Adds every record of the table, keeping their IDs. **/
    public void add(Table table) {
        for (TableIterator i = table.scan(); !i.atEnd(); i.advance()) {
            records.add(i.getRecord());
        }
    }

    public TableIterator scan() {
        return new TableIterator() {
            private int index = 0;

            public boolean atEnd() {
                // The size is read on each step, so records added during a scan are visited.
                return index >= records.size();
            }

            public void advance() {
                index++;
            }

            public Record getRecord() {
                // Valid only before atEnd; at the end, get throws IndexOutOfBoundsException.
                return records.get(index);
            }
        };
    }
}
