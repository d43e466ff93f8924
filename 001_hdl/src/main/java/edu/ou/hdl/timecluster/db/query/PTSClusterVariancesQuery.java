package edu.ou.hdl.timecluster.db.query;

import DataStructures.Instance;

import edu.ou.hdl.timecluster.db.op.operation.KeyValuePair;
import edu.ou.hdl.timecluster.db.op.operation.ParamTimeSeriesClusteringV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.MemoryTable;
import oblivion.db.Record;

/**
 * <p>
 * Title: Parameterized Time Series Cluster Variances Query
 * </p>
 * 
 * <p>
 * Description: A query for the cluster variances of a time series clustering
 * with distance metric parameters
 * </p>
 */
public final class PTSClusterVariancesQuery  extends MiningQuery {
	  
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
	   * PTSClusterVariancesQuery
	   *
	   * @param data
	   *            the data of the table that contains the data to mine
	   * @param filter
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
	  public PTSClusterVariancesQuery(final Data data, 
	                                    final Filter filter, 
	                                    final int cluster,
	                                    final int count,
	                                    final ArrayList<Instance> centers,
	                                    final HashMap<Object, Integer> assignments,
	                                    final boolean aIsAmplitudeInvariant,
	                                    final boolean aIsComplexityInvariant,
	                                    final boolean aIsDTWInvariant,
	                                    final int aDTWMatchingLength,
	                                    final boolean aIsPhaseInvariant,
	                                    final int aPhaseInvariantLength) {
	    // Centers and assignments are kept by reference and shared with the operation.
	    super(data, filter, cluster, count, centers, assignments);
	    
	    this.isAmplitudeInvariant = aIsAmplitudeInvariant;
	    this.isComplexityInvariant = aIsComplexityInvariant;
	    this.isDTWInvariant = aIsDTWInvariant;
	    this.dTWMatchingLength = aDTWMatchingLength;
	    this.isPhaseInvariant = aIsPhaseInvariant;
	    this.phaseInvarianceLength = aPhaseInvariantLength;
	  }
	  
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
    
    // Prints the input data's schema because this class keeps no clustering schema of its own.
    System.out.println("    Clustering Schema: " + data.getSchema());
  }

  /**
   * process
   *
   * @return Data
   */
  public Data process() {
    try {    	
      // The invariance flags and lengths are passed in this exact order after assignments.
      final ParamTimeSeriesClusteringV1 table = 
        new ParamTimeSeriesClusteringV1(data, 
                                               filter, 
                                               cluster,
                                               count,
                                               centers,
                                               assignments,
                                               isAmplitudeInvariant,
                                               isComplexityInvariant,
                                               isDTWInvariant,
                                               dTWMatchingLength,
                                               isPhaseInvariant,
                                               phaseInvarianceLength);      

      String name = data.getName();
      int version = data.getVersion();
      
      // The operation's mean squared errors per cluster are kept and exposed by
      // getClusterVariances.
      this.variances = table.GetMeanSquaredError();
      	    
      // The result is a key/value table of index to variance, not the clustering itself.
      final MemoryTable variancesTable = new MemoryTable(KeyValuePair.SCHEMA);
      // Keys are assumed to run 0..size-1; a missing index yields a null value in that row.
      for (int index = 0; index < variances.size(); index++) {
  		final Record r = new Record(KeyValuePair.SCHEMA, false);
  		// Column 0 holds the cluster index and column 1 its variance, following the order of
  		// KeyValuePair.SCHEMA.
  		r.setObject(0, index);
  		r.setObject(1, variances.get(index));
  		variancesTable.addWithID(r);
    	}
      
      // The variance table takes the input's name and version.
      return new Data(variancesTable, name, version);
    }
    catch (final Exception ex) {
      // Only the message of the cause is kept.
      throw new DBException(ex.getMessage());
    }
  }

  /**
   * clone
   *
   * @return Object
   */
  @Override
  public Object clone() {
    // A clone gets no variances until its own process runs.
    return new PTSClusterVariancesQuery(data, 
                                              filter,
                                              cluster,
                                              count,
                                              centers,
                                              assignments,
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
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof PTSClusterVariancesQuery)) return false;

    final PTSClusterVariancesQuery q = (PTSClusterVariancesQuery) obj;
    // Every parameter is compared, but centers, assignments and variances are not.
    return this.data.equals(q.data) && Objects.equals(this.filter, q.filter) &&
        this.cluster == q.cluster && this.count == q.count &&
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
  @Override
  public int hashCode() {
    // Only data and count feed the hash, which is consistent with equals; a zero result is
    // recomputed.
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
    sb.append("Time Series Mining (Distance Metric Parameters v1) ");
    sb.append(data.getName());
    sb.append(" (");
    sb.append(data.getTable().size());
    sb.append(") into ");
    sb.append(cluster);
    sb.append(" clusters using parameters");

    return sb.toString();
  }
}
