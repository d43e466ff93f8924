/*
 * Runs the clustering operators on synthetic tables where the right grouping is known, and checks
 * the grouping through cluster values read back from the results. series builds each family from a
 * fixed random seed, so every call gives the same noise. evaluate calls the operator registered
 * under a class name, with the arguments as typed input fields. column reads one column in scan
 * order, and assertGroups compares the clusters of whole families.
 */
package edu.ou.hdl.timecluster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.ou.hdl.timecluster.db.op.functions.TimeClusterFunctions;

import java.util.ArrayList;
import java.util.Random;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.Selection;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;
import oblivion.db.op.ExpressionFilter;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The clustering jobs on small tables of series with known families: sines, square waves and
 * sines shifted by a quarter period, 16 steps each, with a little noise.
 */
class TimeClusterTest {

    /**
     * Steps per series; the schema is a name column followed by LENGTH doubles, t0 in column 1.
     */
    static final int LENGTH = 16;

    static Schema schema() {
        // One slot for the name plus one for each time step.
        Attribute[] a = new Attribute[LENGTH + 1];
        a[0] = new Attribute(String.class, "name");
        for (int j = 0; j < LENGTH; j++) {
            a[j + 1] = new Attribute(double.class, "t" + j);
        }
        return new Schema(a);
    }

    static final Schema SCHEMA = schema();

    @BeforeAll
    static void init() {
        TimeClusterFunctions.init();
    }

    /** the result of the registered operator of that class on the values **/
    static Data evaluate(Class type, Object... values) {
        // The operator must already be registered under the class's full name, which init does.
        Operator op = OperatorManager.get(type.getName());
        Field[] src = new Field[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each input field takes the type of the operator's parameter at that position, so
            // values must follow the operator's parameter order.
            src[i] = op.getSchema().at(i).newInstance();
            src[i].setObject(values[i]);
        }
        Field dst = op.getAttribute().newInstance();
        op.evaluate(dst, src);
        // The operator's output field holds a Data object, which is returned as it stands.
        return (Data) dst.getObject();
    }

    /** n series of each family, 's' sine, 'q' square, 'c' shifted sine, in the order given **/
    static Data series(String name, String families, int n) {
        // The seed is fixed and reset on each call, so repeated calls give identical tables.
        Random random = new Random(1);
        MemoryTable table = new MemoryTable(SCHEMA);
        for (char f : families.toCharArray()) {
            for (int i = 0; i < n; i++) {
                Record r = new Record(SCHEMA, false);
                // The name is the family letter and the index, such as "q4" for the fifth square
                // wave.
                r.setString(0, f + "" + i);
                for (int j = 0; j < LENGTH; j++) {
                    // The 'c' family is shifted 4 of 16 steps, a quarter period, so it traces a
                    // cosine.
                    double x = 2 * Math.PI * (j + (f == 'c' ? 4 : 0)) / LENGTH;
                    // The square wave is 1 for the first 8 steps and -1 for the last 8.
                    double v = (f == 'q') ? (j < LENGTH / 2 ? 1 : -1) : Math.sin(x);
                    // Adds Gaussian noise with standard deviation 0.05; the column is j + 1
                    // because column 0 is the name.
                    r.setDouble(j + 1, v + 0.05 * random.nextGaussian());
                }
                table.addWithID(r);
            }
        }
        return new Data(table, name, 0);
    }

    static ExpressionFilter all() {
        Expression e = new Expression(Types.Q.attr, SCHEMA);
        e.assignValue(Boolean.TRUE);
        // Wraps a constant TRUE boolean expression as the filter.
        return new ExpressionFilter(e);
    }

