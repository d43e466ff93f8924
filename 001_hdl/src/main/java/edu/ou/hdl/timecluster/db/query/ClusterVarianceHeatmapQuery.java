package edu.ou.hdl.timecluster.db.query;

import edu.ou.hdl.timecluster.db.op.operation.MultipleDataMining;

import java.util.Objects;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.Schema;
import oblivion.db.query.Query;

/**
 * <p>
 * Title: Data Mining Query
 * </p>
 * 
 * <p>
 * Description: A query that derives a 2D heatmap of cluster variances over a
 * pair of parameters of the distance metric
 * </p>
 */
public final class ClusterVarianceHeatmapQuery implements Query {

	/** 
	 * the name of the table containing the data to mine;
	 * this name also represents the name of the result  
	 */
	private final Data data;
	
	/**
	 * Attribute filter handed unchanged to the mining operation; equals compares it by value.
	 */
	private final Filter filter;
	
	/**
	 * Number of clusters requested; compared by value in equals and printed by toString.
	 */
	private final int cluster;
	
	/**
	 * Schema passed through to the operation; equals compares it by reference, so an equal but
	 * distinct Schema makes two queries unequal.
	 */
	private final Schema schema;
	
	/** the output table schema for the table containing the cluster variances*/
	private final Schema outputSchema;
	
	/** the hashcode to used in this query hashing*/
	private transient int hc = 0;
	
	/**
	 * ClusterVarianceHeatmapQuery
	 * 
	 * @param data
	 *           the data of the table that contains the data to mine
	 * @param f
	 *           the elements of the table schema ot be filtered out during the
	 *           data mining
	 * @param clusters
	 *           the cluster number
	 * @param schema
	 *           the clustering schema
	 * @param outputSchema
	 *           the schema of the table containing the cluster variances
	 */
	public ClusterVarianceHeatmapQuery(final Data data,
																		 final Filter f,
																		 final int clusters,
																		 final Schema schema,
																		 final Schema outputSchema) {
		
		this.data = data;
		this.filter = f;
		this.cluster = clusters;
		this.schema = schema;
		this.outputSchema = outputSchema;
	}

	/**
	 * getMiningData
	 * 
	 * @return Data
	 */
	public Data getMiningData() {
		return data;
	}

	/**
	 * getAttributeFilter
	 * 
	 * @return Filter
	 */
	public Filter getAttributeFilter() {
		return filter;
	}
	
	/**
	 * getClusterNumber
	 *
	 * @return int
	 */
	public int getClusterNumber() {
		return cluster;
	}

	/**
	 * getClusteringSchema
	 *
	 * @return Schema
	 */
	public Schema getClusteringSchema() {
		return schema;
	}

	public Schema getOutputSchema() {
		return outputSchema;
	}

	/**
	 * describe
	 */
	public void describe() {
		System.out.println("   multiple data mining to produce 2D variance heatmap");
		System.out.println("      Column Expression:   " + filter);
		System.out.println("      Cluster Number:      " + cluster);
		System.out.println("      Clustering Schema:   " + schema);
		System.out.println("      Output Table Schema: " + outputSchema);
		
		System.out.println("    MiningData Data");
		System.out.println("      Name:   " + data.getName());
		System.out.println("      Size:   " + data.size() + " records");
		System.out.println("      Schema: " + data.getSchema());
	}

	/**
	 * process
	 * 
	 * @return Data
	 */
	public Data process() {
        try {
        	// The operation does the mining in its constructor call path; any exception it throws
        	// is rewrapped below.
        	final MultipleDataMining table = new MultipleDataMining(data, filter, 
        																								          cluster,	
        																								          schema, 
        																								          outputSchema);
        	// The result keeps the input's name and version, so it takes the place of the mined
        	// data under the same identity.
        	String name = data.getName();
            int version = data.getVersion();

            return new Data(table, name, version);
        }
        catch (Exception ex) {
            // Only the message survives; the original exception type and stack trace are dropped.
            throw new DBException(ex.getMessage());
        }
	}

	  /**
	   * clone
	   *
	   * @return Object
	   */
	  public Object clone() {
	    // Shallow copy: the same Data, Filter and Schema instances are shared with the clone.
	    return new ClusterVarianceHeatmapQuery(data,
	    		                            filter,
	    		                            cluster,
	                                    schema,
	                                    outputSchema);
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
	    if (!(obj instanceof ClusterVarianceHeatmapQuery)) return false;

	    final ClusterVarianceHeatmapQuery q = (ClusterVarianceHeatmapQuery) obj;
	    // Schemas are compared with ==, while data and filter use equals.
	    return data.equals(q.data) && Objects.equals(filter, q.filter)
	        && cluster == q.cluster && schema == q.schema && outputSchema == q.outputSchema;
	  }

	  /**
	   * hashCode
	   *
	   * @return int
	   */
	  public int hashCode() {
	    // The hash is cached lazily; a computed value of exactly zero is recomputed on every call.
	    if (hc == 0) {
	      hc = getClass().hashCode();

	      // Only the data feeds the hash, which stays consistent with equals because equal queries
	      // have equal data.
	      hc ^= data.hashCode();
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
	    sb.append("Data Mining ");
	    sb.append(data.getName());
	    sb.append(" (");
	    // Reads the table size, so toString fails if the data has no table.
	    sb.append(data.getTable().size());
	    sb.append(") into ");
	    sb.append(cluster);
	    sb.append(" clusters");

	    return sb.toString();
	  }

}
