package edu.ou.hdl.timecluster.db.query;

import DataStructures.Instance;

import edu.ou.hdl.timecluster.db.op.operation.DataMining;

import java.util.Objects;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.Schema;
import oblivion.db.op.Expression;
import oblivion.db.query.Query;

/**
 * <p>
 * Title: Data Mining Query
 * </p>
 */
public final class DMQuery implements Query {

	/** 
	 * the name of the table containing the data to mine;
	 * this name also represents the name of the result  
	 */
	private final Data miningData;
	
	/**
	 * Public and final, so callers may read it directly; it is the number of clusters used by
	 * process and toString.
	 */
	public final int count;
	
	private final Filter attributeFilter;
	
	/** the expression of the output column that the mining adds */
	private final Expression outColumnExpression;
	
	private final int clusterNumber;
	
	private final Schema clusteringSchema;
	
	/**
	 * Transient, so it is lost on serialization; the array is kept by reference, not copied.
	 */
	private transient Instance[] clusterCenters;
	
	/** the hashcode to used in this query hashing*/
	private transient int hc = 0;
	
	/**
	 * DMQuery
	 * 
	 * @param aMiningData
	 *           the data of the table that contains the data to mine
	 * @param aCount
	 *           the number of clusters
	 * @param aAttributeFilter
	 *           the elements of the table schema ot be filtered out during the
	 *           data mining
	 * @param aOutColumnExpression
	 *           the output column expression
	 * @param aClusterNumber
	 *           the cluster number
	 * @param aClusteringSchema
	 *           the schema of the table representation of the mining results
	 * @param aClusterCenters
	 *           the cluster centers
	 */
	public DMQuery(final Data aMiningData, 
			                    final int aCount,
			                    final Filter aAttributeFilter, 
			                    final Expression aOutColumnExpression, 
			                    final int aClusterNumber,	
			                    final Schema aClusteringSchema,
			                    final Instance[] aClusterCenters) {
		
		attributeFilter = aAttributeFilter;
		miningData = aMiningData;
		count = aCount;
		
		outColumnExpression = aOutColumnExpression;
		
		clusterNumber = aClusterNumber;
		clusteringSchema = aClusteringSchema;
		
		// The caller's array is shared; later changes to it change what process mines with.
		clusterCenters = aClusterCenters;
	}

	  /**
	   * getCount
	   *
	   * @return int
	   */
	  public int getCount() {
	    return count;
	  }
	  
	/**
	 * getMiningData
	 * 
	 * @return Data
	 */
	public Data getMiningData() {
		return miningData;
	}

	/**
	 * getAttributeFilter
	 * 
	 * @return Filter
	 */
	public Filter getAttributeFilter() {
		return attributeFilter;
	}
	
	/**
	 * getOutColumnExpression
	 * 
	 * @return Expression
	 */
	public Expression getOutColumnExpression() {
		return outColumnExpression;
	}
	
	/**
	 * getClusterNumber
	 *
	 * @return int
	 */
	public int getClusterNumber() {
		return clusterNumber;
	}

	/**
	 * getClusteringSchema
	 *
	 * @return Schema
	 */
	public Schema getClusteringSchema() {
		return clusteringSchema;
	}

	/**
	 * getClusterCenters
	 *
	 * @return Instance[]
	 */
	public Instance[] getClusterCenters() {
		// Returns the internal array itself, so callers can modify the query's centers.
		return clusterCenters;
	}


	/**
	 * describe
	 */
	public void describe() {
		System.out.println("    Data Mining");
		System.out.println("      Count:               " + count);
		System.out.println("      Column Expression:   " + attributeFilter);
		System.out.println("      Output Column Expression:   " + outColumnExpression);
		System.out.println("      Cluster Number:      " + clusterNumber);
		System.out.println("      Clustering Schema:   " + clusteringSchema);
		
		System.out.println("    MiningData Data");
		System.out.println("      Name:   " + miningData.getName());
		System.out.println("      Size:   " + miningData.size() + " records");
		System.out.println("      Schema: " + miningData.getSchema());
	}

	/**
	 * process
	 * 
	 * @return Data
	 */
	public Data process() {
        try {
        	// Both count and clusterNumber are passed; they are separate parameters and are not
        	// checked against each other.
        	final DataMining table = new DataMining(miningData, 
        																										count,
        																										attributeFilter, 
		                                                        clusterNumber,	
                                                            clusteringSchema,
                                                            clusterCenters,
                                                            outColumnExpression);
        	// The result reuses the input's name and version.
        	String name = miningData.getName();
            int version = miningData.getVersion();

            return new Data(table, name, version);
        }
        catch (Exception ex) {
            // Any failure becomes a DBException carrying only the message.
            throw new DBException(ex.getMessage());
        }
	}

	  /**
	   * clone
	   *
	   * @return Object
	   */
	  public Object clone() {
	    // Shallow copy sharing the same data, filter, expression, schema and centers array.
	    return new DMQuery(miningData,
	    										count,
	                        attributeFilter,
	                        outColumnExpression,
	                        clusterNumber,
	                        clusteringSchema,	
	                        clusterCenters);
	  }

	  /**
	   * equals
	   *
	   * @param obj  the object to compare   
	   * @return boolean
	   */
	  @Override
	  public boolean equals(final Object obj) {
	    if (this == obj) return true;
	    if (!(obj instanceof DMQuery)) return false;

	    final DMQuery q = (DMQuery) obj;
	    // Centers play no part in equality; the schema is compared by reference.
	    return  count == q.count &&
	    	      miningData.equals(q.miningData) &&
              Objects.equals(attributeFilter, q.attributeFilter) &&
              clusterNumber == q.clusterNumber &&
              clusteringSchema == q.clusteringSchema &&
              (outColumnExpression == null ? q.outColumnExpression == null :
               outColumnExpression.compare(q.outColumnExpression));
	  }

	  /**
	   * hashCode
	   *
	   * @return int
	   */
	  @Override
	  public int hashCode() {
	    // A hash that works out to zero is recomputed each time.
	    if (hc == 0) {
	      hc = getClass().hashCode();

	      // Count and data are both compared in equals, so hashing only them stays consistent.
	      hc ^= count;
	      hc ^= miningData.hashCode();            
	    }
	    return hc;
	  }

	  /**
	   * toString
	   *
	   * @return String
	   */
	  @Override
	  public String toString() {
	    StringBuffer sb = new StringBuffer();
	    sb.append("Data Mining ");
	    sb.append(miningData.getName());
	    sb.append(" (");
	    sb.append(miningData.getTable().size());
	    sb.append(") into ");
	    sb.append(count);
	    sb.append(" clusters");

	    return sb.toString();
	  }
	}
