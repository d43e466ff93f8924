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
 * Clustering of time series (the values of the schema's attributes in each record that the
 * filter passes) with a distance made invariant as asked:
 * amplitude: each series is z-normalised (offset and scale);
 * complexity: distances are multiplied by max/min of the two series' complexity estimates,
 * sqrt of the sum of squared steps;
 * DTW: dynamic time warping within a band of dTWMatchingLength steps, instead of Euclidean;
 * phase: the least distance over circular shifts of up to phaseInvarianceLength steps.
 * Since averages of such series are no centers under these distances, clustering is k-medoids;
 * the centers are the medoids' series. Each record gives one record, under its ID: its series
 * and its cluster number. GetMeanSquaredError gives each cluster's mean squared distance of its
 * members to its medoid. centers is a warm start (each of k centers starts at its nearest
 * series) and receives the final centers; assignments receives record to cluster. count limits
 * the rounds (0 or less: until the medoids settle).
 */
public class ParamTimeSeriesClustering extends MemoryTable {

    private final HashMap<Integer, Double> meanSquaredError;

    public ParamTimeSeriesClustering(Data data, Filter filter, int cluster, int count,
                                     ArrayList<Instance> centers, HashMap<Object, Integer> assignments,
                                     Schema schema, boolean amplitudeInvariant, boolean complexityInvariant,
                                     boolean dTWInvariant, int dTWMatchingLength,
                                     boolean phaseInvariant, int phaseInvarianceLength) {
        // The output holds the clustered columns, then the cluster number.
        super(KMeansCluster.output(data.getSchema(), KMeansCluster.columns(data.getSchema(), schema)));
        int[] columns = KMeansCluster.columns(data.getSchema(), schema);
        ArrayList<Record> records = KMeansCluster.records(data, filter);
        double[][] series = KMeansCluster.values(records, columns);
        // A band of -1 makes distance Euclidean; 0 shifts compares without phase shift.
        int band = dTWInvariant ? dTWMatchingLength : -1;
        int shifts = phaseInvariant ? phaseInvarianceLength : 0;
        double[][] d = distances(series, amplitudeInvariant, complexityInvariant, band, shifts);
        // A negative cluster count gives no medoids.
        int[] medoids = new int[Math.max(cluster, 0)];
        // A warm start needs exactly cluster centers, none null, each of the series' length, and
        // at least one series.
        boolean warm = centers.size() == cluster && series.length > 0;
        for (int k = 0; warm && k < cluster; k++) {
            warm = centers.get(k) != null && centers.get(k).numAttributes() == columns.length;
        }
        for (int k = 0; warm && k < cluster; k++) {
            double[] center = normal(centers.get(k).toDoubleArray(), amplitudeInvariant);
            double least = Double.POSITIVE_INFINITY;
            for (int i = 0; i < series.length; i++) {
                // Centers and series are normalised alike. Each center moves to its nearest
                // series, ties to the lower index; two centers may land on the same series.
                double di = distance(center, normal(series[i], amplitudeInvariant), complexityInvariant, band, shifts);
                medoids[k] = (di < least) ? i : medoids[k];
                least = Math.min(least, di);
            }
        }
        if (!warm) {
            // kMedoids moves medoids in place, so the error below is taken for the final medoids.
            initialMedoids(d, medoids);
        }
        int[] assigned = kMedoids(d, medoids, count);
        meanSquaredError = meanSquaredError(d, assigned, medoids);
        // The caller's lists are emptied only now, after the warm-start centers were read.
        centers.clear();
        assignments.clear();
        for (int k = 0; k < medoids.length; k++) {
            // Centers are the medoids' raw series, not normalised; with no series each is an empty
            // Instance.
            centers.add(new Instance(series.length == 0 ? new double[0] : series[medoids[k]]));
        }
        for (int i = 0; i < assigned.length; i++) {
            // Keys are the Record objects themselves.
            assignments.put(records.get(i), assigned[i]);
            add(KMeansCluster.row(getSchema(), records.get(i), columns, assigned[i]));
        }
    }

    public HashMap<Integer, Double> GetMeanSquaredError() {
        return meanSquaredError;
    }

    /** cluster number (0 to k-1) to the mean squared distance of its members to its medoid **/
    static HashMap<Integer, Double> meanSquaredError(double[][] d, int[] assigned, int[] medoids) {
        HashMap<Integer, Double> error = new HashMap<Integer, Double>();
        for (int k = 0; k < medoids.length; k++) {
            double sum = 0;
            int m = 0;
            for (int i = 0; i < assigned.length; i++) {
                if (assigned[i] == k) {
                    // The distance is squared, giving a mean squared distance.
                    sum += d[i][medoids[k]] * d[i][medoids[k]];
                    m++;
                }
            }
            // An empty cluster reports 0.
            error.put(k, (m == 0) ? 0.0 : sum / m);
        }
        return error;
    }

    /** distances between all series; band -1 for Euclidean, shifts 0 for no phase shifts **/
    static double[][] distances(double[][] series, boolean amplitude, boolean complexity, int band, int shifts) {
        double[][] s = new double[series.length][];
        for (int i = 0; i < s.length; i++) {
            s[i] = normal(series[i], amplitude);
        }
        double[][] d = new double[s.length][s.length];
        for (int i = 0; i < s.length; i++) {
            for (int j = i + 1; j < s.length; j++) {
                // Each pair is computed once and mirrored; the diagonal stays 0. n series take
                // n(n-1)/2 distance calls.
                d[i][j] = d[j][i] = distance(s[i], s[j], complexity, band, shifts);
            }
        }
        return d;
    }

