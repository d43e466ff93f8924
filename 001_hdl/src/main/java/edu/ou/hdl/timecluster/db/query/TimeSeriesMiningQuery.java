/*
 * Carries a time-series mining request, the shared MiningQuery state plus a clustering schema, and
 * turns it into a TimeSeriesClustering table when process is called. The result is wrapped in a
 * Data set with the input's name and version, and any failure surfaces as a DBException holding
 * only the original message. equals checks data, filter, cluster and count and compares the schema
 * by identity, whereas hashCode uses only the class, data and count, so equal queries still hash
 * alike.
 */
package edu.ou.hdl.timecluster.db.query;

import DataStructures.Instance;

import edu.ou.hdl.timecluster.db.op.operation.TimeSeriesClustering;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Filter;
import oblivion.db.Schema;

/**
 * A query to mine time series data using a clustering schema.
 */

public final class TimeSeriesMiningQuery extends MiningQuery
{
    private final Schema schema;
    
    /**
     * Cached hash, where 0 stands for not yet computed, so a hash of exactly 0 is recomputed on
     * each call.
     */
    private transient int hc = 0;

    /**
     * Creates a new <code>TimeSeriesMiningQuery</code> instance
     * Creates the query to perform time series mining.
     * 
     * @param data the data set to be mined
     * @param schema the clustering schema
     */
    
    public TimeSeriesMiningQuery( Data data, 
                                  Filter filter,
                                  int cluster,
                                  int count,
                                  ArrayList<Instance> centers, 
                                  HashMap<Object, Integer> assignments,
                                  Schema  schema
                                  )
    {
        super( data, filter, cluster, count, centers, assignments );
        this.schema = schema;
    }
    
    /**
     * Returns the schema given at construction, which may differ from the schema of the mined
     * data.
     */
    public Schema getClusteringSchema( )
    {
        return( schema );
    }

    public void describe( )
    {
        super.describe();
        System.out.println( "    Clustering Schema: " + this.schema );
    }

    public Data process( )
    {
        try
        {
            // The table receives the same seven arguments, in the same order, that this query was
            // constructed with.
            TimeSeriesClustering table = new TimeSeriesClustering( this.data, 
                                                                 this.filter, 
                                                                 this.cluster,
                                                                 this.count,
                                                                 this.centers,
                                                                 this.assignments,
                                                                 schema );
            String      name   = this.data.getName();
            int         version= this.data.getVersion();
            return( new Data( table, name, version ) );
        }
        catch ( Exception ex )
        {
            throw new DBException( ex.getMessage() );
        }
    }

    public Object clone( )
    {
        // The copy shares every reference with this query, including centers, assignments and
        // schema.
        return( new TimeSeriesMiningQuery( this.data, 
                                           this.filter, 
                                           this.cluster, 
                                           this.count,
                                           this.centers,
                                           this.assignments,
                                           this.schema
                                           ) ); 
    }

    public boolean equals( Object object )
    {
        if ( this == object )
        {
            return( true );
        }
        if ( ! ( object instanceof TimeSeriesMiningQuery ) )
        {
            return( false );
        }
        TimeSeriesMiningQuery that = (TimeSeriesMiningQuery) object;
        // The schema is compared with ==, so two queries holding distinct but equal schema objects
        // are not equal; centers and assignments are not compared.
        return( ( this.data.equals( that.data ) ) &&
                ( Objects.equals( this.filter, that.filter ) ) &&
                ( this.cluster == that.cluster ) &&
                ( this.count == that.count ) &&
                ( this.schema == that.schema ) );
    }

    public int hashCode( )
    {
        if ( hc == 0 )
        {
            hc  = this.getClass().hashCode();
            hc ^= data.hashCode();
            hc ^= count;
        }
        return( hc );
    }

    public String toString( )
    {
        StringBuffer sb = new StringBuffer();
        sb.append( "Time Series Mining " );
        sb.append( this.data.getName() );
        sb.append( " (" );
        sb.append( this.data.getTable().size() );
        sb.append( ") into " );
        // The text after "into" shows the cluster field, not count.
        sb.append( this.cluster );
        sb.append( " clusters" );
        return( sb.toString() );
    }
}
