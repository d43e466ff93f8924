package edu.ou.hdl.timecluster.db.op.operation;

import DataStructures.Instance;

import java.util.ArrayList;
import java.util.HashMap;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;

/**
 * Fuzzy c-means (fuzzifier 2) of time series: each record that the filter passes is the series
 * of its values of the schema's attributes. Each such record gives one record, under its ID: its
 * series, the cluster of its largest membership, and its membership in each cluster (summing to
 * 1). centers is a warm start and receives the final centers; assignments receives record to
 * cluster of largest membership. count limits the rounds (0 or less: until the centers settle).
 */
public final class FuzzyTimeSeriesClustering extends MemoryTable {

    public FuzzyTimeSeriesClustering(Data data, Filter filter, int cluster, int count,
                                     ArrayList<Instance> centers, HashMap<Object, Integer> assignments,
                                     Schema schema) {
        super(KMeansCluster.output(data.getSchema(), KMeansCluster.columns(data.getSchema(), schema),
                                   memberships(cluster)));
        int[] columns = KMeansCluster.columns(data.getSchema(), schema);
        ArrayList<Record> records = KMeansCluster.records(data, filter);
        double[][] x = KMeansCluster.values(records, columns);
        double[][] c = KMeansCluster.centers(centers, cluster, x);
        // u[i][k] is record i's membership in cluster k.
        double[][] u = new double[x.length][cluster];
        // With count 0 or less, rounds stop when the centers settle or after KMeansCluster.ROUNDS
        // rounds.
        for (int round = 0; round < (count > 0 ? count : KMeansCluster.ROUNDS); round++) {
            memberships(x, c, u);
            double moved = 0;
            for (int k = 0; k < cluster; k++) {
                double[] sum = new double[columns.length];
                double weight = 0;
                for (int i = 0; i < x.length; i++) {
                    // Fuzzifier 2: each record weighs its membership squared, so a membership of
                    // 0.5 weighs 0.25.
                    double w = u[i][k] * u[i][k];
                    weight += w;
                    for (int j = 0; j < sum.length; j++) {
                        sum[j] += w * x[i][j];
                    }
                }
                // A cluster with no weight keeps its old center instead of dividing by zero.
                for (int j = 0; weight > 0 && j < sum.length; j++) {
                    // moved is the largest change of any center coordinate in this round.
                    moved = Math.max(moved, Math.abs(c[k][j] - sum[j] / weight));
                    c[k][j] = sum[j] / weight;
                }
            }
            if (moved < 1e-9) {
                break;
            }
        }
        // Recomputed so the memberships written out match the final centers.
        memberships(x, c, u);
        // The caller's collections are cleared and refilled in place.
        centers.clear();
        assignments.clear();
        for (double[] center : c) {
            centers.add(new Instance(center));
        }
        for (int i = 0; i < x.length; i++) {
            int best = 0;
            for (int k = 1; k < cluster; k++) {
                // The strict > gives ties to the lower cluster number.
                best = (u[i][k] > u[i][best]) ? k : best;
            }
            // Keys are the Record objects, so lookups rest on Record's equals and hashCode.
            assignments.put(records.get(i), best);
            Record out = KMeansCluster.row(getSchema(), records.get(i), columns, best);
            for (int k = 0; k < cluster; k++) {
                out.setDouble(columns.length + 1 + k, u[i][k]);
            }
            add(out);
        }
    }

    private static Attribute[] memberships(int cluster) {
        // A negative cluster number gives no membership columns instead of throwing here.
        Attribute[] a = new Attribute[Math.max(cluster, 0)];
        for (int k = 0; k < a.length; k++) {
            a[k] = new Attribute(double.class, "Membership " + k);
        }
        return a;
    }

    /** u[i][k] = 1 / sum over j of (d(i,k) / d(i,j))^2; all of it on a center that i lies on. **/
    private static void memberships(double[][] x, double[][] c, double[][] u) {
        for (int i = 0; i < x.length; i++) {
            double[] d = new double[c.length];
            int on = -1;
            for (int k = 0; k < c.length; k++) {
                d[k] = KMeansCluster.squared(x[i], c[k]);
                // Only the first center at distance 0 takes the whole membership, so identical
                // centers do not split it.
                on = (d[k] == 0 && on < 0) ? k : on;
            }
            for (int k = 0; k < c.length; k++) {
                if (on >= 0) {
                    u[i][k] = (k == on) ? 1 : 0;
                    continue;
                }
                double sum = 0;
                for (int j = 0; j < c.length; j++) {
                    // The d are squared distances, so d[k]/d[j] is already the squared ratio.
                    // Squared distances 1 and 4 give memberships 1/1.25 = 0.8 and 1/5 = 0.2.
                    sum += d[k] / d[j];
                }
                u[i][k] = 1 / sum;
            }
        }
    }
}
