/*
 * Runs the time-window clustering operators against a 250-day table whose values alternate between
 * two levels, so every clustered window should split into even days and odd days. The operators
 * run through TimeClusterTest.evaluate, and the tests share the operator state that
 * TimeClusterFunctions.init sets up. The first test asks ApproximateClusters for windows before
 * and after the background workers fill the CUISCache, polling the cache in between and then
 * stopping the workers. The second test drives a CUISCache directly, and the third checks that
 * TemporalInteractions keeps counts across calls.
 */
package edu.ou.hdl.timecluster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.ou.hdl.timecluster.core.CUISCache;
import edu.ou.hdl.timecluster.core.ClusterCenterAssignments;
import edu.ou.hdl.timecluster.db.op.functions.TimeClusterFunctions;
import edu.ou.hdl.timecluster.db.query.UISQuery;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.Selection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Approximate clusters of time windows from the cache that background workers fill, and the
 * book keeping of temporal interactions.
 */
class ApproximateClustersTest {

    @BeforeAll
    static void init() {
        // Registers the operators once before any test runs, so the lookup by class name in
        // TimeClusterTest.evaluate can find them.
        TimeClusterFunctions.init();
    }

    /** days 0 to 249: even days 0, odd days 10 **/
    static Data days() {
        Schema s = new Schema(double.class, "x");
        MemoryTable t = new MemoryTable(s);
        for (int i = 0; i < 250; i++) {
            Record r = new Record(s, false);
            // Two well-separated levels give exactly two natural clusters, even days and odd days,
            // which is the pattern assertWindow checks.
            r.setDouble(0, (i % 2 == 0) ? 0 : 10);
            t.addWithID(r);
        }
        return new Data(t, "days", 0);
    }

    @Test
    void approximateClustersServesCachedAndNearWindows() throws InterruptedException {
        Data data = days();
        Selection x = new Selection();
        // Selects column 0, the table's only column x, as the value to cluster on.
        x.set(0);
        // Too short a window is never cached: every day is unassigned.
        Data result = TimeClusterTest.evaluate(TimeClusterFunctions.ApproximateClusters.class,
                                               data, 5, 10, 2, data.getSchema(), x);
        // The result keeps one row per day, 250 rows, even when no day is assigned.
        assertEquals(250, result.size());
        // A maximum of -1 means that every day's cluster value is -1.
        assertEquals(-1, column(result).stream().mapToInt(i -> i).max().getAsInt());

        // A window asked for before the workers reach it is unassigned, and clustered when asked
        // again once they have; they take the domain's centroid window first.
        result = TimeClusterTest.evaluate(TimeClusterFunctions.ApproximateClusters.class,
                                          data, 5, 30, 2, data.getSchema(), x);
        assertEquals(-1, column(result).stream().mapToInt(i -> i).max().getAsInt());
        // Reaches the cache the operator filled through a UISQuery built on the same data,
        // selection, k of 2 and schema.
        CUISCache cache = new UISQuery(data, 0, 0, x, 2, data.getSchema()).getCacheTreeNodeRef();
        // Polls at most 1000 times at 10 ms, about ten seconds, until both windows are cached; the
        // arguments go maximum day first, so (242, 121) is the window 121 to 242.
        for (int i = 0; i < 1000 && !(cache.IsClusteringAlreadyCalculated(242, 121) &&
                                      cache.IsClusteringAlreadyCalculated(30, 5)); i++) {
            Thread.sleep(10);
        }
        result = TimeClusterTest.evaluate(TimeClusterFunctions.ApproximateClusters.class,
                                          data, 5, 30, 2, data.getSchema(), x);
        assertWindow(column(result), 5, 30);
        result = TimeClusterTest.evaluate(TimeClusterFunctions.ApproximateClusters.class,
                                          data, 121, 242, 2, data.getSchema(), x);
        // Stopping the workers freezes the cache, so the check below reads the same cache state
        // the operator just served from.
        UISQuery.iBackGroundThreadhandler.stopBackGroundThreads();
        assertWindow(column(result), 121, 242);

        // A window next to a cached one is served its neighbour's clustering.
        result = TimeClusterTest.evaluate(TimeClusterFunctions.ApproximateClusters.class,
                                          data, 121, 243, 2, data.getSchema(), x);
        // If the workers cached 121 to 243 exactly, that window is served; otherwise the neighbour
        // 121 to 242 is served, and day 243 stays -1.
        assertWindow(column(result), 121, cache.IsClusteringAlreadyCalculated(243, 121) ? 243 : 242);
    }

