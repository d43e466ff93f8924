/*
 * Passing the data's own schema as the names to match makes the parent's column lookup take every
 * numeric attribute, because each name matches itself and non-numeric or boolean types are
 * skipped. Clustering, the warm start and the output records all happen in the parent constructor.
 */
package edu.ou.hdl.timecluster.db.op.operation;

import DataStructures.Instance;

import java.util.ArrayList;
import java.util.HashMap;

import oblivion.db.Data;
import oblivion.db.Filter;

/**
 * ParamTimeSeriesClustering over all numeric attributes of the data.
 */
public final class ParamTimeSeriesClusteringV1 extends ParamTimeSeriesClustering {

    public ParamTimeSeriesClusteringV1(Data data, Filter filter, int cluster, int count,
                                       ArrayList<Instance> centers, HashMap<Object, Integer> assignments,
                                       boolean amplitudeInvariant, boolean complexityInvariant,
                                       boolean dTWInvariant, int dTWMatchingLength,
                                       boolean phaseInvariant, int phaseInvarianceLength) {
        // The parent clears centers and assignments and then refills them, so callers read the
        // results from them after construction.
        super(data, filter, cluster, count, centers, assignments, data.getSchema(), amplitudeInvariant,
              complexityInvariant, dTWInvariant, dTWMatchingLength, phaseInvariant, phaseInvarianceLength);
    }
}
