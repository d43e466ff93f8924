package edu.ou.hdl.timecluster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DataStructures.Instance;

import edu.ou.hdl.timecluster.db.query.ClusterVarianceHeatmapQuery;
import edu.ou.hdl.timecluster.db.query.DMQuery;
import edu.ou.hdl.timecluster.db.query.FuzzyTimeSeriesMiningQuery;
import edu.ou.hdl.timecluster.db.query.KMeansClusterQuery;
import edu.ou.hdl.timecluster.db.query.PTSClusterVariancesQuery;
import edu.ou.hdl.timecluster.db.query.ParamTimeSeriesMiningQuery;
import edu.ou.hdl.timecluster.db.query.ParamTimeSeriesMiningQueryV1;
import edu.ou.hdl.timecluster.db.query.TimeSeriesMiningQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.Selection;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;
import oblivion.db.op.ExpressionFilter;
import oblivion.db.op.Types;
import oblivion.db.query.QueryManager;
import org.junit.jupiter.api.Test;

/**
 * The clustering jobs on small tables of series with known families: sines, square waves and
 * sines shifted by a quarter period, 16 steps each, with a little noise.
 */
class TimeClusterTest {

    static final int LENGTH = 16;

    static Schema schema() {
        Attribute[] a = new Attribute[LENGTH + 1];
        a[0] = new Attribute(String.class, "name");
        for (int j = 0; j < LENGTH; j++) {
            a[j + 1] = new Attribute(double.class, "t" + j);
        }
        return new Schema(a);
    }

    static final Schema SCHEMA = schema();

