package edu.ou.hdl.timecluster.db.op.operation;

import DataStructures.Instance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.Filter;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.Selection;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;
import oblivion.db.op.ExpressionFilter;

/**
 * k-means (Lloyd) clustering of the records on the selected columns: one record per input
 * record, with the same record ID and a single field, the cluster number. The static helpers
 * are shared by the other clustering operations of this package.
 */
public class KMeansCluster extends MemoryTable {

    /**
     * The output has a single int field, the cluster number, at index 0.
     */
    private static final Schema SCHEMA = new Schema(int.class, "Cluster");

    /** rounds of k-means when the caller sets no limit **/
    static final int ROUNDS = 100;

    public KMeansCluster(Data data, Selection selection, int k) {
        super(SCHEMA);
        // A null filter passes every record.
        ArrayList<Record> records = records(data, null);
        // Points are in the order of records, so assigned[i] below belongs to records.get(i).
        double[][] points = values(records, selection.stream().toArray());
        int[] assigned = kMeans(points, initialCenters(points, k), 0);
        for (int i = 0; i < assigned.length; i++) {
            Record r = new Record(SCHEMA, false);
            r.setInt(0, assigned[i]);
            r.setID(records.get(i).getID());
            add(r);
        }
    }

    /** The records of data that the filter passes; all of them when it is no ExpressionFilter. **/
    static ArrayList<Record> records(Data data, Filter filter) {
        ArrayList<Record> list = new ArrayList<Record>();
        Expression e = null;
        Field q = null;
        if (filter instanceof ExpressionFilter) {
            // q is a field of the expression's attribute type and receives the result for each
            // record.
            e = new ExpressionFilter((ExpressionFilter) filter, true).getExpression();
            q = e.getAttribute().newInstance();
        }
        int n = 0;
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            if (e != null) {
                // n counts every scanned record, including those the filter rejects, since it
                // advances in the loop header even on continue; n == 0 marks the first record.
                e.evaluate(q, r.getFields(), r.getID(), n, n == 0);
                if (!q.getBoolean()) {
                    continue;
                }
            }
            list.add(r);
        }
        return list;
    }

    /**
     * Indexes of the numeric attributes of data that schema names, in the order of schema; all
     * numeric attributes of data for a null schema.
     */
    static int[] columns(Schema data, Schema schema) {
        // A null schema takes every attribute of data as a name.
        Schema names = (schema == null) ? data : schema;
        int[] columns = new int[names.size()];
        int n = 0;
        for (int i = 0; i < names.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                Class type = data.typeAt(j);
                // Every primitive type except boolean counts as numeric, char included, as do
                // boxed Number types.
                boolean numeric = (type.isPrimitive() && type != boolean.class) ||
                                  Number.class.isAssignableFrom(type);
                if (numeric && data.at(j).getName().equals(names.at(i).getName())) {
                    columns[n++] = j;
                    // Only the first numeric attribute of data with the name is taken; a name
                    // given twice yields its index twice.
                    break;
                }
            }
        }
        // Names that match no numeric attribute are skipped, so the result may be shorter than the
        // schema.
        return Arrays.copyOf(columns, n);
    }

    /** The clustered attributes of data, then the cluster number, then the extra attributes. **/
    static Schema output(Schema data, int[] columns, Attribute... extra) {
        Attribute[] a = new Attribute[columns.length + 1 + extra.length];
        for (int j = 0; j < columns.length; j++) {
            a[j] = data.at(columns[j]);
        }
        // The cluster number sits right after the clustered values; row writes it at index
        // columns.length.
        a[columns.length] = new Attribute(int.class, "Cluster");
        System.arraycopy(extra, 0, a, columns.length + 1, extra.length);
        return new Schema(a);
    }

    /** A record of schema with the clustered values of r and its cluster, under r's ID. **/
    static Record row(Schema schema, Record r, int[] columns, int cluster) {
        Record out = new Record(schema, false);
        for (int j = 0; j < columns.length; j++) {
            out.setObject(j, r.getObject(columns[j]));
        }
        out.setInt(columns.length, cluster);
        out.setID(r.getID());
        return out;
    }

    static double[][] values(List<Record> records, int[] columns) {
        double[][] points = new double[records.size()][columns.length];
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < columns.length; j++) {
                points[i][j] = records.get(i).at(columns[j]).getDouble();
            }
        }
        return points;
    }

    /**
     * k starting centers, farthest first: the first point, then each time the point farthest
     * from the centers chosen so far.
     */
    static double[][] initialCenters(double[][] points, int k) {
        double[][] centers = new double[k][];
        if (points.length == 0) {
            // With no points, every center is the same shared empty array.
            Arrays.fill(centers, new double[0]);
            return centers;
        }
        double[] near = new double[points.length];
        // near[i] is the squared distance from point i to its nearest chosen center.
        Arrays.fill(near, Double.POSITIVE_INFINITY);
        int next = 0;
        for (int c = 0; c < k; c++) {
            // A copy, so moving the centers in kMeans leaves the points unchanged.
            centers[c] = points[next].clone();
            for (int i = 0; i < points.length; i++) {
                near[i] = Math.min(near[i], squared(points[i], centers[c]));
            }
            for (int i = 0; i < points.length; i++) {
                // Ties keep the lower index. Example: points 0, 1, 10 and k = 2 give centers 0,
                // then 10 (near 0, 1, 100). With fewer distinct points than k, all near values
                // reach 0 and later centers repeat an earlier one.
                next = (near[i] > near[next]) ? i : next;
            }
        }
        return centers;
    }

    /**
     * The given centers when there are k of them, of the points' dimension (a warm start that
     * keeps the cluster numbers of an earlier run); else new ones.
     */
    static double[][] centers(List<Instance> given, int k, double[][] points) {
        int dimension = (points.length == 0) ? 0 : points[0].length;
        // A warm start needs exactly k centers, none null, each of the points' dimension; with no
        // points that dimension is 0.
        boolean warm = given.size() == k;
        for (Instance instance : given) {
            warm = warm && instance != null && instance.numAttributes() == dimension;
        }
        if (!warm) {
            return initialCenters(points, k);
        }
        double[][] centers = new double[k][];
        for (int c = 0; c < k; c++) {
            centers[c] = given.get(c).toDoubleArray();
        }
        return centers;
    }

    /**
     * Lloyd's k-means from the given centers, which it moves to the means of their clusters; at
     * most rounds rounds (ROUNDS for 0 or less), stopping when no point changes cluster.
     *
     * @return the cluster of each point
     */
    static int[] kMeans(double[][] points, double[][] centers, int rounds) {
        int[] assigned = new int[points.length];
        // -1 matches no cluster, so the first round always counts as changed.
        Arrays.fill(assigned, -1);
        for (int round = 0; round < (rounds > 0 ? rounds : ROUNDS); round++) {
            boolean changed = false;
            for (int i = 0; i < points.length; i++) {
                int c = nearest(points[i], centers);
                changed |= (c != assigned[i]);
                assigned[i] = c;
            }
            // When the round limit ends the loop instead, the centers have moved once more after
            // the last assignment.
            if (!changed) {
                break;
            }
            for (int c = 0; c < centers.length; c++) {
                double[] sum = new double[centers[c].length];
                int m = 0;
                for (int i = 0; i < points.length; i++) {
                    if (assigned[i] == c) {
                        m++;
                        for (int j = 0; j < sum.length; j++) {
                            sum[j] += points[i][j];
                        }
                    }
                }
                // An empty cluster keeps its old center.
                for (int j = 0; m > 0 && j < sum.length; j++) {
                    centers[c][j] = sum[j] / m;
                }
            }
        }
        return assigned;
    }

    static int nearest(double[] point, double[][] centers) {
        // With no centers, -1 is returned. Strict < gives ties to the lower index, so of two equal
        // centers only the first gets points.
        int best = -1;
        for (int c = 0; c < centers.length; c++) {
            if (best < 0 || squared(point, centers[c]) < squared(point, centers[best])) {
                best = c;
            }
        }
        return best;
    }

    static double squared(double[] a, double[] b) {
        double d = 0;
        // Runs over a's length; b must be at least that long.
        for (int j = 0; j < a.length; j++) {
            d += (a[j] - b[j]) * (a[j] - b[j]);
        }
        return d;
    }
}
