package edu.ou.hdl.timecluster.db.op.operation;

import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;

/**
 * A 2D heat map of cluster variances over two parameters of the distance: the DTW band and the
 * phase shift, each from 0 to a quarter of the series length (at most STEPS). For each pair the
 * series (as in ParamTimeSeriesClustering, on the clustering schema's attributes) are clustered
 * into cluster clusters; one record in the output schema gives the band, the shift and the mean
 * of the clusters' mean squared errors.
 */
public final class MultipleDataMining extends MemoryTable {

    private static final int STEPS = 8;

    public MultipleDataMining(Data data, Filter filter, int cluster, Schema schema, Schema outputSchema) {
        super(outputSchema);
        int[] columns = KMeansCluster.columns(data.getSchema(), schema);
        double[][] series = KMeansCluster.values(KMeansCluster.records(data, filter), columns);
        // Example: 40 columns give min(8, 10) = 8, so band and shift each run 0 to 8, giving 81
        // records; fewer than 4 columns give one record, band 0 and shift 0.
        int most = Math.min(STEPS, columns.length / 4);
        for (int band = 0; band <= most; band++) {
            for (int shift = 0; shift <= most; shift++) {
                // Band 0 is DTW on the diagonal only, which for series of equal length equals the
                // Euclidean distance.
                double[][] d = ParamTimeSeriesClustering.distances(series, false, false, band, shift);
                int[] medoids = new int[cluster];
                ParamTimeSeriesClustering.initialMedoids(d, medoids);
                int[] assigned = ParamTimeSeriesClustering.kMedoids(d, medoids, 0);
                double variance = 0;
                for (double error : ParamTimeSeriesClustering.meanSquaredError(d, assigned, medoids).values()) {
                    // Summing error / cluster gives the mean over clusters; with no clusters the
                    // map is empty and the variance is 0.
                    variance += error / cluster;
                }
                Record r = new Record(outputSchema, false);
                // outputSchema must hold band, shift and variance at fields 0, 1 and 2.
                r.setObject(0, band);
                r.setObject(1, shift);
                r.setObject(2, variance);
                addWithID(r);
            }
        }
    }
}