    /** the series z-normalised when amplitude is set (a constant series gives zeros) **/
    static double[] normal(double[] x, boolean amplitude) {
        // Without amplitude invariance the same array is returned, not a copy.
        if (!amplitude || x.length == 0) {
            return x;
        }
        double mean = 0;
        double var = 0;
        for (double v : x) {
            mean += v / x.length;
        }
        for (double v : x) {
            // Population variance, dividing by the length. Example: [1, 3] has mean 2 and sd 1, so
            // it becomes [-1, 1].
            var += (v - mean) * (v - mean) / x.length;
        }
        double sd = Math.sqrt(var);
        double[] z = new double[x.length];
        for (int j = 0; j < x.length; j++) {
            z[j] = (sd == 0) ? 0 : (x[j] - mean) / sd;
        }
        return z;
    }

    static double distance(double[] a, double[] b, boolean complexity, int band, int shifts) {
        double best = Double.POSITIVE_INFINITY;
        // 2 * shifts + 1 circular shifts of b; index j + s wraps with floorMod.
        for (int s = -shifts; s <= shifts; s++) {
            double[] bs = new double[b.length];
            for (int j = 0; j < b.length; j++) {
                bs[j] = b[Math.floorMod(j + s, b.length)];
            }
            // The Euclidean branch runs over a's length.
            best = Math.min(best, (band < 0) ? Math.sqrt(KMeansCluster.squared(a, bs)) : dtw(a, bs, band));
        }
        if (complexity) {
            double ca = complexity(a);
            double cb = complexity(b);
            double min = Math.min(ca, cb);
            // Factor max/min of the complexities of the unshifted series: 2 and 4 double the
            // distance; both 0 leave it; one 0 multiplies by Double.MAX_VALUE.
            best *= (min == 0) ? ((ca == cb) ? 1 : Double.MAX_VALUE) : Math.max(ca, cb) / min;
        }
        return best;
    }

    private static double complexity(double[] x) {
        double sum = 0;
        for (int j = 0; j + 1 < x.length; j++) {
            sum += (x[j] - x[j + 1]) * (x[j] - x[j + 1]);
        }
        return Math.sqrt(sum);
    }

    /** dynamic time warping distance, matching steps at most band apart (Sakoe-Chiba band) **/
    private static double dtw(double[] a, double[] b, int band) {
        int n = a.length;
        int m = b.length;
        // The band is widened to at least the length difference, so g[n][m] is always reachable.
        int w = Math.max(band, Math.abs(n - m));
        double[][] g = new double[n + 1][m + 1];
        for (double[] row : g) {
            java.util.Arrays.fill(row, Double.POSITIVE_INFINITY);
        }
        // All other borders stay infinite, so every path starts at (1, 1).
        g[0][0] = 0;
        for (int i = 1; i <= n; i++) {
            for (int j = Math.max(1, i - w); j <= Math.min(m, i + w); j++) {
                double c = (a[i - 1] - b[j - 1]) * (a[i - 1] - b[j - 1]);
                g[i][j] = c + Math.min(g[i - 1][j - 1], Math.min(g[i - 1][j], g[i][j - 1]));
            }
        }
        return Math.sqrt(g[n][m]);
    }

    /** farthest first: series 0, then each time the series farthest from the chosen medoids **/
    static void initialMedoids(double[][] d, int[] medoids) {
        double[] near = new double[d.length];
        java.util.Arrays.fill(near, Double.POSITIVE_INFINITY);
        int next = 0;
        // With no series the medoids stay as given.
        for (int k = 0; k < medoids.length && d.length > 0; k++) {
            medoids[k] = next;
            for (int i = 0; i < d.length; i++) {
                near[i] = Math.min(near[i], d[i][next]);
            }
            for (int i = 0; i < d.length; i++) {
                // Ties keep the earlier index. Chosen series have near 0, so none is picked again
                // while another series is farther off.
                next = (near[i] > near[next]) ? i : next;
            }
        }
    }

    /**
     * k-medoids from the given medoids (indexes into d), which it moves: each series goes to its
     * nearest medoid, then each medoid to the member with the least sum of distances to the
     * others; at most rounds rounds (ROUNDS for 0 or less), stopping when no medoid moves.
     *
     * @return the cluster of each series
     */
    static int[] kMedoids(double[][] d, int[] medoids, int rounds) {
        int[] assigned = new int[d.length];
        for (int round = 0; round < (rounds > 0 ? rounds : KMeansCluster.ROUNDS); round++) {
            for (int i = 0; i < d.length; i++) {
                for (int k = 0; k < medoids.length; k++) {
                    // k == 0 seeds the assignment; strict < gives ties to the lower medoid. With
                    // no medoids, every series keeps cluster 0.
                    if (k == 0 || d[i][medoids[k]] < d[i][medoids[assigned[i]]]) {
                        assigned[i] = k;
                    }
                }
            }
            boolean moved = false;
            for (int k = 0; k < medoids.length; k++) {
                double least = cost(d, assigned, k, medoids[k]);
                for (int i = 0; i < d.length; i++) {
                    // A move must lower the cost by more than 1e-12, so equal costs never move a
                    // medoid or keep the loop going.
                    if (assigned[i] == k && cost(d, assigned, k, i) < least - 1e-12) {
                        least = cost(d, assigned, k, i);
                        medoids[k] = i;
                        moved = true;
                    }
                }
            }
            // At the round limit the medoids may have moved after the last assignment.
            if (!moved) {
                break;
            }
        }
        return assigned;
    }

    private static double cost(double[][] d, int[] assigned, int k, int medoid) {
        double sum = 0;
        for (int i = 0; i < d.length; i++) {
            sum += (assigned[i] == k) ? d[i][medoid] : 0;
        }
        return sum;
    }
}
