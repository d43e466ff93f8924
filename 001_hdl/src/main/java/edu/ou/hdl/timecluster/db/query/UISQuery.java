/*
 * Answers range-based clustering requests approximately, from a cache and background workers that
 * all instances share through static fields. InitializeStaticFields must run before any process
 * call, because it creates the CUISCache and the TestUISeqTiming handler that process uses. Each
 * process call passes its parameters to the handler, restarts cache and threads when those
 * parameters changed, classifies the move from the previous range, looks up cluster assignments in
 * the cache and returns one (record index, cluster) row per input record. Because the history is
 * static, calls from different instances affect each other's classification.
 */
package edu.ou.hdl.timecluster.db.query;

import edu.ou.hdl.timecluster.core.CUISCache;
import edu.ou.hdl.timecluster.core.ClusterCenterAssignments;
import edu.ou.hdl.timecluster.db.op.operation.KeyValuePair;
import edu.ou.hdl.timecluster.db.op.operation.TestUISeqTiming;

import java.util.Calendar;
import java.util.HashMap;

import oblivion.db.DBException;
import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;
import oblivion.db.Selection;
import oblivion.db.query.Query;

/**
* Represents an approximate clustering query served from the shared cache
*/
public final class UISQuery implements Query
{
	/**
	 * Guard so InitializeStaticFields does its work once; nothing in this class sets it back to
	 * false.
	 */
	private static Boolean iDataInitialized=new Boolean(false);	 
	
	/**
	 * Range and interaction type from the previous process call of any instance;
	 * getInteractionType compares the new range against them.
	 */
	private static int iLastRangeMin=0;
	private static int iLastRangeMax=0;
	private static String iLastInteractionType=null;
	private int iRangeMax=0;
	private int iRangeMin=0;
	private String iInteractionType=null;
	/**
	 * Number of process calls since the last initialisation or parameter change, passed to the
	 * cache search.
	 */
	private static int iInteractionCount=0;
	private static CUISCache iVisitFreqQuadTreeNode=null;
	
	//Since the cache should be common to all queries (global)
	//We make it as a responsibility of UIS Query to store and Pass the references
	
	public static TestUISeqTiming iBackGroundThreadhandler=null;
	
	/**
	 * process dereferences the handler and cache created here. The cache priority is seeded with
	 * the current time for both time arguments and 0 as the count, and the history starts as
	 * DragForwards on range (0, 0).
	 */
	public static void InitializeStaticFields()
	{
	    if ( iDataInitialized )
        {
            return;
        }
		iVisitFreqQuadTreeNode=new CUISCache();

		Calendar c= Calendar.getInstance();
		long initiationIssueTime=c.getTimeInMillis();
		iVisitFreqQuadTreeNode.calculateInitialPriority(initiationIssueTime,initiationIssueTime,0);
		System.out.println("Done Calculating Priority"+iVisitFreqQuadTreeNode.getQueueSize());
		iLastInteractionType=new String("DragForwards");
		 iLastRangeMin=0;
         iLastRangeMax=0;
         iInteractionCount=0;
		iBackGroundThreadhandler=new TestUISeqTiming(iVisitFreqQuadTreeNode);
		iBackGroundThreadhandler.startBackgroundThreads();
		iDataInitialized=true;
	}
	
 public    Data iMiningData;
  
  public    Selection iSelectedAttributeIndexes;
  
  public    int iClusterNumber;
  
  public    Schema iClusteringSchema ;

  private transient int hc = 0;
  
 
  
 /**
  * The data is wrapped in a new Data and a new Schema is built from the given schema's attributes;
  * the selection is kept as passed.
  */
 public UISQuery( Data aMiningData, int aRangeMin, int aRangeMax, Selection aSelectedAttributeIndexes, 
          int aClusterNumber, Schema aClusteringSchema )
   {
       this.iMiningData   = new Data( aMiningData );
       this.iSelectedAttributeIndexes = aSelectedAttributeIndexes;
       this.iClusterNumber    = aClusterNumber;
       this.iClusteringSchema = new Schema( aClusteringSchema.getAttributes() );
       iRangeMax=aRangeMax;
       iRangeMin=aRangeMin;
   }
 
  
 
 public    Data getMiningData( )
 {
     return( this.iMiningData );
 }

  
 public    int getClusterNumber( )
 {
     return( this.iClusterNumber );
 }

