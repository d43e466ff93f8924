package edu.ou.hdl.timecluster.db.query;

import DataStructures.Instance;

import edu.ou.hdl.timecluster.db.op.operation.FuzzyTimeSeriesClustering;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.Schema;

/**
 * <p>
 * Title: Fuzzy Time Series Mining Query
 * </p>
 * 
 * <p>
 * Description: A query for fuzzy clustering of time series
 * </p>
 */
public final class FuzzyTimeSeriesMiningQuery  extends MiningQuery {
  /** the schema of the cluster instances in the clustering result table*/
	private final Schema schema;
  
  /** the hashcode to used in this query    hashing*/
  private transient int hc = 0;
  
  /**
   * FuzzyTimeSeriesMiningQuery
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
   */
  public FuzzyTimeSeriesMiningQuery(final Data d, 
                                           final Filter f, 
                                           final int cluster,
                                           final int count,
                                           final ArrayList<Instance> centers,
                                           final HashMap<Object, Integer> assignments,
                                           final Schema ts) {
    // Centers and assignments are kept by reference in the base class.
    super(d, f, cluster, count, centers, assignments);
    schema = ts;
  }
  
  /**
   * getClusteringSchema
   *
   * @return Schema
   */
  public Schema getClusteringSchema() { return schema; }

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
      // The clustering schema goes last, after the fields inherited from the base query.
      final FuzzyTimeSeriesClustering table = 
        new FuzzyTimeSeriesClustering(data, 
        		                                      filter, 
        		                                      cluster,
                                                  count,
                                                  centers,
                                                  assignments,
                                                  schema);      

      String name = data.getName();
      int version = data.getVersion();
      
      // Named and versioned like the input data.
      return new Data(table, name, version);
    }
    catch (Exception ex) {
      // Only the message is kept from the original exception.
      throw new DBException(ex.getMessage());
    }
  }

  /**
   * clone
   *
   * @return Object
   */
  public Object clone() {
    // Shallow copy: centers and assignments are shared with the clone.
    return new FuzzyTimeSeriesMiningQuery(data, 
                                                 filter,
                                                 cluster,
                                                 count,
                                                 centers,
                                                 assignments,
                                                 schema);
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
    if (!(obj instanceof FuzzyTimeSeriesMiningQuery)) return false;

    final FuzzyTimeSeriesMiningQuery q = (FuzzyTimeSeriesMiningQuery) obj;
    // Centers and assignments do not affect equality; the schema is compared by reference.
    return data.equals(q.data) && Objects.equals(filter, q.filter) &&
        cluster == q.cluster && count == q.count &&
        schema == q.schema;
  }

  /**
   * hashCode
   *
   * @return int
   */
  public int hashCode() {
    // Cached lazily; a result of zero is recomputed on each call.
    if (hc == 0) {
      hc = getClass().hashCode();

      // Uses only fields that equals also compares.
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
    sb.append("Time Series Mining (Fuzzy) ");
    sb.append(data.getName());
    sb.append(" (");
    sb.append(data.getTable().size());
    sb.append(") into ");
    sb.append(cluster);
    sb.append(" clusters");

    return sb.toString();
  }
}
