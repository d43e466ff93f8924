package oblivion.io;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A log of timed events per component and label (such as paints and drags): how many there were
 * and how many milliseconds they took in all.
 */
public final class TimeTable {

    /**
     * Weak keys let a component that is no longer reachable drop out of the log with its labels.
     * The map is only touched under the class lock of add.
     */
    private static final Map<Object, Map<String, long[]>> TABLE =
        new WeakHashMap<Object, Map<String, long[]>>();

    private TimeTable() {
    }

    /** Counts one event without a duration. **/
    public static void add(Object source, String label) {
        add(source, label, 0L, 0L);
    }

    /** Counts one event that ran from start to end (milliseconds). **/
    public static synchronized void add(Object source, String label, long start, long end) {
        long[] entry = TABLE.computeIfAbsent(source, k -> new HashMap<String, long[]>())
                            .computeIfAbsent(label, k -> new long[2]);
        entry[0]++;
        // With start 100 and end 130 the total grows by 30. An event counted without a duration
        // adds 0.
        entry[1] += end - start;
    }
}