 public    Schema getClusteringSchema( )
 {
     return( this.iClusteringSchema );
 }
 
 public int getRangeMin()
 {
     return iRangeMin;
     
 }
 
 public int getRangeMax()
 {
     return iRangeMax;
 }
 
 public Selection getSelectedAttributeIndexes()
 {
     return iSelectedAttributeIndexes;
 }
 
/**
 * A drag is any move whose width changes by at most 1: from (10, 20) to (12, 22) both widths are
 * 10, giving DragForwards, and (10, 20) to (10, 21) is also DragForwards because the drag test
 * runs before the stretch test. Only a larger width change reaches the stretch and shrink cases,
 * for example (10, 20) to (10, 25) is StretchForwards. An unchanged range repeats the previous
 * type; anything else is Undefined.
 */
private String getInteractionType(int min,int max)
{
    String interaction=new String("");
    if(((Math.abs( max-min-(iLastRangeMax-iLastRangeMin)))<=1)&&(max>iLastRangeMax))
    {
        interaction= "DragForwards";      
    }
    else if(((Math.abs( max-min-(iLastRangeMax-iLastRangeMin)))<=1)&&(max<iLastRangeMax))
    {
        interaction= "DragBackwards";      
    }
    else if((min==iLastRangeMin)&&(max>iLastRangeMax))
    {
        interaction= "StretchForwards";   
    }
    else if(min==iLastRangeMin&&(max<iLastRangeMax))
    {
        interaction= "ShrinkBackwards";   
    }
    else if(max==iLastRangeMax&&(min>iLastRangeMin))
    {
        interaction= "ShrinkForwards";
    }
    else if(max==iLastRangeMax&&(min<iLastRangeMin))
    {
        interaction= "Stretchbackwards";
    }
    else if(max==iLastRangeMax&&(min==iLastRangeMin))
    {
        interaction= iLastInteractionType;
    }
   else
    {
    interaction= "Undefined";
    }
  
  return interaction;
  
}
 
 public CUISCache getCacheTreeNodeRef()
 {
     return iVisitFreqQuadTreeNode;
     
 }
 
 // from Requestor interface...

 /**
  * {@inheritDoc}
  * Writes nothing for this query.
  */
 public void describe( )
 {
 
  }
 
