package oblivion.db.io.data;

import java.io.IOException;

import oblivion.db.Data;

/**
 * Where data comes from: a file, an edition, a database. DataManager reads sources; sources that
 * describe the same data should be equal, so that the manager can share what it has read.
 */
public abstract class DataSource {

    /** Prints what this source reads, for verbose output. **/
    public abstract void describe();

    /**
     * Without equals and hashCode overrides, only the very same instance shares a cached read.
     */
    public abstract Data read() throws IOException;
}
