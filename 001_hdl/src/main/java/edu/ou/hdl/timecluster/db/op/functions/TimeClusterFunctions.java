/*
 * Exposes clustering and interaction queries as named database function operators. init registers
 * each operator with OperatorManager under one of two family names. Each evaluate reads its inputs
 * from src in the order of its declared Schema and clears dst. It leaves dst null when the data
 * input is null; otherwise it builds a query object and stores the returned Data in dst. Six
 * clustering operators keep a per-class static Cache keyed on data name, filter, cluster count and
 * schema, so repeated evaluations hand the same centers container to the next query, while
 * ApproximateClusters and TemporalInteractions call their query's process directly instead of
 * QueryManager.DEFAULT.
 */
package edu.ou.hdl.timecluster.db.op.functions;

import DataStructures.Instance;

import edu.ou.hdl.timecluster.core.ClusteringParameters;
import edu.ou.hdl.timecluster.db.query.ClusterVarianceHeatmapQuery;
import edu.ou.hdl.timecluster.db.query.DMQuery;
import edu.ou.hdl.timecluster.db.query.FuzzyTimeSeriesMiningQuery;
import edu.ou.hdl.timecluster.db.query.KMeansClusterQuery;
import edu.ou.hdl.timecluster.db.query.PTSClusterVariancesQuery;
import edu.ou.hdl.timecluster.db.query.ParamTimeSeriesMiningQuery;
import edu.ou.hdl.timecluster.db.query.ParamTimeSeriesMiningQueryV1;
import edu.ou.hdl.timecluster.db.query.TIQuery;
import edu.ou.hdl.timecluster.db.query.TimeSeriesMiningQuery;
import edu.ou.hdl.timecluster.db.query.UISQuery;

import java.util.ArrayList;
import java.util.HashMap;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.Selection;
import oblivion.db.op.Expression;
import oblivion.db.op.ExpressionFilter;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.db.query.QueryManager;
import oblivion.util.Cache;

/**
 * Implementing Types puts DATA, FILTER, SCHEMA and the other type constants used in every Schema
 * below in scope without qualification.
 */
