package edu.ou.hdl.timecluster.db.op.operation;

import DataStructures.Instance;

import java.util.ArrayList;
import java.util.Arrays;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.Filter;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.op.Expression;

/**
 * k-means of the records that the filter passes, on the attributes of the clustering schema, into
 * clusterNumber clusters. Each such record gives one record, under its ID: the clustered values,
 * the cluster number and, given an output column expression, its value for the record.
 * The centers array is a warm start: when full, clustering starts from it, so cluster numbers
 * stay across runs; the final centers are written back into it. count limits the rounds
 * (0 or less: until no record changes cluster).
 */
public final class DataMining extends MemoryTable {

    public DataMining(Data data, int count, Filter filter, int clusterNumber, Schema schema,
                      Instance[] centers, Expression outColumnExpression) {
        // The output schema must be built in the super call, before any field exists, so the
        // columns are worked out twice. The Output column is there only when an expression is
        // given, and it takes the expression's type.
        super(KMeansCluster.output(data.getSchema(), KMeansCluster.columns(data.getSchema(), schema),
                                   outColumnExpression == null ? new Attribute[0] :
                                   new Attribute[] { new Attribute(outColumnExpression.getAttribute().getType(), "Output") }));
        int[] columns = KMeansCluster.columns(data.getSchema(), schema);
        ArrayList<Record> records = KMeansCluster.records(data, filter);
        double[][] points = KMeansCluster.values(records, columns);
        double[][] c = KMeansCluster.centers(Arrays.asList(centers), clusterNumber, points);
        int[] assigned = KMeansCluster.kMeans(points, c, count);
        // Every slot of centers is overwritten, so the next run starts where this one ended.
        for (int i = 0; i < centers.length; i++) {
            centers[i] = new Instance(c[i]);
        }
        Expression e = (outColumnExpression == null) ? null : outColumnExpression.createEnclosedCopy(null);
        // One Field is reused for every record; its value is copied out right after each
        // evaluation.
        Field value = (e == null) ? null : e.getAttribute().newInstance();
        // assigned has one entry per record that passed the filter, in the order of records.
        for (int i = 0; i < assigned.length; i++) {
            Record r = records.get(i);
            Record out = KMeansCluster.row(getSchema(), r, columns, assigned[i]);
            if (e != null) {
                // The output row index is passed, and only the first call gets true.
                e.evaluate(value, r.getFields(), r.getID(), i, i == 0);
                // Output comes after the clustered values and the cluster number.
                out.setObject(columns.length + 1, value.getValue());
            }
            add(out);
        }
    }
}
