package oblivion.view.base.query;

/**
 * Turns a query into a result. A driver makes its calculators with their no-argument constructor
 * and calls them off the event thread.
 */
public abstract class Calculator {
    /**
     * When true, views draw on the event thread themselves instead of querying a driver.
     */
    public static boolean RENDER_DIRECT = false;

    /**
     * Under DefaultQueryDriver this runs on the driver's single worker thread, one query at a
     * time.
     */
    public abstract Result calculate(Query query);
}
