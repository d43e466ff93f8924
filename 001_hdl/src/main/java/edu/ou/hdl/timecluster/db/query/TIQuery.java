package edu.ou.hdl.timecluster.db.query;

import edu.ou.hdl.timecluster.core.TInteractionType;
import edu.ou.hdl.timecluster.db.op.operation.TIBookKeeping;

import java.util.Calendar;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.query.Query;

/**
* Represents a book keeping query for temporal interactions
*/
public final class TIQuery implements Query
{
 /** the data to be mined     */
 private final Data    data;

 /** the minimum timestamp */
 private final int  min;
 /** the maximum timestamp  */
 private final int max;
 /** the query's hashcode value  */
 private transient int hc = 0;

    

 /**
  * Creates a new <code>TIQuery</code> instance.
  * Creates a query with the specified arguments.
  * 
  * @param data the data set to be queried
  * @param min the minimum timestamp
  * @param max the maximum timestamp
  */
 public TIQuery( Data data, int min, int max )
 {
     // The min and max values are not checked, so min may be greater than max.
     this.data   = data;
     this.min    = min;
     this.max    = max;
 }

 /**
  * Returns the data to be mined
  *
  * @return the data
  */
 public Data getData( )
 {
     return( data );
 }

 /**
  * Returns the min parameter for this query
  *
  * @return the min parameter for this query
  * 
  */
 public int getMin( )
 {
     return( min );
 }

 /**
  * Returns the max parameter for this query
  *
  * @return the max parameter for this query
  * 
  */
 public int getMax( )
 {
     return( max );
 }

    
 // from Requestor interface...

 /**
  * {@inheritDoc}
  * Writes a description of this query to "System.out".
  */
 public void describe( )
 {
     System.out.println( "    Data Mining"                     );
     System.out.println( "      Min     "  + min   );
     System.out.println( "      Max     "  + max    );
     System.out.println( "    MiningData Data"                    );
     System.out.println( "      Name:   " + this.data.getName()   );
     System.out.println( "      Size:   " + this.data.size()      + " records" );
     System.out.println( "      Schema: " + this.data.getSchema() );
 }

 /**
  * {@inheritDoc}
  * Updates the interaction state and returns the book keeping data set.
  * 
  * @return the book keeping data set
  */
 public Data process( )
 {
     try
     {
         // The calendar value is read and thrown away. The timing for the speed comes from
         // System.currentTimeMillis in calcCurrentSpeed.
         Calendar c = Calendar.getInstance();
         c.getTimeInMillis();
         // The speed is measured from the current range before that range is replaced.
         calcCurrentSpeed(max, min);     	
         // The current range is shifted into the previous slot before it is overwritten.
         // calcInteractionType compares the two, so this order matters.
         PREV_MAX = CUR_MAX;
         PREV_MIN = CUR_MIN;
         CUR_MAX = max;
         CUR_MIN = min;
         // The interaction type returned here is discarded. Only the static state changes it makes
         // persist.
         calcInteractionType(max, min);
         TIBookKeeping table = new TIBookKeeping( this.data, min, max );
         String      name  = this.data.getName();
         int         version = this.data.getVersion();
         return( new Data( table, name, version ) );
     }
     catch ( Exception ex )
     {
         throw new DBException( ex.getMessage() );
     }
 }

 
 /**
  * the maximum of the current range
  */
 private static transient int CUR_MAX;
 /**
  * the minimum of the current range
  */
 private static transient int CUR_MIN;
 
 /**
  * the maximum of the previous range
  */
 private static transient int PREV_MAX;
 
 /**
  * the minimum of the previous range
  */
 private static transient int PREV_MIN;
 
 /**
  * This starts at 0, so the first speed is divided by the full epoch time in milliseconds.
  */
 private static transient long CUR_TIME_MILLIS;
 private static transient double CUR_INTERACTION_SPEED;
 /**
  * 
  * @param max the maximum timestamp
  * @param min the minimum timestamp 
  * computes the distance between the current interaction and 
  * last interaction divided by the elapsed time
  */
 private void calcCurrentSpeed( int max,  int min)
 {
	 long t = System.currentTimeMillis();
     // The speed is the Euclidean distance between (max, min) and the stored range, divided by the
     // elapsed milliseconds. For example, moving from (10, 0) to (13, 4) gives 5. Two calls in
     // the same millisecond count as one millisecond apart.
     double speed = Math.pow((max - CUR_MAX) * (max - CUR_MAX) + (min - CUR_MIN) * (min - CUR_MIN), .5);
     speed = speed / Math.max(t - CUR_TIME_MILLIS, 1);
     CUR_TIME_MILLIS = t;
	 CUR_INTERACTION_SPEED = speed;
 }
 
 
 