  /**
  * {@inheritDoc}
  * Returns the approximate cluster assignment of each record,
  * looked up in the shared cache. Records without an assignment
  * get cluster -1.
  */ 
 public Data process( )
 {
     try
     {
       
    		// A true result from setParameters triggers a full restart: the old threads stop, the
    		// cache is reset and reseeded, history returns to DragForwards on (0, 0), and a new
    		// handler receives the parameters before its threads start.
    		Boolean  paramsChanged=iBackGroundThreadhandler.setParameters(iMiningData,iClusteringSchema, iClusterNumber,iSelectedAttributeIndexes);
    	 //Check if parameters have changed or Not
    	 if (paramsChanged)
    	 {
    	  System.out.println("Parameters Changed DHens");
    	  
    	  iBackGroundThreadhandler.stopBackGroundThreads();
    	  iVisitFreqQuadTreeNode.resetCache();
          Calendar c= Calendar.getInstance();
          long initiationIssueTime=c.getTimeInMillis();
          iVisitFreqQuadTreeNode.calculateInitialPriority(initiationIssueTime,initiationIssueTime,0);
          System.out.println("Done Calculating Priority"+iVisitFreqQuadTreeNode.getQueueSize());
          iLastInteractionType=new String("DragForwards");
          iLastRangeMin=0;
          iLastRangeMax=0;
          iInteractionCount=0;
        iBackGroundThreadhandler=new TestUISeqTiming(iVisitFreqQuadTreeNode);
        iBackGroundThreadhandler.setParameters(iMiningData,iClusteringSchema, iClusterNumber,iSelectedAttributeIndexes);
        iBackGroundThreadhandler.startBackgroundThreads();;
    	}
        
        String interactionType=getInteractionType(iRangeMin,iRangeMax);
        if(interactionType==null)
        {
            System.out.println("WHAT??");
        }
         iInteractionType=interactionType;
        Calendar c= Calendar.getInstance();
        long eventTimeOfQuery=c.getTimeInMillis();
        long lastEventTimeofQuery=0;
        long timeDiffQuery=eventTimeOfQuery-lastEventTimeofQuery;
        // The search gets the query time for both time arguments and the range with max before
        // min.
        ClusterCenterAssignments data =iVisitFreqQuadTreeNode.SearchClusterResult(eventTimeOfQuery,eventTimeOfQuery,iRangeMax,iRangeMin,interactionType,iInteractionCount);
        System.out.println("after "+iInteractionCount+","+iRangeMin+","+iRangeMax+","+iInteractionType);
        if(data==null)
        {
            System.out.println("Return Result is Null");
       }
        else
        {
            System.out.println("YAY!!! WE HAVE DATA ");
        }
        // History is updated only after the search, so the next call classifies its move against
        // this call's range and type.
        iInteractionCount++;
        iLastRangeMin=iRangeMin;
        iLastRangeMax=iRangeMax;
        iLastInteractionType=interactionType;
       
        //we have to process the result now
        HashMap<Integer,Integer> clusterNumbers=(data==null)?new HashMap<Integer,Integer>():data.clusterAssignments();
        MemoryTable   table  = new MemoryTable( KeyValuePair.SCHEMA );
        Integer clusterNumber=new Integer(-1);
        
        // Row keys are positions 0 to size-1 in the mining data's table; a position with no entry
        // in the map gets -1.
        for(int index=0;index<iMiningData.getTable().size();index++ )
        {
            // create a record containing a tuple identifier and it's cluster
            Record r = new Record( table.getSchema(), false );
            clusterNumber=  clusterNumbers.get(new Integer(index)) ;
            
            if(clusterNumber==null)
            {
                clusterNumber=new Integer(-1);
            }
            r.setObject( 0, new Integer(index) );
            r.setObject( 1, new Integer(clusterNumber.intValue()) );
            table.add( r );
        }
        // The result carries the fixed name APPROXCLUSTERS rather than the input's name.
        return( new Data( table, "APPROXCLUSTERS" ) );
     }
     catch ( Exception ex )
     {
         throw new DBException( ex.getMessage() );
     }
 }
 
 /**
  * Static entry for filling the shared cache from outside a query; the cache call takes max before
  * min.
  */
 public static void insertInCache(ClusterCenterAssignments aData,Integer aMin,Integer aMax)
 {
     iVisitFreqQuadTreeNode.insertIntoCache(aData,aMax,aMin);

 }

 public Object clone( )
 {
     return( new UISQuery( this.iMiningData, iRangeMin, iRangeMax, iSelectedAttributeIndexes, 
             iClusterNumber, iClusteringSchema ) );
 }

 public boolean equals( Object object )
 {
     if ( this == object )
     {
         return( true );
     }
     if ( ! ( object instanceof UISQuery ) )
     {
         return( false );
     }
     UISQuery that = (UISQuery) object;
     // Equality also needs equal ranges, and hashCode mixes those same ranges with the data, so
     // equal queries hash alike.
     return( (this.iRangeMin==that.iRangeMin) && (this.iRangeMax==that.iRangeMax )&&
             ( this.iMiningData.equals( that.iMiningData ) ) &&
             ( this.iSelectedAttributeIndexes.equals( that.iSelectedAttributeIndexes ) ) &&
             ( this.iClusterNumber == that.iClusterNumber )  &&
             ( this.iClusteringSchema.equals( that.iClusteringSchema ) ));
 }

 public int hashCode( )
 {
     Integer min=new Integer(iRangeMin);
     Integer max=new Integer(iRangeMax);
     if ( hc == 0 )
     {
         hc  = this.getClass().hashCode();
         hc ^= iMiningData.hashCode();
         hc ^= min.hashCode();
         hc ^= max.hashCode();
         
     }
     return( hc );
 }

 public String toString( )
 {
     StringBuffer sb = new StringBuffer();
     sb.append( "Approximate Clustering on Input Data  " );
     sb.append( this.iMiningData.getName() );
     sb.append( " (" );
     sb.append( this.iMiningData.getTable().size() );
     sb.append( ") of " );
     sb.append( this.iRangeMin );
     sb.append( "and" );
     sb.append( this.iRangeMax );
    
     return( sb.toString() );
 }
}