public final class TimeClusterFunctions
        implements Types {

    /**
     * Family name under which init registers the eight clustering operators.
     */
    public final static String FAMILY_CLUSTER = "Time Clustering";
    /**
     * Family name under which init registers TemporalInteractions and HeatMapVariances.
     */
    public final static String FAMILY_ACTION = "Time Interaction";

    /**
     * Adds one instance of each of the ten operators. Nothing in this class calls it, so
     * registration happens only when outside code invokes it.
     */
    public static void init() {
        // Package prefixes of the older names; each alias is a prefix plus an outer class name and
        // a $-separated inner class name.
        String prefix1 = "oblivion.db.op.functions.";
        String prefix2 = "edu.ou.hdl.db.op.functions.";

        // Each operator is also registered under its older class names.
        OperatorManager.add(FAMILY_CLUSTER, new KMeansClusters(),
                new String[]{prefix2 + "ClusterFunctions2$KMeansClusters"});
        OperatorManager.add(FAMILY_CLUSTER, new KMeansTransform(),
                new String[]{prefix1 + "DataFunctions$KMeansTransform",
                    prefix2 + "ClusterFunctions$KMeansTransform"});

        OperatorManager.add(FAMILY_CLUSTER, new TimeSeriesTransform(),
                new String[]{prefix2 + "ClusterFunctions$TimeSeriesClusteringTransform"});

        OperatorManager.add(FAMILY_CLUSTER, new FuzzyTimeSeriesTransform(),
                new String[]{prefix2 + "ClusterFunctions$FuzzyTimeSeriesClusteringTransform"});

        OperatorManager.add(FAMILY_CLUSTER, new ParameterTransform(),
                new String[]{prefix2 + "ClusterFunctions$ParamTSCTransform"});

        OperatorManager.add(FAMILY_CLUSTER, new ParameterTransform2(),
                new String[]{prefix2 + "ClusterFunctions$ParamTSCTransformV1"});

        OperatorManager.add(FAMILY_CLUSTER, new ParameterVariances(),
                new String[]{prefix2 + "ClusterFunctions$PTSClusterVariances"});

        OperatorManager.add(FAMILY_CLUSTER, new ApproximateClusters(),
                new String[]{prefix2 + "ClusterFunctions$ApproximateCluster"});

        // The prefix1 alias DataFunctions$HeatMapVariances is listed here under
        // TemporalInteractions. The prefix2 InteractionFunctions$HeatMapVariances alias goes to
        // the HeatMapVariances class registered next.
        OperatorManager.add(FAMILY_ACTION, new TemporalInteractions(),
                new String[]{prefix1 + "DataFunctions$HeatMapVariances", prefix2 + "InteractionFunctions$TemporalInteractions"});

        OperatorManager.add(FAMILY_ACTION, new HeatMapVariances(),
                new String[]{prefix2 + "InteractionFunctions$HeatMapVariances"});

    }

    /**
     * Stateless operator: every evaluation builds a fresh KMeansClusterQuery from a selection of
     * attributes and a cluster count, with no center caching.
     */
    public static final class KMeansClusters
            extends FunctionOperator {

        public KMeansClusters() {
            // The order of the Schema pairs fixes the src indices read in evaluate: 0 is the data,
            // 1 the selection and 2 the cluster count k.
            super("kMeansClusters",
                    DATA.attr,
                    new Schema(DATA.type, "Data",
                            SELECTION.type, "Cluster attributes",
                            I.type, "Number of clusters (k)"),
                    false);
        }

        public void evaluate(Field dst, Field[] src) {
            // Cleared first so that every early return below leaves a null result rather than
            // whatever dst held before.
            dst.setObject(null);
            Data data = (Data) src[0].getObject();
            Selection s = (Selection) src[1].getObject();
            int k = src[2].getInt();
            // This is the only operator that also checks its other inputs; for example, k = 0 or a
            // null selection returns with a null result before any query is built.
            if (data == null || s == null || k < 1) {
                return;
            }
            final KMeansClusterQuery query
                    = new KMeansClusterQuery(data, s, k);

            // Routed through the shared QueryManager; the Data it returns becomes the result
            // unchanged.
            final Data result = QueryManager.DEFAULT.process(query);
            dst.setObject(result);
        }

        public String description() {
            return "Uses k-means to calculate clusters for a selected subset of a data set's attributes. "
                    + "Each record in the resulting data set has the same record ID as the original "
                    + "record and contains a single field with the cluster identifier.";
        }
    }

    /**
     * Caches an Instance array of cluster centers per key, so later evaluations with an equal key
     * pass the same array into DMQuery.
     */
    public static class KMeansTransform
            extends FunctionOperator {

        /**
         * One cache for this class alone, keyed by ClusteringParameters, whose values are Instance
         * arrays.
         */
        static Cache clusterCentersCache = new Cache(1024 * 1);

        public KMeansTransform() {
            super("kMeansTransform",
                    DATA.attr,
                    new Schema(
                            DATA.type, "data",
                            I.type, "count",
                            FILTER.type, "Input Attributes To Cluster Over",
                            EXPRESSION.type, "Output Column expression",
                            I.type, "Cluster Number",
                            Types.SCHEMA.type, "Attribute Schema to Cluster Over"
                    ),
                    false);
        }

        /**
         * Inputs by index: 0 data, 1 row count, 2 attribute filter, 3 output column expression, 4
         * cluster number, 5 schema.
         */
        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            int count = src[1].getInt();
            final ExpressionFilter attributeFilter = (ExpressionFilter) src[2].getObject();
            final Expression outColumnEx = (Expression) src[3].getObject();
            int clusterNumber = src[4].getInt();
            final Schema schema = (Schema) src[5].getObject();

            // Only the data is checked; a null filter, expression or schema and any count go to
            // DMQuery as given.
            if (data == null) {
                return;
            }

            // The key is built from the data set's name rather than the Data object itself,
            // together with the filter, cluster number and schema.
            ClusteringParameters p = new ClusteringParameters(data.getName(), attributeFilter, clusterNumber, schema);

            boolean noClusterCenter = false;
            // A hit returns the very array stored earlier, not a copy made here.
            Instance[] centers = (Instance[]) clusterCentersCache.get(p);
            if (centers == null) {
                noClusterCenter = true;
                // A miss allocates clusterNumber slots, all null; for clusterNumber 3 that is
                // three null entries. Zero gives an empty array, and a negative number makes this
                // allocation throw NegativeArraySizeException.
                centers = new Instance[clusterNumber];
            }

            // The centers array is passed by reference, so whatever the query writes into it is
            // also what the cache ends up holding.
            final DMQuery query = new DMQuery(data, count, attributeFilter, outColumnEx, clusterNumber, schema,
                    centers);

            final Data result = QueryManager.DEFAULT.process(query);

            // The array is stored only after process returns. If processing throws, nothing is
            // cached and the next call allocates a fresh array; a hit is never put again.
            if (noClusterCenter) {
                clusterCentersCache.put(p, centers);
                noClusterCenter = false;
            }

            dst.setObject(result);
        }

        public String description() {
            return "KMeans Transform into a number of clusters";
        }

    }

    /**
     * Time-series clustering operator. The count and assignment map are static and are shared by
     * all evaluations of this class; the centers are cached per key.
     */
    public static final class TimeSeriesTransform
            extends FunctionOperator {

        /**
         * Separate from the caches of the fuzzy and parameter operators. Values are the ArrayList
         * of centers for a ClusteringParameters key.
         */
        static Cache cache = new Cache(1024 * 1);
        /**
         * Stays -1: an int goes to the query by value, so the query cannot change it, and nothing
         * in this class assigns it.
         */
        static int count = -1;

        /**
         * The assignment map is handed to every query. The centers handed on are those cached
         * for the key, so a warm start never comes from another data set, filter or k.
         */
        static ArrayList<Instance> iCachedCenters = new ArrayList<Instance>(3);
        static HashMap<Object, Integer> assignments = new HashMap<Object, Integer>(3);

        /**
         * Inputs by index: 0 data, 1 attribute filter, 2 cluster count, 3 schema.
         */
        public TimeSeriesTransform() {
            super("timeSeriesTransform",
                    DATA.attr,
                    new Schema(
                            DATA.type, "data",
                            FILTER.type, "Input Attributes To Cluster Over",
                            I.type, "Cluster Number",
                            Types.SCHEMA.type, "Attribute Schema to Cluster Over"
                    ),
                    false);
        }

        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            final ExpressionFilter filter = (ExpressionFilter) src[1].getObject();
            final int cluster = src[2].getInt();
            final Schema schema = (Schema) src[3].getObject();

            // Only the data is checked; a null filter or schema is handed to the query as given.
            if (data == null) {
                return;
            }

            ClusteringParameters p = new ClusteringParameters(data.getName(), filter, cluster, schema);

            // The cast is unchecked; it holds because this cache only ever receives
            // ArrayList<Instance> values, from this method.
            ArrayList<Instance> centers = (ArrayList<Instance>) cache.get(p);
            if (centers == null) {
                // Unlike KMeansTransform, the empty list is cached before the query runs. It stays
                // cached even if processing throws, and anything the query adds to it is seen by
                // the next evaluation with an equal key. A negative cluster count makes this
                // constructor throw IllegalArgumentException.
                centers = new ArrayList<Instance>(cluster);
                cache.put(p, centers);
            }

            final TimeSeriesMiningQuery query = new TimeSeriesMiningQuery(data, filter, cluster, count, centers, assignments, schema);

            // Goes through QueryManager.DEFAULT like the other cached operators.
            final Data result = QueryManager.DEFAULT.process(query);

            dst.setObject(result);
        }

        public String description() {
            return "Time Series Clustering of Data";
        }

    }

    /**
     * Same flow as TimeSeriesTransform, but builds a FuzzyTimeSeriesMiningQuery with its own
     * cache, count and assignment map. Fuzzy and plain runs on equal keys therefore never share
     * centers.
     */
    public static final class FuzzyTimeSeriesTransform
            extends FunctionOperator {

        static Cache cache = new Cache(1024 * 1);
        static int count = -1;

        static ArrayList<Instance> iCachedCenters = new ArrayList<Instance>(3);
        /**
         * One map for this class, handed to every fuzzy query whatever its key.
         */
        static HashMap<Object, Integer> assignments = new HashMap<Object, Integer>(3);

        public FuzzyTimeSeriesTransform() {
            super("fuzzyTimeSeriesTransform",
                    DATA.attr,
                    new Schema(
                            DATA.type, "data",
                            FILTER.type, "Input Attributes To Cluster Over",
                            I.type, "Cluster Number",
                            Types.SCHEMA.type, "Attribute Schema to Cluster Over"
                    ),
                    false);
        }

        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            final ExpressionFilter filter = (ExpressionFilter) src[1].getObject();
            final int clusterNumber = src[2].getInt();
            final Schema schema = (Schema) src[3].getObject();

            if (data == null) {
                return;
            }

            // Same key fields as the other time-series operators: data name, filter, cluster
            // number and schema.
            ClusteringParameters p = new ClusteringParameters(data.getName(), filter, clusterNumber, schema);

            // As in TimeSeriesTransform, a new list is cached before the query runs so later
            // evaluations with the same key reuse it.
            ArrayList<Instance> centers = (ArrayList<Instance>) cache.get(p);
            if (centers == null) {
                centers = new ArrayList<Instance>(clusterNumber);
                cache.put(p, centers);
            }

            final FuzzyTimeSeriesMiningQuery query = new FuzzyTimeSeriesMiningQuery(data, filter, clusterNumber, count, centers, assignments, schema);

            final Data result = QueryManager.DEFAULT.process(query);

            dst.setObject(result);
        }

        public String description() {
            return "Time Series Clustering of Data";
        }

    }

    /**
     * Adds invariance options to the time-series inputs and builds a ParamTimeSeriesMiningQuery
     * with its own cache and assignment map.
     */
    public static final class ParameterTransform
            extends FunctionOperator {

        static Cache cache = new Cache(1024 * 1);
        static int count = -1;

        static ArrayList<Instance> iCachedCenters = new ArrayList<Instance>(3);
        static HashMap<Object, Integer> assignments = new HashMap<Object, Integer>(3);

        public ParameterTransform() {
            // Ten inputs in this order: data, filter, cluster number, three flags, DTW length,
            // phase flag, phase length, schema.
            super("parameterTransform",
                    DATA.attr,
                    new Schema(
                            DATA.type, "data",
                            FILTER.type, "Input Attributes To Cluster Over",
                            I.type, "Cluster Number",
                            Q.type, "Amplitude Invariance",
                            Q.type, "Complexity Invariance",
                            Q.type, "Set DTW Invariance",
                            I.type, "DTW matching Length",
                            Q.type, "Set Phase Invariance",
                            I.type, "Phase Invariance Length",
                            Types.SCHEMA.type, "Attribute Schema to Cluster Over"
                    ),
                    false);
        }

        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            final ExpressionFilter filter = (ExpressionFilter) src[1].getObject();
            final int clusterNumber = src[2].getInt();
            // Fields declared with Q.type are read with getBoolean and those with I.type with
            // getInt, following the Schema order. The flags are at indices 3, 4, 5 and 7, and the
            // lengths at 6 and 8.
            final boolean isAmplitudeInvariant = src[3].getBoolean();
            final boolean isComplexityInvariant = src[4].getBoolean();
            final boolean isDTWInvariant = src[5].getBoolean();
            final int dTWMatchingLength = src[6].getInt();
            final boolean isPhaseInvariant = src[7].getBoolean();
            // The two lengths reach the query without any range check here.
            final int phaseInvariantLength = src[8].getInt();
            final Schema schema = (Schema) src[9].getObject();

            if (data == null) {
                return;
            }

            // The key leaves out the invariance flags and lengths, so runs that differ only in
            // those options receive the same cached centers list.
            ClusteringParameters p = new ClusteringParameters(data.getName(), filter, clusterNumber, schema);

            ArrayList<Instance> centers = (ArrayList<Instance>) cache.get(p);
            if (centers == null) {
                centers = new ArrayList<Instance>(clusterNumber);
                cache.put(p, centers);
            }

            // The argument order differs from the Schema order: the schema comes before the
            // invariance options.
            final ParamTimeSeriesMiningQuery query = new ParamTimeSeriesMiningQuery(
                    data, filter, clusterNumber, count, centers, assignments, schema, isAmplitudeInvariant, isComplexityInvariant, isDTWInvariant, dTWMatchingLength, isPhaseInvariant, phaseInvariantLength);

            final Data result = QueryManager.DEFAULT.process(query);

            dst.setObject(result);
        }

        public String description() {
            return "Time Series Clustering with optional Distance Metrics";
        }

    }

    /**
     * Takes the same inputs as ParameterTransform minus the schema, and builds a
     * ParamTimeSeriesMiningQueryV1 with a separate cache.
     */
    public static final class ParameterTransform2
            extends FunctionOperator {

        static Cache cache = new Cache(1024 * 1);
        static int count = -1;

        static ArrayList<Instance> iCachedCenters = new ArrayList<Instance>(3);
        static HashMap<Object, Integer> assignments = new HashMap<Object, Integer>(3);

        /**
         * Nine inputs, with indices 0 to 8 laid out as in ParameterTransform; there is no trailing
         * schema input.
         */
        public ParameterTransform2() {
            super("parameterTransform2",
                    DATA.attr,
                    new Schema(
                            DATA.type, "data",
                            FILTER.type, "Input Attributes To Cluster Over",
                            I.type, "Cluster Number",
                            Q.type, "Amplitude Invariance",
                            Q.type, "Complexity Invariance",
                            Q.type, "Set DTW Invariance",
                            I.type, "DTW matching Length",
                            Q.type, "Set Phase Invariance",
                            I.type, "Phase Invariance Length"
                    ),
                    false);
        }

        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            final ExpressionFilter filter = (ExpressionFilter) src[1].getObject();
            final int clusterNumber = src[2].getInt();
            final boolean isAmplitudeInvariant = src[3].getBoolean();
            final boolean isComplexityInvariant = src[4].getBoolean();
            final boolean isDTWInvariant = src[5].getBoolean();
            final int dTWMatchingLength = src[6].getInt();
            final boolean isPhaseInvariant = src[7].getBoolean();
            final int phaseInvariantLength = src[8].getInt();

            if (data == null) {
                return;
            }

            // With no schema input, the key takes data.getSchema(), so the key changes whenever
            // the data's own schema does.
            ClusteringParameters p = new ClusteringParameters(data.getName(), filter, clusterNumber, data.getSchema());

            ArrayList<Instance> centers = (ArrayList<Instance>) cache.get(p);
            if (centers == null) {
                centers = new ArrayList<Instance>(clusterNumber);
                cache.put(p, centers);
            }

            // No schema argument is passed; the V1 query gets only the data, filter, count,
            // centers, assignments and invariance options.
            final ParamTimeSeriesMiningQueryV1 query = new ParamTimeSeriesMiningQueryV1(
                    data, filter, clusterNumber, count, centers, assignments, isAmplitudeInvariant, isComplexityInvariant, isDTWInvariant, dTWMatchingLength, isPhaseInvariant, phaseInvariantLength);

            final Data result = QueryManager.DEFAULT.process(query);

            dst.setObject(result);
        }

        public String description() {
            return "Time Series Clustering with optional Distance Metrics v1";
        }

    }

    /**
     * Same inputs and key as ParameterTransform2, but builds a PTSClusterVariancesQuery. Its cache
     * is separate, so centers gathered by ParameterTransform2 are never reused here.
     */
    public static final class ParameterVariances
            extends FunctionOperator {

        static Cache cache = new Cache(1024 * 1);
        static int count = -1;

        static ArrayList<Instance> iCachedCenters = new ArrayList<Instance>(3);
        static HashMap<Object, Integer> assignments = new HashMap<Object, Integer>(3);

        public ParameterVariances() {
            super("parameterVariances",
                    DATA.attr,
                    new Schema(
                            DATA.type, "data",
                            FILTER.type, "Input Attributes To Cluster Over",
                            I.type, "Cluster Number",
                            Q.type, "Amplitude Invariance",
                            Q.type, "Complexity Invariance",
                            Q.type, "Set DTW Invariance",
                            I.type, "DTW matching Length",
                            Q.type, "Set Phase Invariance",
                            I.type, "Phase Invariance Length"
                    ),
                    false);
        }

        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            final ExpressionFilter filter = (ExpressionFilter) src[1].getObject();
            final int clusterNumber = src[2].getInt();
            final boolean isAmplitudeInvariant = src[3].getBoolean();
            final boolean isComplexityInvariant = src[4].getBoolean();
            final boolean isDTWInvariant = src[5].getBoolean();
            final int dTWMatchingLength = src[6].getInt();
            final boolean isPhaseInvariant = src[7].getBoolean();
            final int phaseInvariantLength = src[8].getInt();

            if (data == null) {
                return;
            }

            // Keyed on data.getSchema() as in ParameterTransform2; the invariance options are
            // again not part of the key.
            ClusteringParameters p = new ClusteringParameters(data.getName(), filter, clusterNumber, data.getSchema());

            // On a miss, the new list is cached before the query runs, the same order as in the
            // other time-series operators.
            ArrayList<Instance> centers = (ArrayList<Instance>) cache.get(p);
            if (centers == null) {
                centers = new ArrayList<Instance>(clusterNumber);
                cache.put(p, centers);


            }

            final PTSClusterVariancesQuery query = new PTSClusterVariancesQuery(
                    data, filter, clusterNumber, count, centers, assignments, isAmplitudeInvariant, isComplexityInvariant, isDTWInvariant, dTWMatchingLength, isPhaseInvariant, phaseInvariantLength);

            final Data result = QueryManager.DEFAULT.process(query);

            dst.setObject(result);
        }

        public String description() {
            return "Cluster Variances of Parameterized Time Series Clustering";
        }

    }

    /**
     * Builds a UISQuery over a range of the data without any cache or shared map in this class.
     */
    public static final class ApproximateClusters
            extends FunctionOperator {

        public ApproximateClusters() {
            super("approximateClusters",
                    DATA.attr,
                    new Schema(
                            DATA.type, "Mining Data",
                            I.type, "Current Range Min",
                            I.type, "Current Range Max",
                            I.type, "number of Clusters",
                            Types.SCHEMA.type, "clustering schema",
                            SELECTION.type, "clustering Attributes Selected"
                    ),
                    false);
        }

        /**
         * Inputs by index: 0 data, 1 and 2 range bounds, 3 cluster count, 4 schema, 5 selected
         * attributes.
         */
        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            final int rangeMin = src[1].getInt();
            final int rangeMax = src[2].getInt();
            final int clusterNumber = src[3].getInt();
            final Schema schema = (Schema) src[4].getObject();
            final Selection selectedAttributeIndexes = (Selection) src[5].getObject();

            // Only the data is checked; a null selection, or a minimum above the maximum, reaches
            // UISQuery unchanged.
            if (data == null) {
                return;
            }

            // Called on every evaluation, before the query is constructed, so each new UISQuery is
            // built after this static set-up has run.
            UISQuery.InitializeStaticFields();

            final UISQuery query = new UISQuery(
                    data, rangeMin, rangeMax, selectedAttributeIndexes, clusterNumber, schema);

            // Processed each time, not through QueryManager: the answer to an equal query changes
            // as the workers fill the cache.
            final Data result = query.process();

            dst.setObject(result);
        }

        public String description() {
            return "Cluster Variances of Parameterized Time Series Clustering";
        }

    }

    /**
     * Stateless operator that passes the data and an integer range to a TIQuery.
     */
    public static class TemporalInteractions
            extends FunctionOperator {

        public TemporalInteractions() {
            super("temporalInteractions",
                    DATA.attr,
                    new Schema(
                            DATA.type, "data",
                            I.type, "Range Min",
                            I.type, "Range Max"),
                    false);
        }

        /**
         * Inputs by index: 0 data, 1 range minimum, 2 range maximum.
         */
        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            final int rangeMin = src[1].getInt();
            final int rangeMax = src[2].getInt();

            // The range bounds are not compared or clamped here; only a null data input stops
            // evaluation.
            if (data == null) {
                return;
            }

            final TIQuery query = new TIQuery(data, rangeMin, rangeMax);

            // Processed each time, not through QueryManager, so that every visit is counted.
            final Data result = query.process();

            dst.setObject(result);
        }

        public String description() {
            return "Gets the Heat Map Data";
        }

    }

    /**
     * Builds a ClusterVarianceHeatmapQuery and keeps no cache or static state of its own.
     */
    public static class HeatMapVariances
            extends FunctionOperator {

        public HeatMapVariances() {
            super("heatmapVariances",
                    DATA.attr,
                    new Schema(
                            DATA.type, "data",
                            FILTER.type, "Input Attributes To Cluster Over",
                            I.type, "Cluster Number",
                            Types.SCHEMA.type, "Attribute Schema to Cluster Over",
                            Types.SCHEMA.type, "output Schema"
                    ),
                    false);
        }

        /**
         * Inputs by index: 0 data, 1 attribute filter, 2 cluster number, 3 clustering schema, 4
         * output schema.
         */
        public void evaluate(Field dst, Field src[]) {
            dst.setObject(null);

            final Data data = (Data) src[0].getObject();
            final ExpressionFilter attributeFilter = (ExpressionFilter) src[1].getObject();
            final int clusterNumber = src[2].getInt();
            final Schema clusteringSchema = (Schema) src[3].getObject();
            final Schema outputSchema = (Schema) src[4].getObject();

            // The two schemas and the filter may be null; only the data is required.
            if (data == null) {
                return;
            }

            // The two schemas are passed separately: one chooses what is clustered, the other
            // shapes the returned Data.
            final ClusterVarianceHeatmapQuery query = new ClusterVarianceHeatmapQuery(
                    data, attributeFilter, clusterNumber, clusteringSchema, outputSchema);

            // Unlike TemporalInteractions, this goes through the shared QueryManager rather than
            // calling process directly.
            final Data result = QueryManager.DEFAULT.process(query);

            dst.setObject(result);
        }

        public String description() {
            return "Gets the Heat Map Data of the variances of the KDKMeans Clustering";
        }

    }

}