    /** the values of column in the records of data **/
    static ArrayList<Object> column(Data data, int column) {
        ArrayList<Object> values = new ArrayList<Object>();
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance()) {
            values.add(i.getRecord().getObject(column));
        }
        return values;
    }

    /** asserts that families of n records fall into one cluster each, alike when their group is **/
    static void assertGroups(ArrayList<Object> clusters, int n, int... group) {
        for (int i = 0; i < clusters.size(); i++) {
            for (int g = 0; g < group.length; g++) {
                // Record i must share a cluster with family g's first record exactly when their
                // group labels match; for example, with n 5 and groups 0, 1, 0, record 12 must
                // match record 0 and differ from record 5.
                assertEquals(group[g] == group[i / n], clusters.get(g * n).equals(clusters.get(i)), "record " + i);
            }
        }
    }

    @Test
    void kMeansClustersKeepsRecordIDs() {
        Selection s = new Selection();
        // Passes the range from 1 to LENGTH + 1, the time-step columns after the name.
        s.set(1, LENGTH + 1);
        Data result = evaluate(TimeClusterFunctions.KMeansClusters.class, series("kmeans", "sq", 10), s, 2);
        assertEquals(20, result.size());
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (TableIterator i = result.getTable().scan(); !i.atEnd(); i.advance()) {
            ids.add(i.getRecord().getID());
        }
        // The last of 20 records keeps ID 19, the ID addWithID gave it.
        assertEquals(ids.get(19), 19);
        // KMeansClusters writes the cluster into column 0 of its result.
        assertGroups(column(result, 0), 10, 0, 1);
    }

    @Test
    void kMeansTransformAddsTheOutputColumn() {
        Data data = series("transform", "sq", 5);
        Expression name = new Expression(Types.S.attr, SCHEMA);
        name.assignAttribute(0);
        // Passes -1, the keep-all filter, the name column as the output expression, k of 2 and the
        // schema.
        Data result = evaluate(TimeClusterFunctions.KMeansTransform.class, data, -1, all(), name, 2, SCHEMA);
        assertEquals(LENGTH + 2, result.getSchema().size());
        assertGroups(column(result, LENGTH), 5, 0, 1);
        // Record 9 is the fifth square wave, so the output column copies its name.
        assertEquals("q4", column(result, LENGTH + 1).get(9));

        // Another output column expression is another query, and another column.
        Expression first = new Expression(Types.D.attr, SCHEMA);
        first.assignAttribute(1);
        result = evaluate(TimeClusterFunctions.KMeansTransform.class, data, -1, all(), first, 2, SCHEMA);
        assertGroups(column(result, LENGTH), 5, 0, 1);
        // The output column now follows the t0 expression; this equality fails if the earlier name
        // column were served again.
        assertEquals(column(result, 0).get(9), column(result, LENGTH + 1).get(9));
    }

    @Test
    void timeSeriesTransformClustersFamilies() {
        // The first and third families are both sines, so both get group 0.
        Data result = evaluate(TimeClusterFunctions.TimeSeriesTransform.class, series("ts", "sqs", 5), all(), 2, SCHEMA);
        assertEquals(15, result.size());
        assertGroups(column(result, LENGTH), 5, 0, 1, 0);

        // With no filter every record is clustered, again when asked with another k.
        Data data = series("unfiltered", "sq", 5);
        // Clusters the same data with k of 3, then k of 2; each time all 10 records come back.
        for (int k = 3; k >= 2; k--) {
            // A null filter in place of all().
            result = evaluate(TimeClusterFunctions.TimeSeriesTransform.class, data, null, k, SCHEMA);
            assertEquals(10, result.size());
        }
        assertGroups(column(result, LENGTH), 5, 0, 1);
    }

    @Test
    void timeSeriesTransformStartsNoDataSetFromAnothersCenters() {
        Schema v = new Schema(double.class, "t0");
        Data far = new Data(new MemoryTable(v), "far", 0);
        Data near = new Data(new MemoryTable(v), "near", 0);
        // Values -1000 and 5 go to far, and 0, 10 and 100 go to near, three records each, 0.1
        // apart.
        for (double x : new double[] { -1000, 5, 0, 10, 100 }) {
            for (int i = 0; i < 3; i++) {
                Record r = new Record(v, false);
                r.setDouble(0, x + i * 0.1);
                ((MemoryTable) (x < 0 || x == 5 ? far : near).getTable()).addWithID(r);
            }
        }
        // far is clustered first; near must still group 0 and 10 together and put 100 apart.
        evaluate(TimeClusterFunctions.TimeSeriesTransform.class, far, all(), 2, v);
        Data result = evaluate(TimeClusterFunctions.TimeSeriesTransform.class, near, all(), 2, v);
        assertGroups(column(result, 1), 3, 0, 0, 1);
    }

    @Test
    void fuzzyTimeSeriesTransformGivesMemberships() {
        Data result = evaluate(TimeClusterFunctions.FuzzyTimeSeriesTransform.class, series("fuzzy", "sq", 5), all(), 2, SCHEMA);
        assertGroups(column(result, LENGTH), 5, 0, 1);
        for (TableIterator i = result.getTable().scan(); !i.atEnd(); i.advance()) {
            Record r = i.getRecord();
            // The two membership columns follow the cluster column at LENGTH.
            double a = (Double) r.getObject(LENGTH + 1);
            double b = (Double) r.getObject(LENGTH + 2);
            assertEquals(1, a + b, 1e-9);
            // Each record must belong clearly to one cluster.
            assertTrue(Math.max(a, b) > 0.9);
        }
    }

    @Test
    void parameterTransformJoinsShiftedSinesOnlyWithPhaseInvariance() {
        Data data = series("param", "sqc", 5);
        Data result = evaluate(TimeClusterFunctions.ParameterTransform.class, data, all(), 2,
                               false, false, false, 0, false, 4, SCHEMA);
        assertGroups(column(result, LENGTH), 5, 0, 0, 1);
        result = evaluate(TimeClusterFunctions.ParameterTransform.class, data, all(), 2,
                          false, false, false, 0, true, 4, SCHEMA);
        assertGroups(column(result, LENGTH), 5, 0, 1, 0);
    }

    @Test
    void parameterTransform2ClustersWithAllInvariances() {
        Data result = evaluate(TimeClusterFunctions.ParameterTransform2.class, series("param2", "qsc", 4), all(), 2,
                               true, true, true, 2, true, 4);
        // The square waves form one group, and the sines and shifted sines the other.
        assertGroups(column(result, LENGTH), 4, 0, 1, 1);
    }

    @Test
    void parameterVariancesGivesOneRowPerCluster() {
        Data result = evaluate(TimeClusterFunctions.ParameterVariances.class, series("variances", "sqc", 3), all(), 3,
                               false, false, false, 0, false, 0);
        assertEquals(3, result.size());
        // Column 0 of the third row holds 2, and every variance in column 1 stays under 0.1 on the
        // low-noise data.
        assertEquals(2, column(result, 0).get(2));
        for (Object v : column(result, 1)) {
            assertTrue((Double) v < 0.1);
        }
    }

    @Test
    void heatmapVariancesFallWithPhaseShift() {
        // The last argument gives the result's schema: band, shift and variance.
        Schema out = new Schema(int.class, "band", int.class, "shift", double.class, "variance");
        Data result = evaluate(TimeClusterFunctions.HeatMapVariances.class, series("heatmap", "sqc", 3), all(), 2, SCHEMA, out);
        assertEquals(25, result.size());
        ArrayList<Object> variance = column(result, 2);
        // band 0 with shift 0 against shift 4
        assertTrue((Double) variance.get(4) < (Double) variance.get(0) / 10);
    }
}
