package oblivion.db;

/**
 * Switches for the data layer's progress output.
 */
public final class DBUtilities {

    /** Describe data sources and queries as they are read and processed. **/
    public static boolean VERBOSE = false;

    /** Also report record-level progress. **/
    public static boolean VERBOSE_FINE = false;

    /**
     * No instances. The flags are static and are read each time output is considered.
     */
    private DBUtilities() {
    }
}
