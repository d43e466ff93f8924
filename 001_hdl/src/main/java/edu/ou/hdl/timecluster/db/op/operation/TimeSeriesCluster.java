package edu.ou.hdl.timecluster.db.op.operation;

import oblivion.db.Data;
import oblivion.db.Selection;

/**
 * Clustering of the series that the selected columns of each record form, into count clusters:
 * k-means with Euclidean distance, as KMeansCluster.
 */
public final class TimeSeriesCluster extends KMeansCluster {

    public TimeSeriesCluster(Data data, Selection selection, int count) {
        // count is the k of KMeansCluster; the rounds use the default limit.
        super(data, selection, count);
    }
}
