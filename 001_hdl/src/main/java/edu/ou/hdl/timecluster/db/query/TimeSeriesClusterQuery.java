package edu.ou.hdl.timecluster.db.query;

import edu.ou.hdl.timecluster.db.op.operation.TimeSeriesCluster;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.Selection;
import oblivion.db.query.Query;

/**
 * A query to cluster time series data on the selected columns.
 */

public final class TimeSeriesClusterQuery implements Query
{
    private final Data      data;
    private final Selection selection;
    private final int       count;
    
    /**
     * The hash is cached lazily, with 0 meaning "not yet computed".
     */
    private transient int hc = 0;

    /**
     * Creates a new <code>TimeSeriesClusterQuery</code> instance
     * Creates the query to perform time series clustering.
     * 
     * @param data the data set to be clustered
     * @param selection the dimensions of the clustering
     * @param count the number of clusters to produce
     */
    public TimeSeriesClusterQuery( Data data, Selection selection, int count )
    {
        this.data       = data;
        this.selection  = selection;
        this.count      = count;
        
    }

    /**
     * Returns the data to be clustered
     * 
     * @return the data
     */
    public Data getData( )
    {
        return( data );
    }

    /**
     * Returns the dimensions of the clustered data
     * 
     * @return the dimensions of the clustered data
     */
    public Selection getSelection( )
    {
        return( selection );
    }

    /**
     * Returns the number of clusters to produce
     * 
     * @return the number of clusters to produce
     */
    public int getCount( )
    {
        return( count );
    }

    public void describe( )
    {
        System.out.println( "    TimeSeries Clustering" );
        System.out.println( "      Name:       " + this.data.getName()   );
        System.out.println( "        Size:     " + this.data.size()      + " records" );
        System.out.println( "        Schema:   " + this.data.getSchema() );
        // Selection is printed as a bit string, so the columns show as a mask rather than as
        // names.
        System.out.println( "      On Columns: " + this.selection.toBitstring() );
        System.out.println( "      Count:      " + this.count );
    }

    public Data process( )
    {
        try
        {
            // The selection and count are passed through unchecked. Validating them is left to
            // TimeSeriesCluster.
            TimeSeriesCluster table = new TimeSeriesCluster( this.data, selection, count );
            String      name  = this.data.getName();
            int         version = this.data.getVersion();
            return( new Data( table, name, version ) );
        }
        catch ( Exception ex )
        {
            // Only the message of the failure survives in the DBException.
            throw new DBException( ex.getMessage() );
        }
    }

    public Object clone( )
    {
        // The clone shares the same Data and Selection objects as this query.
        return( new TimeSeriesClusterQuery( this.data, selection, count ) );
    }

    public boolean equals( Object object )
    {
        if ( this == object )
        {
            return( true );
        }
        if ( ! ( object instanceof TimeSeriesClusterQuery ) )
        {
            return( false );
        }
        TimeSeriesClusterQuery that = (TimeSeriesClusterQuery) object;
        // Two queries are equal only if they have the same data, the same selected columns and the
        // same cluster count. All three also feed hashCode.
        return( ( this.data.equals( that.data ) ) &&
                ( this.selection.equals( that.selection ) ) &&
                ( this.count == that.count ) );
    }

    public int hashCode( )
    {
        if ( hc == 0 )
        {
            hc  = this.getClass().hashCode();
            hc ^= data.hashCode();
            hc ^= selection.hashCode();
            hc ^= count;
        }
        return( hc );
    }

    public String toString( )
    {
        StringBuffer sb = new StringBuffer();
        sb.append( "TimeSeries clustering of " );
        sb.append( this.data.getName() );
        sb.append( " (" );
        sb.append( this.data.getTable().size() );
        sb.append( ") into " );
        sb.append( this.count );
        sb.append( " clusters on columns " );
        sb.append( this.selection.toBitstring() );
        return( sb.toString() );
    }
}
