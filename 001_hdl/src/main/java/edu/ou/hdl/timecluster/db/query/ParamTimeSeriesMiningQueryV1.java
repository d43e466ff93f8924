/*
 * Wraps a time-series clustering request whose distance metric is tuned by amplitude, complexity,
 * DTW and phase settings, on top of the shared MiningQuery state (data, filter, cluster, count,
 * centers, assignments). process builds a ParamTimeSeriesClusteringV1 table from all of these,
 * wraps it in a Data set that keeps the input's name and version, and stores the table's mean
 * squared error values so getClusterVariances can return them afterwards. equals compares the
 * data, filter, cluster, count and all six metric settings, while hashCode mixes only the class,
 * data and count, which equal queries share.
 */
package edu.ou.hdl.timecluster.db.query;

import DataStructures.Instance;

import edu.ou.hdl.timecluster.db.op.operation.ParamTimeSeriesClusteringV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Filter;

/**
 * A query to mine time series data using distance metric parameters.
 */

public final class ParamTimeSeriesMiningQueryV1 extends MiningQuery
{
    /**
     * Set once by the constructor; process, clone, equals and the getters are the only readers.
     */
    private final boolean isAmplitudeInvariant;
    private final boolean isComplexityInvariant;
    private final boolean isDTWInvariant;
    private final int dTWMatchingLength;
    private final boolean isPhaseInvariant;
    private final int phaseInvarianceLength;
  
    /**
     * Cached hash, where 0 means not yet computed, so a combined hash that happens to be 0 is
     * recomputed on every call.
     */
    private transient int hc = 0;

    /**
     * Creates a new <code>ParamTimeSeriesMiningQueryV1</code> instance
     * Creates the query to perform time series mining.
     * 
     * @param data the data set to be mined
     */
    public ParamTimeSeriesMiningQueryV1(Data data, Filter filter, int cluster,
            int count, ArrayList<Instance> centers, HashMap<Object, Integer> assignments,
            boolean aIsAmplitudeInvariant, boolean aIsComplexityInvariant, boolean aIsDTWInvariant,
            int aDTWMatchingLength, boolean aIsPhaseInvariant, int aPhaseInvariantLength)
    {
        super(data, filter, cluster, count, centers, assignments);
        isAmplitudeInvariant = aIsAmplitudeInvariant;
        isComplexityInvariant = aIsComplexityInvariant;
        isDTWInvariant = aIsDTWInvariant;
        dTWMatchingLength = aDTWMatchingLength;
        isPhaseInvariant = aIsPhaseInvariant;
        phaseInvarianceLength = aPhaseInvariantLength;
        
    }

    public boolean getIsAmplitudeInvariant()
    {
        return (isAmplitudeInvariant);
    }

    public boolean getIsComplexityInvariant()
    {
        return (isComplexityInvariant);
    }

    public boolean getIsDTWInvariant()
    {
        return (isDTWInvariant);
    }

    public int getDTWMatchingLength()
    {
        return (dTWMatchingLength);
    }

    public boolean getIsPhaseInvariant()
    {
        return (isPhaseInvariant);
    }

    public int getPhaseInvariantLength()
    {
        return (phaseInvarianceLength);
    }

    /**
     * Returns variances as last assigned by process on this instance; process is the only place in
     * this class that assigns it, so call process first.
     */
    public HashMap<Integer, Double> getClusterVariances()
    {
        return (variances);
    }

    public void describe()
    {
        super.describe();
        System.out.println("    Clustering Schema: " + data.getSchema());
    }

    public Data process()
    {
        try
        {
            // Variances are read only after the table is built, so an exception while building it
            // leaves the previous variances in place.
            ParamTimeSeriesClusteringV1 table = new ParamTimeSeriesClusteringV1(data, filter,
                    cluster, count, centers, assignments, isAmplitudeInvariant, isComplexityInvariant,
                    isDTWInvariant, dTWMatchingLength, isPhaseInvariant, phaseInvarianceLength);
            String name = data.getName();
            int version = data.getVersion();
            variances = table.GetMeanSquaredError();
            return (new Data(table, name, version));
        }
        catch (Exception ex)
        {
            // Only the message survives the rethrow; the original exception type and stack trace
            // are not attached to the DBException.
            throw new DBException(ex.getMessage());
        }
    }

    public Object clone()
    {
        // The copy receives the same data, filter, centers and assignments references; the cached
        // hash and any variances from process are not passed to it.
        return (new ParamTimeSeriesMiningQueryV1(data, filter, cluster, count, centers, assignments, isAmplitudeInvariant, isComplexityInvariant,
                isDTWInvariant, dTWMatchingLength, isPhaseInvariant, phaseInvarianceLength));
    }

    public boolean equals(Object object)
    {
        if (this == object)
        {
            return (true);
        }
        if (!(object instanceof ParamTimeSeriesMiningQueryV1))
        {
            return (false);
        }
        ParamTimeSeriesMiningQueryV1 that = (ParamTimeSeriesMiningQueryV1) object;
        // Objects.equals lets a null filter match another null filter; centers and assignments
        // take no part in equality.
        return ((this.data.equals(that.data)) &&
                (Objects.equals(this.filter, that.filter)) && 
                (this.cluster == that.cluster)    &&
                (this.count == that.count)        &&
                (this.isAmplitudeInvariant == that.isAmplitudeInvariant) &&
                (this.isComplexityInvariant == that.isComplexityInvariant) && 
                (this.isDTWInvariant == that.isDTWInvariant)               &&
                (this.dTWMatchingLength == that.dTWMatchingLength)         &&
                (this.isPhaseInvariant == that.isPhaseInvariant)           &&
                (this.phaseInvarianceLength == that.phaseInvarianceLength));
    }

    public int hashCode()
    {
        if (hc == 0)
        {
            hc = this.getClass().hashCode();
            hc ^= data.hashCode();
            hc ^= count;
        }
        return (hc);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Time Series Mining (Distance Metric Parameters v1) ");
        sb.append(data.getName());
        sb.append(" (");
        sb.append(data.getTable().size());
        sb.append(") into ");
        sb.append(cluster);
        sb.append(" clusters using parameters");
        return (sb.toString());
    }
}
