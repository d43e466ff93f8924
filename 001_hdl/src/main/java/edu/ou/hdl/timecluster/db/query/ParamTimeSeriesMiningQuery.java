package edu.ou.hdl.timecluster.db.query;

import DataStructures.Instance;

import edu.ou.hdl.timecluster.db.op.operation.ParamTimeSeriesClustering;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.Schema;

/**
 * <p>
 * Title: Parameterized Time Series Mining Query
 * </p>
 * 
 * <p>
 * Description: A query for clustering time series with distance metric
 * parameters
 * </p>
 */
public final class ParamTimeSeriesMiningQuery  extends MiningQuery {
  /** the schema of the cluster instances in the clustering result table*/
	private final Schema schema;
	
	 /** flag indicating if amplitude invariance is used */  
	 private final boolean isAmplitudeInvariant;
	 
	 /** flag indicatng if complexity invariance is used */
	 private final boolean isComplexityInvariant;
	 
	 /** flag indicatng if dynamic time warping invariance is used */
	 private final boolean isDTWInvariant; 
	 
	 /** the length of the subsequence to utilzie during dynamic time warping */
	 private final int dTWMatchingLength;
	 
	 /** flag indicatng if phase invariance is used */
	 private final boolean isPhaseInvariant;
	 
	 /** the length of the offset for which time series are tested to align */
	 private final int phaseInvarianceLength; 
	   	  
	  /** the hashcode to used in this query hashing*/
	  private transient int hc = 0;
  
  /**
   * ParamTimeSeriesMiningQuery
   *
   * @param d
   *            the data of the table that contains the data to mine
   * @param f
   *            the elements of the table schema to be filtered out during the
   *            data mining
   * @param cluster
   *            the cluster number
   * @param count
   *            the count
   * @param centers
   *            the cluster centers
   * @param assignments
   *            the cluster assignments
   * @param ts
   *            the schema of the cluster instances in the clustering result table
   * @param aIsAmplitudeInvariant
   *            flag indicating if amplitude invariance is used
   * @param aIsComplexityInvariant
   *            flag indicating if complexity invariance is used
   * @param aIsDTWInvariant
   *            flag indicating if dynamic time warping invariance is used
   * @param aDTWMatchingLength
   *            the length of the subsequence used during dynamic time warping
   * @param aIsPhaseInvariant
   *            flag indicating if phase invariance is used
   * @param aPhaseInvariantLength
   *            the length of the offset for which time series are tested to align
   */
  public ParamTimeSeriesMiningQuery(final Data d, 
                                           final Filter f, 
                                           final int cluster,
                                           final int count,
                                           final ArrayList<Instance> centers,
                                           final HashMap<Object, Integer> assignments,
                                           final Schema ts,
                                           final boolean aIsAmplitudeInvariant,
                                           final boolean aIsComplexityInvariant,
                                           final boolean aIsDTWInvariant,
                                           final int aDTWMatchingLength,
                                           final boolean aIsPhaseInvariant,
                                           final int aPhaseInvariantLength) {
    // Centers and assignments are shared by reference with the base class.
    super(d, f, cluster, count, centers, assignments);
    schema = ts;
    
    isAmplitudeInvariant = aIsAmplitudeInvariant;
    isComplexityInvariant = aIsComplexityInvariant;
    isDTWInvariant = aIsDTWInvariant;
    dTWMatchingLength = aDTWMatchingLength;
    isPhaseInvariant = aIsPhaseInvariant;
    phaseInvarianceLength = aPhaseInvariantLength; 
  }
  
  /**
   * getClusteringSchema
   *
   * @return Schema
   */
  public Schema getClusteringSchema() { return schema; }
  
  /**
   * getIsAmplitudeInvariant
   *
   * @return boolean
   */
  public boolean getIsAmplitudeInvariant() { return isAmplitudeInvariant; }

  /**
   * getIsComplexityInvariant
   *
   * @return boolean
   */
  public boolean getIsComplexityInvariant() { return isComplexityInvariant; }

