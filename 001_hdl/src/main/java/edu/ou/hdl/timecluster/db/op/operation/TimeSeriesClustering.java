package edu.ou.hdl.timecluster.db.op.operation;

import DataStructures.Instance;

import java.util.ArrayList;
import java.util.HashMap;

import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;

/**
 * Clustering of time series: each record that the filter passes is the series of its values of
 * the schema's attributes, clustered by k-means with Euclidean distance into cluster clusters.
 * Each such record gives one record, under its ID: its series and its cluster number.
 * centers is a warm start (k centers from an earlier run keep the cluster numbers) and receives
 * the final centers; assignments receives record to cluster. count limits the rounds (0 or less:
 * until no record changes cluster).
 */
public final class TimeSeriesClustering extends MemoryTable {

    public TimeSeriesClustering(Data data, Filter filter, int cluster, int count,
                                ArrayList<Instance> centers, HashMap<Object, Integer> assignments,
                                Schema schema) {
        super(KMeansCluster.output(data.getSchema(), KMeansCluster.columns(data.getSchema(), schema)));
        int[] columns = KMeansCluster.columns(data.getSchema(), schema);
        ArrayList<Record> records = KMeansCluster.records(data, filter);
        double[][] series = KMeansCluster.values(records, columns);
        // Warm start only for exactly cluster centers of the series' dimension; otherwise
        // farthest-first centers.
        double[][] c = KMeansCluster.centers(centers, cluster, series);
        // kMeans moves c in place, so afterwards it holds the final centers.
        int[] assigned = KMeansCluster.kMeans(series, c, count);
        // Cleared only after centers was read for the warm start.
        centers.clear();
        assignments.clear();
        for (double[] center : c) {
            centers.add(new Instance(center));
        }
        for (int i = 0; i < assigned.length; i++) {
            // Keys are the Record objects themselves.
            assignments.put(records.get(i), assigned[i]);
            add(KMeansCluster.row(getSchema(), records.get(i), columns, assigned[i]));
        }
    }
}