    static ArrayList<Integer> column(Data data) {
        ArrayList<Integer> values = new ArrayList<Integer>();
        // Column 1 of the operator's result holds each day's cluster number.
        for (Object v : TimeClusterTest.column(data, 1)) {
            values.add((Integer) v);
        }
        return values;
    }

    /** days min to max clustered even against odd, the others unassigned **/
    static void assertWindow(ArrayList<Integer> clusters, int min, int max) {
        for (int i = 0; i < clusters.size(); i++) {
            // Days outside the window must be unassigned.
            if (i < min || i > max) {
                assertEquals(-1, clusters.get(i), "day " + i);
            }
            else {
                // Day i must match day min when i - min is even, and day min + 1 otherwise; for
                // example, min 5 and i 8 give 5 + 3 % 2 = 6.
                assertEquals(clusters.get(min + (i - min) % 2), clusters.get(i), "day " + i);
            }
        }
        // The two parities must get different clusters, and both must be real, non-negative
        // cluster numbers.
        assertNotEquals(clusters.get(min), clusters.get(min + 1));
        assertTrue(clusters.get(min) >= 0 && clusters.get(min + 1) >= 0);
    }

    @Test
    void cacheFindsExactAndNearestWindowsWithinOneStep() {
        CUISCache cache = new CUISCache();
        cache.calculateInitialPriority(0, 0, 0);
        // Pins the size of the queue that the initial priority pass builds.
        assertEquals(63190, cache.getQueueSize());
        HashMap<Integer, Integer> assignments = new HashMap<Integer, Integer>();
        assignments.put(50, 1);
        // Caches one clustering for the window that runs from day 50 to day 110.
        cache.insertIntoCache(new ClusterCenterAssignments(assignments), 110, 50);
        assertNotNull(cache.SearchClusterResult(0L, 0L, 110, 50, "DragForwards", 0));
        // A window one day longer is served from the cached neighbour.
        assertNotNull(cache.SearchClusterResult(0L, 0L, 111, 50, "DragForwards", 1));
        // Two days off, or a window far away, finds nothing.
        assertNull(cache.SearchClusterResult(0L, 0L, 112, 50, "DragForwards", 2));
        assertNull(cache.SearchClusterResult(0L, 0L, 55, 50, "DragForwards", 3));
        // A window after the domain's last day is empty once clamped to it, and not searched for.
        assertNull(assertTimeoutPreemptively(Duration.ofSeconds(5),
                                             () -> cache.SearchClusterResult(0L, 0L, 400, 370, "DragForwards", 4)));
    }

    @Test
    void temporalInteractionsCountsVisitedRanges() {
        Data data = days();
        // The first call records the range 10 to 40; the second adds 20 to 50 and returns every
        // range seen, one per row.
        TimeClusterTest.evaluate(TimeClusterFunctions.TemporalInteractions.class, data, 10, 40);
        Data result = TimeClusterTest.evaluate(TimeClusterFunctions.TemporalInteractions.class, data, 20, 50);
        assertEquals(2, result.size());
        // Column 0 holds the start, column 1 the end and column 2 the visit count, with rows in
        // the order shown.
        assertEquals(java.util.Arrays.asList(10, 20), TimeClusterTest.column(result, 0));
        assertEquals(java.util.Arrays.asList(40, 50), TimeClusterTest.column(result, 1));
        assertEquals(java.util.Arrays.asList(1, 1), TimeClusterTest.column(result, 2));

        // A revisit is counted, and shows the other ranges visited.
        result = TimeClusterTest.evaluate(TimeClusterFunctions.TemporalInteractions.class, data, 10, 40);
        assertEquals(java.util.Arrays.asList(10, 20), TimeClusterTest.column(result, 0));
        assertEquals(java.util.Arrays.asList(2, 1), TimeClusterTest.column(result, 2));
    }
}