 /**
  * 
  * @param schema the schema of the resulting data set
  * @param max the maximum timestamp
  * @param min the minimum timestamp 
  * @return a data set of an interaction
  */
 private static Data interactionStatus(Schema schema, int max, int min)
 {
     try
     {
 		   MemoryTable table = new MemoryTable( schema );
 		    // This shifts the range exactly like process does, so calling both for one interaction
 		    // would shift the history twice.
 		    PREV_MAX = CUR_MAX;
  	      PREV_MIN = CUR_MIN;
  	      CUR_MAX = max;
  	      CUR_MIN = min;
   		   TInteractionType temp = calcInteractionType(max, min);
           Record r = new Record( schema, false );
           // Each enum value maps to the same name, except that DragBackWards keeps its capital W.
           if (temp == TInteractionType.DragBackWards){
         	  r.setString(0, "DragBackWards");
           } else if (temp == TInteractionType.DragForwards){
         	  r.setString(0, "DragForwards");
           } else if (temp == TInteractionType.StretchBackwards){
         	  r.setString(0, "StretchBackwards");
           } else if (temp == TInteractionType.StretchForwards){
         	  r.setString(0, "StretchForwards");
           } else if (temp == TInteractionType.ShrinkBackwards){
         	  r.setString(0, "ShrinkBackwards");
           } else if (temp == TInteractionType.ShrinkForwards){
         	  r.setString(0, "ShrinkForwards");
           } else if (temp == TInteractionType.Stopped){
         	  r.setString(0, "Stopped");
           } else if (temp == TInteractionType.Undefined){
         	  r.setString(0, "Undefined");
           }
           // This writes the speed from the last calcCurrentSpeed call, which this method does not
           // update itself.
           r.setDouble(1, CUR_INTERACTION_SPEED);
           table.addWithID( r );
           return( new Data( table, "InteractionStatus", 1 ) );
     }
     catch ( Exception ex )
     {
         throw new DBException( ex.getMessage() );
     }
     }
 
 /**
  * 
  * @param max the maximum timestamp
  * @param min the minimum timestamp 
  * @return the interaction type of the current interaction
  */
 private static TInteractionType calcInteractionType( int max,  int min)
 {
	 	// The result depends only on the static PREV and CUR fields. The max and min parameters
	 	// are not read.
	 	TInteractionType temp;
	    // A drag means both ends moved the same way and the width is unchanged. For example,
	    // [0,10] to [5,15] is DragForwards. When ends move in different directions, or the width
	    // changes with neither end fixed, the result is Undefined.
	    if       (PREV_MAX < CUR_MAX && PREV_MIN < CUR_MIN &&
		      Math.abs(PREV_MAX - PREV_MIN) == Math.abs(CUR_MAX - CUR_MIN)) 
		      {temp = TInteractionType.DragForwards;}
	    else if ((PREV_MAX > CUR_MAX && PREV_MIN > CUR_MIN) &&
	    	      Math.abs(PREV_MAX - PREV_MIN) == Math.abs(CUR_MAX - CUR_MIN)) 
	    	      {temp = TInteractionType.DragBackWards;}
	    else if (PREV_MIN == CUR_MIN && PREV_MAX < CUR_MAX) {temp = TInteractionType.StretchForwards;}
	    else if (PREV_MIN == CUR_MIN && PREV_MAX > CUR_MAX) {temp = TInteractionType.ShrinkBackwards;}
	    else if (PREV_MAX == CUR_MAX && PREV_MIN > CUR_MIN) {temp = TInteractionType.StretchBackwards;}
	    else if (PREV_MAX == CUR_MAX && PREV_MIN < CUR_MIN) {temp = TInteractionType.ShrinkForwards;}
	    else if (PREV_MAX == CUR_MAX && PREV_MIN == CUR_MIN) {temp = TInteractionType.Stopped;}
	    else {temp = TInteractionType.Undefined;}
	    return temp;
 }
 
 

 /**
  * {@inheritDoc}
  * Returns a copy of this query.
  * 
  * @return a copy of this query
  */
 public Object clone( )
 {
     return( new TIQuery( this.data, this.min, this.max ) );
 }

 /**
  * {@inheritDoc}
  * Determines query equality.
  * 
  * @param object the query with which this query is being compared
  * @return true if object is a <code>TIQuery</code>,
  * is on the same data, and all of the parameters
  * of this query and the specified query match
  */
 public boolean equals( Object object )
 {
     if ( this == object )
     {
         return( true );
     }
     if ( ! ( object instanceof TIQuery ) )
     {
         return( false );
     }
     TIQuery that = (TIQuery) object;
     return( ( this.data.equals( that.data ) ) &&
           
    		 ( this.min == that.min ) &&
    		 ( this.max == that.max ) 
          );
 }

  /**
	 * {@inheritDoc}
	 * Returns a hash code value for this object.
	 * 
	 * @return a hash code value for this object
	 */
 public int hashCode( )
 {
     // Only data is hashed, so queries that differ only in min or max collide, although they are
     // still consistent with equals.
     if ( hc == 0 )
     {
         hc  = this.getClass().hashCode();
         hc ^= data.hashCode();
     }
     return( hc );
 }

 /**
  * {@inheritDoc}
  * Generates a one-line, textual description of this query.
  * 
  * @return a one-line, textual description of this query
  */
 public String toString( )
 {
     StringBuffer sb = new StringBuffer();
     sb.append( "Book Keeping of Temporal Interactions  " );
     sb.append( this.data.getName() );
     sb.append( " (" );
     sb.append( this.data.getTable().size() );
     sb.append( ") of " );
     sb.append( this.min );
     // No spaces are placed around "and", so the numbers run into the word.
     sb.append( "and" );
     sb.append( this.max );
    
     return( sb.toString() );
 }
}