    /** n series of each family, 's' sine, 'q' square, 'c' shifted sine, in the order given **/
    static Data series(String name, String families, int n) {
        Random random = new Random(1);
        MemoryTable table = new MemoryTable(SCHEMA);
        for (char f : families.toCharArray()) {
            for (int i = 0; i < n; i++) {
                Record r = new Record(SCHEMA, false);
                r.setString(0, f + "" + i);
                for (int j = 0; j < LENGTH; j++) {
                    double x = 2 * Math.PI * (j + (f == 'c' ? 4 : 0)) / LENGTH;
                    double v = (f == 'q') ? (j < LENGTH / 2 ? 1 : -1) : Math.sin(x);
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
                assertEquals(group[g] == group[i / n], clusters.get(g * n).equals(clusters.get(i)), "record " + i);
            }
        }
    }

    @Test
    void kMeansClustersKeepsRecordIDs() {
        Data data = series("kmeans", "sq", 10);
        Selection s = new Selection();
        s.set(1, LENGTH + 1);
        Data result = QueryManager.DEFAULT.process(new KMeansClusterQuery(data, s, 2));
        assertEquals(20, result.size());
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (TableIterator i = result.getTable().scan(); !i.atEnd(); i.advance()) {
            ids.add(i.getRecord().getID());
        }
        assertEquals(ids.get(19), 19);
        assertGroups(column(result, 0), 10, 0, 1);
    }

    @Test
    void kMeansTransformFillsCentersAndOutputColumn() {
        Data data = series("transform", "sq", 5);
        Expression name = new Expression(Types.S.attr, SCHEMA);
        name.assignAttribute(0);
        Instance[] centers = new Instance[2];
        Data result = QueryManager.DEFAULT.process(
                new DMQuery(data, -1, all(), name, 2, SCHEMA, centers));
        assertEquals(LENGTH + 2, result.getSchema().size());
        assertGroups(column(result, LENGTH), 5, 0, 1);
        assertEquals("q4", column(result, LENGTH + 1).get(9));
        assertNotNull(centers[1]);
        assertEquals(LENGTH, centers[1].numAttributes());

        // Another output column expression is another query, and another column.
        Expression first = new Expression(Types.D.attr, SCHEMA);
        first.assignAttribute(1);
        result = QueryManager.DEFAULT.process(new DMQuery(data, -1, all(), first, 2, SCHEMA, centers));
        assertEquals(column(result, 0).get(9), column(result, LENGTH + 1).get(9));
    }

    @Test
    void timeSeriesTransformClustersFamilies() {
        Data data = series("ts", "sqs", 5);
        ArrayList<Instance> centers = new ArrayList<Instance>();
        HashMap<Object, Integer> assignments = new HashMap<Object, Integer>();
        Data result = QueryManager.DEFAULT.process(
                new TimeSeriesMiningQuery(data, all(), 2, -1, centers, assignments, SCHEMA));
        assertGroups(column(result, LENGTH), 5, 0, 1, 0);
        assertEquals(2, centers.size());
        assertEquals(15, assignments.size());
    }

    @Test
    void fuzzyTimeSeriesTransformGivesMemberships() {
        Data data = series("fuzzy", "sq", 5);
        Data result = QueryManager.DEFAULT.process(new FuzzyTimeSeriesMiningQuery(
                data, all(), 2, -1, new ArrayList<Instance>(), new HashMap<Object, Integer>(), SCHEMA));
        assertGroups(column(result, LENGTH), 5, 0, 1);
        for (TableIterator i = result.getTable().scan(); !i.atEnd(); i.advance()) {
            Record r = i.getRecord();
            double a = (Double) r.getObject(LENGTH + 1);
            double b = (Double) r.getObject(LENGTH + 2);
            assertEquals(1, a + b, 1e-9);
            assertTrue(Math.max(a, b) > 0.9);
        }
    }

    static ParamTimeSeriesMiningQuery param(Data data, boolean phase) {
        return new ParamTimeSeriesMiningQuery(data, all(), 2, -1, new ArrayList<Instance>(),
                new HashMap<Object, Integer>(), SCHEMA, false, false, false, 0, phase, 4);
    }

    @Test
    void parameterTransformJoinsShiftedSinesOnlyWithPhaseInvariance() {
        Data data = series("param", "sqc", 5);
        ParamTimeSeriesMiningQuery query = param(data, false);
        assertGroups(column(QueryManager.DEFAULT.process(query), LENGTH), 5, 0, 0, 1);
        query = param(data, true);
        assertGroups(column(QueryManager.DEFAULT.process(query), LENGTH), 5, 0, 1, 0);
        assertEquals(2, query.getClusterVariances().size());
        assertTrue(query.getClusterVariances().get(1) < 0.5);
    }

    @Test
    void parameterTransform2ClustersWithDTW() {
        Data data = series("param2", "qsq", 4);
        ParamTimeSeriesMiningQueryV1 query = new ParamTimeSeriesMiningQueryV1(data, all(), 2, -1,
                new ArrayList<Instance>(), new HashMap<Object, Integer>(), true, true, true, 2, false, 0);
        Data result = QueryManager.DEFAULT.process(query);
        assertGroups(column(result, LENGTH), 4, 0, 1, 0);
        assertEquals(2, query.getClusterVariances().size());
    }

    @Test
    void parameterVariancesGivesOneRowPerCluster() {
        Data data = series("variances", "sqc", 3);
        Data result = QueryManager.DEFAULT.process(new PTSClusterVariancesQuery(data, all(), 3, -1,
                new ArrayList<Instance>(), new HashMap<Object, Integer>(), false, false, false, 0, false, 0));
        assertEquals(3, result.size());
        assertEquals(2, column(result, 0).get(2));
        for (Object v : column(result, 1)) {
            assertTrue((Double) v < 0.1);
        }
    }

    @Test
    void heatmapVariancesFallWithPhaseShift() {
        Data data = series("heatmap", "sqc", 3);
        Schema out = new Schema(int.class, "band", int.class, "shift", double.class, "variance");
        Data result = QueryManager.DEFAULT.process(
                new ClusterVarianceHeatmapQuery(data, all(), 2, SCHEMA, out));
        assertEquals(25, result.size());
        ArrayList<Object> variance = column(result, 2);
        // band 0 with shift 0 against shift 4
        assertTrue((Double) variance.get(4) < (Double) variance.get(0) / 10);
    }
}