  /**
   * getIsDTWInvariant
   *
   * @return boolean
   */
  public boolean getIsDTWInvariant() { return isDTWInvariant; }

  /**
   * getDTWMatchingLength
   *
   * @return int
   */
  public int getDTWMatchingLength() { return dTWMatchingLength; }

  /**
   * getIsPhaseInvariant
   *
   * @return boolean
   */
  public boolean getIsPhaseInvariant() { return isPhaseInvariant; }

  /**
   * getPhaseInvariantLength
   *
   * @return int
   */
  public int getPhaseInvariantLength() { return phaseInvarianceLength; }
  
  /**
   * getClusterVariances
   *
   * @return HashMap<Integer, Double>
   */
  public HashMap<Integer, Double> getClusterVariances() { return variances; }
  
  /**
   * describe
   */
  public void describe() {
    super.describe();
    
    System.out.println("    Clustering Schema: " + schema);
  }

  /**
   * process
   *
   * @return Data
   */
  public Data process() {
    try {    	
      // Same arguments as the variance query, with the clustering schema inserted after
      // assignments.
      final ParamTimeSeriesClustering table = 
        new ParamTimeSeriesClustering(data, 
        		                                filter, 
        		                                cluster,
                                            count,
                                            centers,
                                            assignments,
                                            schema,
                                            isAmplitudeInvariant,
                                            isComplexityInvariant,
                                            isDTWInvariant,
                                            dTWMatchingLength,
                                            isPhaseInvariant,
                                            phaseInvarianceLength);      

      String name = data.getName();
      int version = data.getVersion();
      
      // Captured before returning so that getClusterVariances works once process has run.
      this.variances = table.GetMeanSquaredError();
      
      // Unlike the variance query, this returns the clustering table itself under the input's name
      // and version.
      return new Data(table, name, version);
    }
    catch (Exception ex) {
      // Only the message of the cause is kept.
      throw new DBException(ex.getMessage());
    }
  }

  /**
   * clone
   *
   * @return Object
   */
  public Object clone() {
    // The clone shares the centers and assignments and has no variances.
    return new ParamTimeSeriesMiningQuery(data, 
                                                 filter,
                                                 cluster,
                                                 count,
                                                 centers,
                                                 assignments,
                                                 schema,
                                                 isAmplitudeInvariant,
                                                 isComplexityInvariant,
                                                 isDTWInvariant,
                                                 dTWMatchingLength,
                                                 isPhaseInvariant,
                                                 phaseInvarianceLength);
  }

  /**
   * equals
   *
   * @param obj
   *            the object to compare
   * @return boolean
   */
  public boolean equals(final Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ParamTimeSeriesMiningQuery)) return false;

    final ParamTimeSeriesMiningQuery q = (ParamTimeSeriesMiningQuery) obj;
    // The schema is compared by reference; the other parameters are compared by value.
    return this.data.equals(q.data) && Objects.equals(this.filter, q.filter) &&
        this.cluster == q.cluster && this.count == q.count &&
        this.schema == q.schema &&
        this.isAmplitudeInvariant == q.isAmplitudeInvariant &&
        this.isComplexityInvariant == q.isComplexityInvariant &&
        this.isDTWInvariant == q.isDTWInvariant &&
        this.dTWMatchingLength == q.dTWMatchingLength &&
        this.isPhaseInvariant == q.isPhaseInvariant &&
        this.phaseInvarianceLength == q.phaseInvarianceLength;
  }

  /**
   * hashCode
   *
   * @return int
   */
  public int hashCode() {
    // Hashed from data and count only; a zero result is recomputed each call.
    if (hc == 0) {
      hc = getClass().hashCode();

      hc ^= data.hashCode();
      
      hc ^= count;
    }
    return hc;
  }

  /**
   * toString
   *
   * @return String
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Time Series Mining (Distance Metric Parameters) ");
    sb.append(data.getName());
    sb.append(" (");
    sb.append(data.getTable().size());
    sb.append(") into ");
    sb.append(cluster);
    sb.append(" clusters using parameters");

    return sb.toString();
  }
}
