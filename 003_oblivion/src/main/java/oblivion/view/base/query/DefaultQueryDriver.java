/*
 * Keeps one driver per calculator class in a static registry and runs that class's calculators for
 * callers. createCalculator builds an instance through the no-argument constructor, names it with
 * a fresh string ID and gives it an empty Bank of listeners. runQuery looks up the calculator and
 * Bank on the caller's thread, then queues the work on the driver's single daemon thread. That
 * thread computes the Result and hands one QueryEvent to each listener registered at that moment.
 */
package oblivion.view.base.query;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oblivion.util.Bank;
import oblivion.util.Hash;

/**
 * The shared driver of one calculator class. Its queries run one after another, in the order
 * they were sent, on a daemon thread of its own.
 */
public final class DefaultQueryDriver implements QueryDriver {
    /**
     * Keyed by calculator Class; getDriver is the only writer.
     */
    private static final Hash DRIVERS = new Hash();

    private final Class type;
    private final Hash calculators = new Hash();
    private final Hash listeners = new Hash();
    private final ExecutorService executor;
    private int count;

    private DefaultQueryDriver(Class type) {
        this.type = type;
        // One worker thread gives the in-order, one-at-a-time execution; as a daemon it does not
        // keep the JVM alive.
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "QueryDriver " + type.getName());
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * The driver for the calculator class, made on first request.
     */
    public static QueryDriver getDriver(Class type) {
        // Holding the registry lock across get and put makes lookup-then-create atomic, so two
        // threads asking for the same class get the same driver.
        synchronized (DRIVERS) {
            QueryDriver driver = (QueryDriver) DRIVERS.get(type);
            if (driver == null) {
                driver = new DefaultQueryDriver(type);
                DRIVERS.put(type, driver);
            }
            return driver;
        }
    }

    public synchronized String createCalculator() {
        Calculator calculator;
        try {
            calculator = (Calculator) type.getDeclaredConstructor().newInstance();
        }
        catch (Exception ex) {
            throw new IllegalStateException("Cannot create " + type.getName(), ex);
        }
        // IDs run "0", "1", "2"… per driver; count is only changed under this method's lock, so no
        // two calculators share an ID.
        String id = String.valueOf(count++);
        calculators.put(id, calculator);
        listeners.put(id, new Bank());
        return id;
    }

    public void addQueryListener(String id, QueryListener l) {
        Bank bank = (Bank) listeners.get(id);
        synchronized (bank) {
            bank.add(l);
        }
    }

    public synchronized void destroyCalculator(String id) {
        calculators.remove(id);
        listeners.remove(id);
    }

    public void runQuery(final String id, final Query query) {
        // Both lookups happen when the query is sent, not when it runs.
        final Calculator calculator = (Calculator) calculators.get(id);
        final Bank bank = (Bank) listeners.get(id);
        executor.execute(() -> {
            QueryEvent e = new QueryEvent(this, id, query, calculator.calculate(query));
            Object[] array;
            // The listeners are copied under the Bank's lock, and the callbacks run on the copy
            // outside it.
            synchronized (bank) {
                array = bank.toArray();
            }
            for (int i = 0; i < array.length; i++) {
                ((QueryListener) array[i]).queryCompleted(e);
            }
        });
    }
}
