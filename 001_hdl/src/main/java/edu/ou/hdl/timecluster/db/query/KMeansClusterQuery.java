package edu.ou.hdl.timecluster.db.query;

import edu.ou.hdl.timecluster.db.op.operation.KMeansCluster;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Selection;
import oblivion.db.query.Query;

/**
 * <p>
 * Title: KMeans Query
 * </p>
 * 
 * <p>
 * Description: A query for clustering via KMeans
 * </p>
 */
public final class KMeansClusterQuery implements Query {
  /** the name of the table containing the data to cluster*/
  private final Data data;
  
  /** the columns to bgrouped into cluster profiles*/
  private final Selection selection;
  
  /** the number of clusters*/
  private final int count;
  
  /** the hashcode to used in this query hashing*/
  private transient int hc = 0;
  
  /**
   * KMeansClusterQuery
   *
   * @param d
   *            the data of the table that contains the data to mine
   * @param s
   *            the columns of the table to cluster on
   * @param k
   *            the number of clusters to discover
   */
  public KMeansClusterQuery(final Data d, final Selection s, final int k) {
    // Stored as given; equals and hashCode then call methods on data and selection, so neither may
    // be null.
    data = d;
    selection = s;
    count = k;
  }

  /**
   * getData
   * 
   * @return Data
   */
  public Data getData() {
    return data;
  }

  /**
   * getSelection
   * 
   * @return Selection
   */
  public Selection getSelection() {
    return selection;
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
   * describe
   */
  public void describe() {
    System.out.println("    KMeans Clustering");
    System.out.println("      Name:       " + data.getName());
    System.out.println("        Size:     " + data.size() + " records");
    System.out.println("        Schema:   " + data.getSchema());
    System.out.println("      On Columns: " + selection.toBitstring());
    System.out.println("      Count:      " + count);
  }

  /**
   * process
   *
   * @return Data
   */
  public Data process() {
    try {    	
      // The clustering runs on the selected columns with k clusters.
      final KMeansCluster table =  new KMeansCluster(data, selection, count);

      final String name = data.getName();
      final int version = data.getVersion();
      
      // The result keeps the input's name and version.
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
    return new KMeansClusterQuery(data, selection, count);
  }

  /**
   * equals
   *
   * @param obj the object to compare
   * @return boolean
   */
  public boolean equals(final Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof KMeansClusterQuery)) return false;

    final KMeansClusterQuery q = (KMeansClusterQuery) obj;
    // All three fields take part in both equals and hashCode.
    return data.equals(q.data) && selection.equals(q.selection) &&
        count == q.count;
  }

  /**
   * hashCode
   *
   * @return int
   */
  public int hashCode() {
    // Cached lazily; a computed value of zero is recomputed on every call.
    if (hc == 0) {
      hc = getClass().hashCode();

      hc ^= data.hashCode();
      hc ^= selection.hashCode();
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
    sb.append("KMeans clustering of ");
    sb.append(data.getName());
    sb.append(" (");
    sb.append(data.getTable().size());
    sb.append(") into ");
    sb.append(count);
    sb.append(" clusters on columns ");
    // Columns are shown as the selection's bit string.
    sb.append(selection.toBitstring());

    return sb.toString();
  }
}
