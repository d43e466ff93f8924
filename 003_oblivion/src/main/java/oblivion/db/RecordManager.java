package oblivion.db;

/**
 * Hands out fresh records for a schema.
 */
public final class RecordManager {

    public static final RecordManager DEFAULT = new RecordManager();

    public Record get(Schema schema) {
        return new Record(schema, false);
    }

    /** Fills the whole array with fresh records. **/
    public void get(Schema schema, Record[] records) {
        // Every slot is overwritten, and records already in the array are dropped.
        for (int i = 0; i < records.length; i++) {
            records[i] = get(schema);
        }
    }
}
