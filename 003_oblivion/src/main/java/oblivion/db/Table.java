package oblivion.db;

/**
 * Records of one schema.
 */
public interface Table {

    Schema getSchema();

    /**
     * MemoryTable gives here the count of records a full scan visits.
     */
    int size();

    /** Iterates over the records in order. **/
    TableIterator scan();
}
