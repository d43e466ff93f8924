package edu.ou.hdl.timecluster.db.op.operation;

import edu.ou.hdl.timecluster.core.CNewPriorityRange;
import edu.ou.hdl.timecluster.core.CUISCache;
import edu.ou.hdl.timecluster.core.ClusterCenterAssignments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import oblivion.db.Data;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.Selection;
import oblivion.db.TableIterator;

/**
 * Background workers that fill the cache of approximate clusterings ahead of the user: each
 * takes the range of highest priority from the cache's queue and, unless its clustering is
 * already cached, clusters the records of that range (indexes min to max) by k-means on the
 * selected attributes and caches the result. Workers wait while no parameters are set, and end
 * when the queue is empty or the threads are stopped.
 */
public final class TestUISeqTiming {

    private static final int THREADS = 2;

    private final CUISCache cache;
    private final ArrayList<Thread> threads = new ArrayList<Thread>();
    /**
     * Volatile, so workers see the stop without taking a lock.
     */
    private volatile boolean stopped = false;

    private Data data;
    private Schema schema;
    private int k;
    private Selection selection;
    /** values of the selected attributes of each record, by record index **/
    private volatile double[][] points;

    public TestUISeqTiming(CUISCache cache) {
        this.cache = cache;
    }

    /** @return whether any parameter differs from the last ones **/
    public synchronized Boolean setParameters(Data data, Schema schema, int k, Selection selection) {
        // Compared before the fields are overwritten.
        boolean changed = !(Objects.equals(data, this.data) && Objects.equals(schema, this.schema) &&
                            k == this.k && Objects.equals(selection, this.selection));
        this.data = data;
        this.schema = schema;
        this.k = k;
        this.selection = selection;
        // Every record is taken, unfiltered; its scan position is the index that ranges' min and
        // max refer to.
        int[] columns = selection.stream().toArray();
        ArrayList<Record> records = new ArrayList<Record>();
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance()) {
            records.add(i.getRecord());
        }
        points = KMeansCluster.values(records, columns);
        return Boolean.valueOf(changed);
    }

    public void startBackgroundThreads() {
        for (int i = 0; i < THREADS; i++) {
            Thread t = new Thread(this::work, "UIS worker " + i);
            // Daemon threads do not keep the JVM running.
            t.setDaemon(true);
            synchronized (threads) {
                threads.add(t);
            }
            t.start();
        }
    }

    public void stopBackGroundThreads() {
        // Set before the interrupts, so a woken worker leaves its loop.
        stopped = true;
        synchronized (threads) {
            for (Thread t : threads) {
                t.interrupt();
            }
            for (Thread t : threads) {
                try {
                    t.join();
                }
                catch (InterruptedException ex) {
                    // Restores the interrupt status and goes on joining the other threads.
                    Thread.currentThread().interrupt();
                }
            }
            threads.clear();
        }
    }

    private void work() {
        while (!stopped) {
            // Read once per range, so a concurrent setParameters cannot mix two arrays in one
            // clustering.
            double[][] p = points;
            if (p == null) {
                try {
                    Thread.sleep(10);
                }
                catch (InterruptedException ex) {
                    // An interrupt while waiting ends the worker.
                    return;
                }
                continue;
            }
            CNewPriorityRange nP;
            try {
                nP = cache.GetNextFromGlobalQ();
            }
            catch (Exception ex) {
                // Any exception from the queue ends the worker.
                return;
            }
            if (nP == null) {
                // A null range polls again at once.
                continue;
            }
            // The cache calls take max before min.
            cache.removeFromClusteringQueueRanges(nP);
            if (!cache.IsClusteringAlreadyCalculated(nP.max(), nP.min())) {
                cache.insertIntoCache(cluster(p, nP.min(), nP.max()), nP.max(), nP.min());
            }
        }
    }

    /** k-means of the records with indexes min to max **/
    private ClusterCenterAssignments cluster(double[][] p, int min, int max) {
        // Clamped to the points: with 100 points, min -5 and max 200 give indexes 0 to 99; a min
        // past the end gives an empty window.
        int from = Math.min(Math.max(min, 0), p.length);
        int to = Math.min(max + 1, p.length);
        double[][] window = new double[Math.max(to - from, 0)][];
        // The window shares rows with p; kMeans only reads the points.
        System.arraycopy(p, from, window, 0, window.length);
        int[] assigned = KMeansCluster.kMeans(window, KMeansCluster.initialCenters(window, k), 0);
        HashMap<Integer, Integer> assignments = new HashMap<Integer, Integer>();
        for (int i = 0; i < assigned.length; i++) {
            // Keys are record indexes into p, not positions in the window.
            assignments.put(from + i, assigned[i]);
        }
        return new ClusterCenterAssignments(assignments);
    }
}
