package edu.ou.hdl.timecluster.db.query;

import DataStructures.Instance;

import java.util.ArrayList;
import java.util.HashMap;

import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.query.Query;

/**
 * <p>
 * Title: Mining Query
 * </p>
 * 
 * <p>
 * Description: Base class of the queries for mining data into clusters
 * </p>
 */
public abstract class MiningQuery implements Query {
  /** the name of the table containing the data to cluster*/
  protected final Data data;
  
  /**
   * Filter passed on to the subclass mining operations; equals compares it by value.
   */
  protected final Filter filter;
  
  /** the cluster number*/
  protected final int cluster;
  
  /**
   * Transient and not final, unlike data, filter and cluster, so it is lost on serialization.
   */
  protected transient int count;
  
  /**
   * Held by reference; subclasses pass the same list to their operations and their clones.
   */
  protected transient ArrayList<Instance> centers;
  
  /**
   * Keyed by record object and mapped to a cluster index; shared, not copied.
   */
  protected transient HashMap<Object, Integer> assignments;
  
  /**
   * Never assigned in this class; the parameter and variance queries set it when they process.
   */
  protected transient HashMap<Integer, Double> variances;
	 
  /**
   * MiningQuery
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
   */
  public MiningQuery(final Data d, 
                         final Filter f, 
                         final int cluster,
                         final int count,
                         final ArrayList<Instance> centers,
                         final HashMap<Object, Integer> assignments) {
	    this.data = d;
	    this.filter = f;
	    this.cluster = cluster;
	    this.count = count;
	    this.centers = centers;
	    this.assignments = assignments;
	  }

  /**
   * getData
   * 
   * @return Data
   */
  public Data getData() { return data; }

  /**
   * getFilter
   * 
   * @return Filter
   */
  public Filter getFilter() { return filter; }

  /**
   * getCluster
   *
   * @return int
   */
  public int getCluster() { return cluster; }

  /**
   * Count passed to the operations; its meaning is fixed by those operations, not by this class.
   */
  public int getCount() { return count; }
  
  /**
   * getCenters
   *
   * @return ArrayList<Instance>
   */
  public ArrayList<Instance> getCenters() { return centers; }

  /**
   * getAssignments
   *
   * @return HashMap<Object, Integer>
   */
  public HashMap<Object, Integer> getAssignments() { return assignments; }
  
  /**
   * Returns the variances of the last process, or null before it or for a query without them.
   */
  public HashMap<Integer, Double> getVariances() { return variances; }
  
  /**
   * describe
   */
  public void describe() {
    // Prints the runtime class, so subclasses are identified without overriding this.
    System.out.println("   " + this.getClass());
    System.out.println("    Mining Data");
    System.out.println("      Name:   " + data.getName());
    System.out.println("      Size:   " + data.size() + " records");
    System.out.println("      Schema: " + data.getSchema());
    
    System.out.println("    Attribute Filter:   " + filter);
    System.out.println("    Cluster Number:     " + cluster);
  }
}
