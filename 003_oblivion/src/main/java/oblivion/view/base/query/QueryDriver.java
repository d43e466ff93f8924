package oblivion.view.base.query;

/**
 * Runs queries on calculators it makes, away from the caller, and tells the listeners of each
 * calculator when one completes.
 */
public interface QueryDriver {

    /**
     * Makes a calculator and returns its ID.
     */
    String createCalculator();

    /**
     * The ID must come from createCalculator. The listener hears that calculator's queries on the
     * driver's thread.
     */
    void addQueryListener(String id, QueryListener l);

    /**
     * Drops the calculator with this ID and its listeners; it then takes no more queries.
     */
    void destroyCalculator(String id);

    /**
     * Returns at once; the query runs later on the calculator with this ID.
     */
    void runQuery(String id, Query query);
}
