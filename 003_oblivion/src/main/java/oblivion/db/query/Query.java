package oblivion.db.query;

import oblivion.db.Data;

/**
 * A request that QueryManager processes into Data. Equal queries must ask for the same result.
 */
public interface Query {

    /** Prints what this query asks for, for verbose output. **/
    void describe();

    /**
     * Builds the result. QueryManager may keep it and return it for later equal queries.
     */
    Data process();
}
