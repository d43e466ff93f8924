package oblivion.view.base.query;

import java.util.EventObject;

/**
 * A query that completed, with the ID of the calculator that ran it and its result.
 */
public final class QueryEvent extends EventObject {
    private final String id;
    private final Query query;
    private final Result result;

    /**
     * The source is the driver that ran the query. `query' is the instance passed to runQuery.
     */
    public QueryEvent(QueryDriver source, String id, Query query, Result result) {
        super(source);
        this.id = id;
        this.query = query;
        this.result = result;
    }

    public String getID() {
        return id;
    }

    public Query getQuery() {
        return query;
    }

    public Result getResult() {
        return result;
    }
}
