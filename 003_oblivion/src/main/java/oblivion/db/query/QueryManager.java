package oblivion.db.query;

import java.util.LinkedHashMap;
import java.util.Map;

import oblivion.db.DBUtilities;
import oblivion.db.Data;

/**
 * Processes queries. Results are kept for the most recent queries, so a request with an equal
 * query gives the same Data without processing again.
 */
public final class QueryManager {

    public static final QueryManager DEFAULT = new QueryManager();

    private static final int CAPACITY = 64;

    /**
     * With access order set to true, get also refreshes an entry, so removeEldestEntry drops the
     * least recently used query once more than 64 are kept.
     */
    private final Map<Query, Data> cache = new LinkedHashMap<Query, Data>(16, 0.75f, true) {
        protected boolean removeEldestEntry(Map.Entry<Query, Data> eldest) {
            return size() > CAPACITY;
        }
    };

    /**
     * Processing runs under the lock, so concurrent requests wait and an equal query is not
     * processed twice at once.
     */
    public synchronized Data process(Query query) {
        Data data = cache.get(query);
        // A null result looks the same as a miss, so a query that gives null is processed again on
        // each request.
        if (data == null) {
            if (DBUtilities.VERBOSE) {
                System.out.println("  Processing query");
                query.describe();
            }
            data = query.process();
            cache.put(query, data);
        }
        return data;
    }
}
