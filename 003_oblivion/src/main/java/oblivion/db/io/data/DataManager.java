package oblivion.db.io.data;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import oblivion.db.DBException;
import oblivion.db.DBUtilities;
import oblivion.db.Data;

/**
 * Reads data sources. What is read is kept for the most recent sources, so a request with an
 * equal source gives the same Data without reading again.
 */
public final class DataManager {

    public static final DataManager DEFAULT = new DataManager();

    private static final int CAPACITY = 64;

    /**
     * Access order: get moves an entry last, so beyond 64 entries the least recently used one is
     * evicted.
     */
    private final Map<DataSource, Data> cache = new LinkedHashMap<DataSource, Data>(16, 0.75f, true) {
        protected boolean removeEldestEntry(Map.Entry<DataSource, Data> eldest) {
            return size() > CAPACITY;
        }
    };

    public Data create(DataSource source) {
        return create(source, true);
    }

    /** With cache false the source is read anew and nothing is kept (live sources). **/
    public synchronized Data create(DataSource source, boolean cache) {
        Data data = cache ? this.cache.get(source) : null;
        if (data != null) {
            return data;
        }
        if (DBUtilities.VERBOSE) {
            System.out.println("  Reading data source");
            source.describe();
        }
        try {
            data = source.read();
        }
        catch (IOException ex) {
            throw new DBException(ex.getMessage());
        }
        // An uncached read leaves any cached entry for the source in place.
        if (cache) {
            this.cache.put(source, data);
        }
        return data;
    }
}
