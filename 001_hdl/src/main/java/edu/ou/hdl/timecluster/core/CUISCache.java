/*
 * Caches clustering results for integer ranges (min, max) within 0..364 and keeps a priority queue
 * of ranges still to be computed, so a worker can take the most promising range next.
 * SearchClusterResult answers from the exact cache, then from the nearest cached range in an
 * R-tree, and on every path raises the priority of the requested range or its neighbours through
 * calcBoostedPriority. The queue is a TreeMap from priority to a bucket of ranges, mirrored by a
 * range-to-priority map and a map of queued range entries; reEnterWithNewPriority moves a range
 * between buckets and GetNextFromGlobalQ pops from the highest bucket. calculateInitialPriority
 * fills the queue first, and insertIntoCache stores each finished result and indexes it for
 * nearest-neighbour lookup.
 */
package edu.ou.hdl.timecluster.core;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;
import com.infomatiq.jsi.rtree.RTree;

import gnu.trove.TIntProcedure;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Implements TIntProcedure so the cache itself is the callback for RTree.nearest; execute records
 * the found id in iNNRangeID.
 */
public final class CUISCache implements TIntProcedure {
	
	/**
	 * Used for integer centroids as floor(THIRD * (a + b + c)); for the root triangle THIRD * 364
	 * gives 121 and THIRD * 728 gives 242.
	 */
	private static final double THIRD = 0.3333333333;
	
	/**
	 * Domain bounds, 0..364 on both axes; a range is treated as the point (min, max), with min on
	 * X and max on Y.
	 */
	private final Integer iRangeMinX;
	private final Integer iRangeMaxX;
	private final Integer iRangeMinY;
	private final Integer iRangeMaxY;
	/**
	 * Step between neighbouring ranges; the constructor stores just 1, so every step and max
	 * alignment works in units of 1.
	 */
	private final Vector<Integer> iResolutions;
	/**
	 * Smallest span: SearchClusterResult rejects max - min below 10 + step, and alignment code
	 * keeps max - min - 10 a multiple of the step.
	 */
	private final Integer iLowestRangeSize ;
	/**
	 * Depth limit of the triangle subdivision used for seeding and boosting priorities, computed
	 * in the constructor.
	 */
	private final Integer iNumSubSpaceFillers;
	
	/**
	 * Corners (0,0), (0,364), (364,364) of the triangle holding every range with min <= max;
	 * calculateInitialPriority queues its centroid first.
	 */
	private CVertex[] iVertices;
	
	//Unified Queue Vars
	private  TreeMap<Double, HashSet> iUnifiedClusteringQueueOrig2; 
	/**
	 * iUnifiedClusteringQueueOrig2 maps a priority to the bucket of ranges holding it, and this
	 * map records each queued range's current key so its bucket can be found; both change together
	 * under the queue lock, and a range leaves this map once GetNextFromGlobalQ pops it.
	 */
	private HashMap<CBasicRange, Double> iUnifiedClusteringMap ;
	/**
	 * Latest entry for every range that has been queued, keyed by range; reEnterWithNewPriority
	 * ignores ranges with no entry here.
	 */
	private HashMap<CBasicRange, CNewPriorityRange> iCurrentlyQueuedRanges ;
	
	//Cache Vars
	private String iLastInteractionType;
	/**
	 * Priority added to each directional neighbour, and the scale of boosts along the triangle
	 * descent.
	 */
	private final Double iBoostCNST;
	/**
	 * Next R-tree id; ids start at 0, so -1 in iNNRangeID can mean no hit.
	 */
	private Integer iIDGenerator;
	private HashMap<CBasicRange, ClusterCenterAssignments> iCachedClusterResult; //stores mining results
	/**
	 * Holds each cached range as a degenerate rectangle at point (min, max) so RTree.nearest can
	 * find the closest cached range.
	 */
	private RTree iNNQueryTree;
	/**
	 * Translates an R-tree id back to its range, since the tree only reports ids.
	 */
	private HashMap<Integer, CBasicRange> iIDToRangeMap;
	/**
	 * Set by execute during a nearest search; -1 means nothing was found, and SearchClusterResult
	 * resets it to -1 after each use.
	 */
	private Integer iNNRangeID;
	private Integer iNeighborOverlap ;
	private Double iDistanceDampingFactor;
	private Double iNeighborDensityThreshold;
	/**
	 * All-ones kernel of length 80, so convolve counts hits among the last 80 searches.
	 */
	private final Integer [] KInputSignal;
	private final Integer KKernelSize = new Integer (80) ;
	private final Double KEMAMultiplier;
	/**
	 * One entry per SearchClusterResult call that passes the size check: 1 for an exact or
	 * neighbour hit, 0 for a miss; cleared only by resetCache.
	 */
	private ArrayList<Integer> iImpulseResp;
    /**
     * Distance in (min, max) space below which the triangle descent stops boosting; also sets
     * iNumSubSpaceFillers.
     */
    private final Integer iNeighborDistanceThreshold;
    /**
     * Search radius for RTree.nearest, so only a cached range within distance 1 of the request
     * counts as a neighbour hit.
     */
    private final Float iQueryResultDistanceThreshold;
	
	/**
	 * iNumSubSpaceFillers is computed from iRangeMaxX and iNeighborDistanceThreshold, so those two
	 * must be assigned before that step.
	 */
	public CUISCache (){
		KInputSignal = new Integer [KKernelSize];
		KEMAMultiplier = new Double(2.0/(KKernelSize+1));
		for (int index = 0; index < KKernelSize ; index++){
			KInputSignal[index] = new Integer(1);
		}
		iImpulseResp = new ArrayList<Integer>();
		
		iBoostCNST = 0.1;
		iNeighborDistanceThreshold = 81;
		iQueryResultDistanceThreshold = 1f;
		
		iRangeMinX = 0;
		iRangeMaxX = 364;
		iRangeMinY = 0;
		iRangeMaxY = 364;
		
		iResolutions = new Vector<>();
		iResolutions.addElement(new Integer(1));
				
		iLowestRangeSize = new Integer(10);
		
		iUnifiedClusteringQueueOrig2 = new TreeMap<Double, HashSet>();
		iUnifiedClusteringMap = new HashMap<>();
		iCurrentlyQueuedRanges = new HashMap<>();
		
		iCachedClusterResult = new HashMap<>();
		iIDGenerator = new Integer(0);
		
		iNNQueryTree = new RTree();
		iNNQueryTree.init(new Properties());
		iIDToRangeMap = new HashMap<>();
		iNNRangeID = new Integer(-1);
		iNeighborOverlap = new Integer(2);
		iDistanceDampingFactor = new Double(0.99);
		iNeighborDensityThreshold = new Double(0.1);

		//calculate number filler points in TSF tree
		double numIt = Math.log10((4.472*iRangeMaxX)/(3.0*iNeighborDistanceThreshold))/Math.log10(2.0);
		// log2(4.472 * 364 / (3 * 81)) = log2(1627.8 / 243) ≈ log2(6.70) ≈ 2.74, truncated to 2
		// and plus 1, so the subdivision depth is 3.
		iNumSubSpaceFillers = new Integer((int)numIt + 1);
		System.out.println("The level is:" + iNumSubSpaceFillers);
		
		iLastInteractionType = new String ("DragForwards");
		
		iVertices = new CVertex[3];
		Integer x1 = iRangeMinX;
		Integer y1 = iRangeMinY;
		Integer x2 = iRangeMinX;
		Integer y2 = iRangeMaxY;
		Integer x3 = iRangeMaxX;
		Integer y3 = iRangeMaxY;
		
		iVertices [0] = new CVertex (x1,y1);
		iVertices [1] = new CVertex (x2,y2);
		iVertices [2] = new CVertex (x3,y3); 
	}
	
	public CVertex [] getVertices (){
		return iVertices;
	}
	
	public int currentlyQueuedRangesSize (){
		int size  = Integer.MAX_VALUE;
		synchronized (iCurrentlyQueuedRanges){
			size = iCurrentlyQueuedRanges.size();
		}
		return size;
	}
	
	/**
	 * Empties queue, maps, cache and hit history and replaces the R-tree with a fresh one,
	 * restarting ids at 0; the fixed configuration fields keep their values.
	 */
	public void resetCache(){
		iImpulseResp.clear();
		iUnifiedClusteringQueueOrig2.clear();
		iUnifiedClusteringMap.clear();
		
		iCurrentlyQueuedRanges.clear();
		
		iCachedClusterResult.clear();
		iIDGenerator = 0;
		iNNQueryTree = new RTree();
		iNNQueryTree.init(new Properties());
		iIDToRangeMap.clear();
		iNNRangeID = -1;
		iLastInteractionType = "DragForwards";
	}
	
	/**
	 * Moves a range to the bucket keyed by aNP.calculatePriority(). It does nothing when the range
	 * has no entry in iCurrentlyQueuedRanges or no key in iUnifiedClusteringMap, the latter once
	 * GetNextFromGlobalQ has popped it. Removal from the old bucket relies on the HashSet finding
	 * an element equal to aNP, and the old bucket may be left empty, which GetNextFromGlobalQ
	 * handles.
	 */
	public void reEnterWithNewPriority (CNewPriorityRange aNP){
		CBasicRange bR = new CBasicRange (aNP.min(), aNP.max());
		Double oldKeyVal = null;
		Double newKeyVal = new Double (aNP.calculatePriority());
		
		if (getFromClusteringRangesAdded (bR) == null){
			System.out.println("Already Calculated: " + bR.toString());
			return;
		}
		
		// The map lock is nested inside the queue lock here and in GetNextFromGlobalQ, so a pop
		// cannot run between reading the old key and moving the range.
		synchronized (iUnifiedClusteringQueueOrig2){
			//find inside which queue he is located. change his priority!
			synchronized (iUnifiedClusteringMap){
				oldKeyVal = iUnifiedClusteringMap.get(bR);
			}
			if (oldKeyVal == null){
				System.out.println("Already Calculated1: " + bR.toString());
				return;
			}
			//oldKeyVal is the old key. remove old object from corresponding old queue
			if (iUnifiedClusteringQueueOrig2.get(oldKeyVal) != null){
				(iUnifiedClusteringQueueOrig2.get(oldKeyVal)).remove(aNP);
			}
			synchronized (iUnifiedClusteringMap){
				iUnifiedClusteringMap.put(bR, newKeyVal);
			}
			//place into correct new queue
			if (iUnifiedClusteringQueueOrig2.get(newKeyVal) != null){
				// The bucket is changed in place; the put stores the same set again.
				HashSet tempHs = iUnifiedClusteringQueueOrig2.get(newKeyVal);
				tempHs.add(aNP);
				iUnifiedClusteringQueueOrig2.put(newKeyVal, tempHs);
			}
			else {
				HashSet hS = new HashSet ();
				hS.add(aNP);
				iUnifiedClusteringQueueOrig2.put(newKeyVal, hS);
			}
		}		
	}
	
	/**
	 * Returns the cached result for the clamped range, else the result of a cached range within
	 * distance 1, else null. Every path past the size check appends a hit flag, prints
	 * eventTime,min,max,code,hits,hitRate with code 2 for an exact hit, 3 for a neighbour hit and
	 * 4 for a miss, then boosts neighbours by interaction type. Exceptions are printed and the
	 * current data returned.
	 */
	public ClusterCenterAssignments SearchClusterResult (Long aEventTime, Long aIssueTime, Integer aMax, Integer aMin, String aInteractionType, Integer aInteractionNumber) {
		
		ClusterCenterAssignments data = null;
		
		// Clamping example: (-5, 400) becomes (0, 364).
		if (aMin < iRangeMinX){
			aMin = iRangeMinX;
		}
		
		if (aMax > iRangeMaxY){
			aMax = iRangeMaxY;
		}
		
		// Checked before any state changes: (5, 15) has span 10, below 10 + 1, so null is returned
		// with no hit recorded.
		if ((aMax-aMin) < iLowestRangeSize+iResolutions.get(iResolutions.size()-1)){
			return null;
		}

		try {
			CBasicRange rangeVertex = new CBasicRange (aMin, aMax);
			try {
				synchronized (iCachedClusterResult){
					data = iCachedClusterResult.get(rangeVertex);
				}
			} catch (Exception ex){
				ex.printStackTrace();
			}
			// An exact hit leaves the range's own queue entry untouched and only boosts its
			// neighbours.
			if (data != null) {				
				iImpulseResp.add(new Integer(1));
				Double cVal = convolve();
				Double mAVal = movingAverage();
				System.out.println("" + aEventTime + ',' + aMin + ',' + aMax + ',' + 2 + ',' + cVal + ',' + mAVal);
				calcBoostedPriority(aMin, aMax, aIssueTime, aEventTime, 0, aInteractionType);
			} else {
				// On a miss, ask the R-tree for a cached range within distance 1; execute stores
				// its id in iNNRangeID.
				getNearestNeighborFromQueryTree (rangeVertex);
				if (iNNRangeID != -1) {
					CBasicRange bR = null;
					synchronized (iIDToRangeMap){
						bR = iIDToRangeMap.get(iNNRangeID);
						// Computed only for the log line; (100,150) against (100,151) gives 1.
						double dist =  Math.pow(Math.pow((rangeVertex.min()-bR.min()),2) + Math.pow((rangeVertex.max()-bR.max()),2),0.5);
						System.out.println("NN From " + rangeVertex.toString() + " To:" + bR.toString() + " dist: " + dist);
					}					
					synchronized (iCachedClusterResult){
						data = iCachedClusterResult.get(bR);
					}					
					// Reset so the next search cannot reuse this id.
					iNNRangeID = -1;
				}
				
				if (data != null) {
					Calendar c = Calendar.getInstance();

					// A fresh entry with priority 1.0 replaces the range's bucket key; if the
					// range was already popped, reEnterWithNewPriority leaves the queue alone, but
					// the entry is still stored in iCurrentlyQueuedRanges.
					CNewPriorityRange nP = new CNewPriorityRange (new Long (c.getTimeInMillis()), new Long (aEventTime), new Integer (aMin), new Integer (aMax), new Boolean (Boolean.TRUE));
					nP.addToCurrentPriority(1.0);
					this.reEnterWithNewPriority(nP);
					this.AddToClusteringRangesAdded (nP);
					iImpulseResp.add(new Integer(1));
					Double cVal = convolve();
					Double mAVal = movingAverage();
					System.out.println("" + aEventTime + ',' + aMin + ',' + aMax + ',' + 3 + ',' + cVal + ',' + mAVal);
					calcBoostedPriority(aMin, aMax, aIssueTime, aEventTime, 0, aInteractionType);
				} else {	
					//add the new range into unified priority queue
					Calendar c = Calendar.getInstance();

					CNewPriorityRange nP = new CNewPriorityRange (new Long (c.getTimeInMillis()), new Long (aEventTime), new Integer (aMin), new Integer (aMax), new Boolean (Boolean.TRUE));
					nP.addToCurrentPriority(1.0);
					this.reEnterWithNewPriority(nP);
					this.AddToClusteringRangesAdded (nP);
					
					// A miss is recorded as 0, which lowers the moving average.
					iImpulseResp.add(new Integer(0));
					Double cVal = convolve();
					Double mAVal = movingAverage();
					System.out.println("" + aEventTime + ',' + aMin + ',' + aMax + ',' + 4 + ',' + cVal + ',' + mAVal);
					calcBoostedPriority(aMin, aMax, aIssueTime, aEventTime, 0, aInteractionType);
				}
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Sums the last min(n+1, 80) hit/miss flags against the all-ones kernel, where n is size-1,
	 * newest first.
	 */
	private Double convolve (){
		Double yN = new Double (0.0);
		int n = iImpulseResp.size()-1;
		// With flags [1,0,1], n is 2 and size 3, giving 2.0; after more than 80 searches only the
		// newest 80 count.
		int size = n < KKernelSize ? n+1 : KKernelSize;
		for (int k = 0; k < size; k++){
			yN += KInputSignal[k]*iImpulseResp.get(n-k);
		}
		return yN;
	}
	
	/**
	 * Mean of the same window as convolve().
	 */
	private Double movingAverage (){
		Double yN = new Double (0.0);
		int n = iImpulseResp.size()-1;
		int size = n < KKernelSize ? n+1 : KKernelSize;
		for (int k = 0; k < size; k++){
			yN += iImpulseResp.get(n-k);
		}
		// Both calls follow an append, so size is at least 1; for [1,0,1] the result is 2/3.
		yN = yN/size;
		return yN;
	}
	
	/**
	 * Collects two lists of queued, uncached ranges reached by stepping one resolution at a time
	 * from (aMin, aMax): for drags the window shifted forward then backward at the same width, for
	 * the end the max moved up then down, for the start the min moved up then down. Types match
	 * ignoring case; any other type yields an empty list. Each outer loop ends by adding its list,
	 * running the inner loop, adding that list and breaking.
	 */
	private ArrayList<ArrayList<CNewPriorityRange>> getInteractionNeighborsAllWayBD (Integer aMin, Integer aMax, Integer aResolutionValue, String aCurInteractionType){
		
		ArrayList<ArrayList<CNewPriorityRange>> nearestNeighborRanges = new ArrayList <ArrayList<CNewPriorityRange>> ();
		Integer count = new Integer(0);
		
		if (aCurInteractionType.equalsIgnoreCase("DragForwards") || aCurInteractionType.equalsIgnoreCase("DragBackwards")) {
			ArrayList<CNewPriorityRange> dragForwards = new ArrayList<CNewPriorityRange> ();
			for (int index = 0; ;index++){
				// From (100,150) with step 1 this tries (101,151) up to (314,364), 214 candidates.
				if ((aMax.intValue() + (index+1)*aResolutionValue.intValue()) <= iRangeMaxX.intValue()){							
					CBasicRange temp = new CBasicRange (
							new Integer(aMin.intValue()+ (index+1)*aResolutionValue.intValue()), 
							new Integer(aMax.intValue() + (index+1)*aResolutionValue.intValue()));
					
					CNewPriorityRange nP = getFromClusteringRangesAdded(temp);
					ClusterCenterAssignments temp1 = null;
					synchronized (iCachedClusterResult){
						temp1 = iCachedClusterResult.get(temp);
					}
					
					// Only ranges still held in iCurrentlyQueuedRanges and without a cached result
					// are kept.
					if (temp1 == null && nP != null){
						dragForwards.add(nP);
						count ++;
					}					
				} else {
					
					nearestNeighborRanges.add(dragForwards);
					
					ArrayList<CNewPriorityRange> dragBackwards = new ArrayList<CNewPriorityRange> (); 
					
					for (int index2 = 0; ;index2++){
						// Backward shifts stop at min 0: from (100,150) that is (99,149) down to
						// (0,50), 100 candidates.
						if (aMin.intValue()-(index2+1)*aResolutionValue.intValue() >= 0){
							CBasicRange temp = new CBasicRange (
									new Integer (aMin.intValue()-(index2+1)*aResolutionValue.intValue()),
									new Integer (aMax.intValue()-(index2+1)*aResolutionValue.intValue()));
							
							CNewPriorityRange nP = getFromClusteringRangesAdded(temp);
							ClusterCenterAssignments temp1 = null;
							synchronized (iCachedClusterResult){
								temp1 = iCachedClusterResult.get(temp);
							}
							
							if (temp1 == null && nP != null){
								dragBackwards.add(nP);
								count++;
							}
							
						} else {
							nearestNeighborRanges.add(dragBackwards);
							break;
						}
					}
					break;
				}
			}

		} 
		
		if (aCurInteractionType.equalsIgnoreCase("StretchForwards") || aCurInteractionType.equalsIgnoreCase("ShrinkBackwards")) {
			ArrayList<CNewPriorityRange> stretchForward = new ArrayList<CNewPriorityRange> ();
			Integer val = new Integer (0);
			for (int index = 0; ;index++){
				val = (index+1)*aResolutionValue.intValue();
				// Strict bound, so max stops at 363 here while the drag loop reaches 364; from
				// (100,150) max runs 151..363.
				if ((aMax.intValue() + val.intValue()) < iRangeMaxX.intValue()){
					CBasicRange temp = new CBasicRange (aMin, new Integer(aMax.intValue() + val.intValue()));
					
					CNewPriorityRange nP = getFromClusteringRangesAdded(temp);
					ClusterCenterAssignments temp1 = null;
					synchronized (iCachedClusterResult){
						temp1 = iCachedClusterResult.get(temp);
					}
					
					if (temp1 == null && nP != null){
						stretchForward.add(nP);
						count ++;
					}					
				} else {
					nearestNeighborRanges.add(stretchForward);
					
					ArrayList<CNewPriorityRange> shrinkBackward = new ArrayList<CNewPriorityRange> ();
					val = new Integer (0); 
					
					for (int index4 = 0; ;index4++){
						val = (index4+1)*aResolutionValue.intValue();
						// Max shrinks while the span stays above 10; from (100,150) that is max
						// 149 down to 111.
						if (aMax.intValue() - val.intValue() > aMin.intValue() + iLowestRangeSize.intValue()){
							CBasicRange temp = new CBasicRange (
									aMin, 
									new Integer (aMax.intValue() - val.intValue()));
							
							CNewPriorityRange nP = getFromClusteringRangesAdded(temp);
							ClusterCenterAssignments temp1 = null;
							synchronized (iCachedClusterResult){
								temp1 = iCachedClusterResult.get(temp);
							}
							
							if (temp1 == null && nP != null){
								shrinkBackward.add(nP);
								count++;
							}
							
						} else {
							nearestNeighborRanges.add(shrinkBackward);
							break;
						}
					}
					break;
				}
			}
		}
		
		if (aCurInteractionType.equalsIgnoreCase("ShrinkForwards") || aCurInteractionType.equalsIgnoreCase("Stretchbackwards")) {
			ArrayList<CNewPriorityRange> shrinkForward = new ArrayList<CNewPriorityRange> ();
			for (int index = 0; ;index++){
				int val = (index+1)*aResolutionValue.intValue();
				// Min grows while max - min stays at least 10; from (100,150) min runs 101..140.
				if (aMin.intValue() + val <= aMax.intValue() - iLowestRangeSize.intValue()){
					CBasicRange temp = new CBasicRange (
							new Integer (aMin.intValue() + val), 
							aMax);
					
					CNewPriorityRange nP = getFromClusteringRangesAdded(temp);
					ClusterCenterAssignments temp1 = null;
					synchronized (iCachedClusterResult){
						temp1 = iCachedClusterResult.get(temp);
					}
					
					if (temp1 == null && nP != null){
						shrinkForward.add(nP);
						count ++;
					}					
				} else {
					nearestNeighborRanges.add(shrinkForward);
					
					ArrayList<CNewPriorityRange> stretchBackward = new ArrayList<CNewPriorityRange> (); 
					
					for (int index3 = 0; ;index3++){
						int val1 = (index3+1)*aResolutionValue.intValue();
						// Min falls to 0; from (100,150) min runs 99 down to 0.
						if (aMin.intValue() - val1 >= 0){
							CBasicRange temp = new CBasicRange (
									new Integer (aMin.intValue() - val1), 
									aMax);
							
							CNewPriorityRange nP = getFromClusteringRangesAdded(temp);
							ClusterCenterAssignments temp1 = null;
							synchronized (iCachedClusterResult){
								temp1 = iCachedClusterResult.get(temp);
							}
							
							if (temp1 == null && nP != null){
								stretchBackward.add(nP);
								count++;
							}
							
						} else {
							nearestNeighborRanges.add(stretchBackward);
							break;
						}
					}
					break;
				}
			}
		}
		return nearestNeighborRanges;
	}
	
	
	
	private boolean exactRangeMatchFound (Integer aMax, Integer aMin, Integer aResolution){
		
		Integer value = (aMax - aMin - iLowestRangeSize);
		return (value % aResolution == 0)? true: false;
	}
	
	/**
	 * values() is a live view, so it is summed under the queue's lock.
	 */
	public Integer getQueueSize (){
		Collection <HashSet> vals;
		Integer size = new Integer (0);
		synchronized (iUnifiedClusteringQueueOrig2){
			vals = iUnifiedClusteringQueueOrig2.values();
			for (Iterator<HashSet> it = vals.iterator(); it.hasNext();){
				// Empty buckets left behind by reEnterWithNewPriority add 0.
				size += (it.next()).size();
			}
		}
		return size;
	}
	
	/**
	 * Pops one range from the highest-priority bucket and drops its key from
	 * iUnifiedClusteringMap, so later reEnterWithNewPriority calls ignore it. Throws an Exception
	 * with message "CalculationDone" when no bucket remains. Returns null when the top bucket was
	 * empty, after removing that bucket, so a second call can succeed.
	 */
	public CNewPriorityRange GetNextFromGlobalQ () throws Exception {
		CNewPriorityRange nP = null;
		Double keyVal = null;
		
		synchronized (iUnifiedClusteringQueueOrig2){
			if (iUnifiedClusteringQueueOrig2.size() == 0){
				System.out.println("Queue Became Empty");
				throw new Exception ("CalculationDone");
			}
			// lastKey is the largest priority, so higher priorities are served first.
			keyVal = iUnifiedClusteringQueueOrig2.lastKey();
			if (keyVal == null){
				System.out.println("NULL KeyVal");
				return null;
			}
			try {
				// Within a bucket the order is whatever the HashSet iterator yields.
				nP = (CNewPriorityRange) (iUnifiedClusteringQueueOrig2.get(keyVal).iterator().next());
				// Removing the key with its last element keeps emptied buckets from staying in the
				// TreeMap on this path.
				if (iUnifiedClusteringQueueOrig2.get(keyVal).size() == 1){
					iUnifiedClusteringQueueOrig2.remove(keyVal).clear();
				} else {
					iUnifiedClusteringQueueOrig2.get(keyVal).remove(nP);				
				}
				
				synchronized (iUnifiedClusteringMap){
					iUnifiedClusteringMap.remove(new CBasicRange(nP.min(), nP.max()));
				}				
			} catch (NullPointerException ex){
				System.out.println("NULL Pointer Exception");
				return null;
			} catch (NoSuchElementException ex){
				// An empty bucket left by reEnterWithNewPriority lands here; it is dropped and
				// null is returned.
				iUnifiedClusteringQueueOrig2.remove(keyVal).clear();
				return null;
			}
		}
		return nP;
	}
	
	public void removeFromClusteringQueueRanges (CNewPriorityRange aRange) {
		synchronized (iCurrentlyQueuedRanges){
			iCurrentlyQueuedRanges.remove(aRange);
		}
	}
	
	/**
	 * Three-valued: null when the range has no entry in iCurrentlyQueuedRanges, otherwise its
	 * exact-visitation flag.
	 */
	public Boolean IsAddedExactVersion (CBasicRange aP){
		synchronized (iCurrentlyQueuedRanges){
			if (iCurrentlyQueuedRanges.get(aP) != null)
				return iCurrentlyQueuedRanges.get(aP).isExactVisitation();
			return null;
		}
	}	
	
	/**
	 * Stores a new CNewPriorityRange built from aP, replacing any earlier entry for the same
	 * range.
	 */
	public void AddToClusteringRangesAdded (CNewPriorityRange aP){
		synchronized (iCurrentlyQueuedRanges){
			iCurrentlyQueuedRanges.put (new CBasicRange (aP.min(), aP.max()), new CNewPriorityRange (aP));
		}
	}
	
	/**
	 * Returns the stored object itself, so a caller that adds priority to it changes the entry
	 * held in the map.
	 */
	public CNewPriorityRange getFromClusteringRangesAdded (CBasicRange aP){
		synchronized (iCurrentlyQueuedRanges){
			return iCurrentlyQueuedRanges.get(aP);
		}		
	}
	
	/**
	 * Assigns the next id, records id to range, inserts point (aMin, aMax) into the R-tree and
	 * stores the result; arguments come max before min.
	 */
	public void insertIntoCache (ClusterCenterAssignments aMiningResult, Integer aMax, Integer aMin) {
		CBasicRange v = new CBasicRange (aMin, aMax);
		//add range to the nearest-neighbour query tree
		int nextID = -1 ;
		// Taking the id under this lock gives concurrent inserts distinct ids.
		synchronized (iIDToRangeMap){
			nextID = iIDGenerator++;
		}
		
		synchronized (iIDToRangeMap){
			iIDToRangeMap.put (nextID, new CBasicRange (aMin, aMax));
		}
		synchronized (iNNQueryTree){
			iNNQueryTree.add(new Rectangle(aMin, aMax, aMin, aMax), nextID);
		}		
		synchronized (iCachedClusterResult){
			iCachedClusterResult.put(v, aMiningResult);
		}
	}

	/**
	 * Arguments come max before min; only the exact cache is checked, not the R-tree.
	 */
	public Boolean IsClusteringAlreadyCalculated (Integer aMax, Integer aMin) {
		CBasicRange v = new CBasicRange (aMin, aMax);
		synchronized (iCachedClusterResult){
			if (null != iCachedClusterResult.get(v)){
				return new Boolean (true);
			} else {
				return new Boolean (false);
			}		
		}
	}
	
	/**
	 * Raises priorities near the request in two ways: each queued, uncached neighbour along the
	 * interaction direction gets +0.1, and centroids along the triangle descent toward (aMin,
	 * aMax) get graded boosts from getBoostingNNTSF. Every boosted range is re-bucketed and its
	 * stored entry refreshed.
	 */
	public void calcBoostedPriority (int aMin, int aMax, long aIssueTime, long aEventTime, Integer aInteractionIndex, String aCurInteractionType){
		int curLevel = iResolutions.size()-1;
		
		// "Undefined" falls back to iLastInteractionType, which starts as and resets to
		// "DragForwards".
		if (aCurInteractionType.equalsIgnoreCase("Undefined")){
			aCurInteractionType = iLastInteractionType;
		}
		
		// Lowers aMax until max - min - 10 is a multiple of the step; with step 1 it does not
		// move.
		while ((aMax-aMin-iLowestRangeSize) % iResolutions.get(curLevel) != 0){
			aMax -= 1;
		}	
		
		ArrayList<ArrayList<CNewPriorityRange>> bothDirectionRanges = getInteractionNeighborsAllWayBD (aMin, aMax, iResolutions.get(curLevel), aCurInteractionType);
		for (int index = 0; index < bothDirectionRanges.size (); index++){
			ArrayList<CNewPriorityRange> directedRange = bothDirectionRanges.get(index);
			for (int indexK = 0; indexK < directedRange.size(); indexK++){
				directedRange.get(indexK).addToCurrentPriority(iBoostCNST);
				this.reEnterWithNewPriority(directedRange.get(indexK));
				this.AddToClusteringRangesAdded(directedRange.get(indexK));				
			}
		}
		
		//initial triangle is the biggest triangle or the root of the tree!
		Vector<CNewPriorityRange> boostingRanges = new Vector<> ();
		// Same triangle as iVertices, with centroid (121, 242).
		CTriangle initialTriangle = new CTriangle (0, 0, 0, 
				iRangeMaxX, iRangeMaxX, iRangeMaxX, 
				(int)Math.floor(THIRD*(iRangeMaxX)), 
				(int)Math.floor(THIRD*(iRangeMaxX + iRangeMaxX)));
		
		this.getBoostingNNTSF(initialTriangle, boostingRanges, new CBasicRange (aMin, aMax), aIssueTime, aEventTime);
				
		for (int index =0; index < boostingRanges.size(); index++){
			this.reEnterWithNewPriority(boostingRanges.get(index));
			this.AddToClusteringRangesAdded(boostingRanges.get(index));
		}
	}
	
	/**
	 * RTree.nearest passes the nearest entry within distance 1 of point (min, max) to execute; if
	 * none lies that close, iNNRangeID keeps -1.
	 */
	public void getNearestNeighborFromQueryTree (CBasicRange aRangePoint){
		synchronized (iNNQueryTree){
			iNNQueryTree.nearest(new Point (aRangePoint.min(), aRangePoint.max()), this, iQueryResultDistanceThreshold);
		}		
	}
	
	/**
	 * Returning false stops the search after the first id, which stays in iNNRangeID.
	 */
	public boolean execute (int aVal){
		iNNRangeID = aVal;
		return false;
	}
	
	/**
	 * Returns 1 if (px0, py0) and (px1, py1) lie strictly on the same side of the line through
	 * (x0, y0) and (x1, y1), -1 if on opposite sides, and 0 if either touches the line; on a
	 * vertical or horizontal line with both points on it, the result is 1 when neither lies within
	 * the segment's span.
	 */
	private int sameSide(double x0, double y0, double x1, double y1, double px0, double py0, double px1, double py1) {
        // Scalar of ab x ao
        // < ax * ay, bx, by, cx, cy>
        // ab is (bx-ax,by-ay) and ao is (cx-ax,cy-ay)
        // then cross product ab x ao = (bx-ax)*(cy-ay) - (cx-ax)*(by-ay)
        double dx = x1 - x0;
        double dy = y1 - y0;
        double dx1 = px0 - x0;
        double dy1 = py0 - y0;
        double dx2 = px1 - x1;
        double dy2 = py1 - y1;
        // Cross products of the line direction with each point's offset; their signs give the
        // side. Line (0,0)-(0,10): (5,5) gives -50 and (-5,5) gives 50, so -1.
        double c1 = dx*dy1-dy*dx1;
        double c2 = dx*dy2-dy*dx2;
        int sameSide=0;
        if(c1 != 0.0 && c2 != 0.0)
        { 
           sameSide = ((c1 < 0) != (c2 < 0)) ? -1:1; 
        }
        else if(dx == 0.0 && dx1 == 0.0 && dx2 == 0.0)
        {
           sameSide = !isBetween(y0, y1, py0) && !isBetween(y0, y1, py1) ? 1:0;
        }
        else if(dy == 0.0 && dy1 == 0.0 && dy2 == 0.0)
        {
           sameSide = !isBetween(x0, x1, px0) && !isBetween(x0, x1, px1) ? 1:0;
        }
        return sameSide;
    }
	
	/**
	 * Inclusive at both ends and independent of the order of a and b.
	 */
	private boolean isBetween(double a, double b, double c) {
        return a < b ? a <= c && c <= b : b <= c && c <= a;
    }
	
	/**
	 * True when p is on the same side of each edge as the opposite corner, or on an edge's line,
	 * so boundary points count as inside; (100,150) lies in (0,0),(0,182),(182,182).
	 */
	private boolean PointInTriangle(CVertex p, CVertex a, CVertex b, CVertex c) {
        return (sameSide(b.min(),b.max(),c.min(),c.max(),p.min(),p.max(),a.min(),a.max()) >= 0)
            && (sameSide(a.min(),a.max(),c.min(),c.max(),p.min(),p.max(),b.min(),b.max()) >= 0)
            && (sameSide(a.min(),a.max(),b.min(),b.max(),p.min(),p.max(),c.min(),c.max()) >= 0);
    }
	
	/**
	 * Walks down the triangle subdivision from aMidPoint toward aCurPoint. At each triangle it
	 * aligns the centroid to the step and stops once that centroid is within 81 of the point;
	 * otherwise it boosts the centroid's queued entry if uncached and not yet collected, adding it
	 * to aRetPoints. It then steps into the first of four children (corner at vertex 1, middle,
	 * corner at vertex 2, corner at vertex 3) that contains the point.
	 */
	public void getBoostingNNTSF(CTriangle aMidPoint, Vector<CNewPriorityRange> aRetPoints, CBasicRange aCurPoint, long aIssueTime, long aEventTime){
		CTriangle curNNTSFPoint = aMidPoint;
		int count = 0;
		while (true) {
			int min = curNNTSFPoint.getMidX(); 
			int max = curNNTSFPoint.getMidY();
			while ((max-min-iLowestRangeSize) % iResolutions.get(iResolutions.size()-1) != 0){
				max -= 1;
			}	
			double dist = Math.pow (Math.pow ((min - aCurPoint.min()),2) + Math.pow ((max - aCurPoint.max()),2), 0.5) ;
			CBasicRange temp = new CBasicRange (
					new Integer (min), 
					new Integer (max));
			CNewPriorityRange nP = getFromClusteringRangesAdded(temp);
			
			// For (100,150) the root centroid (121,242) is about 94.4 away and is boosted; the
			// child (0,0),(0,182),(182,182) has centroid (60,121) about 49.4 away, which ends the
			// walk.
			if (dist < iNeighborDistanceThreshold){
				return;
			} else {
				ClusterCenterAssignments temp1 = null;
				synchronized (iCachedClusterResult){
					temp1 = iCachedClusterResult.get(temp);
				}
				
				if (temp1 == null && nP != null && !aRetPoints.contains (nP)){
					// Boosts grow with each added centroid: 0.1 * 1/3 ≈ 0.033 for the first, 0.067
					// for the second, so deeper points nearer the request get more.
					double pVal = iBoostCNST*(((double)++count)/iNumSubSpaceFillers);
					// nP is the object held in iCurrentlyQueuedRanges, so this edits the stored
					// entry before calcBoostedPriority re-buckets it.
					nP.addToCurrentPriority(pVal);
					nP.setAsTSFPoint(Boolean.TRUE);
					aRetPoints.add(nP);
				}
			}
			// Integer division already truncates, so floor changes nothing; for the root the edge
			// midpoints are (0,182), (182,364) and (182,182).
			int midX1 = (int) Math.floor((curNNTSFPoint.getiX1() + curNNTSFPoint.getiX2())/2);
			int midY1 = (int) Math.floor((curNNTSFPoint.getiY1() + curNNTSFPoint.getiY2())/2);
			int midX2 = (int) Math.floor((curNNTSFPoint.getiX2() + curNNTSFPoint.getiX3())/2);
			int midY2 = (int) Math.floor((curNNTSFPoint.getiY2() + curNNTSFPoint.getiY3())/2);
			int midX3 = (int) Math.floor((curNNTSFPoint.getiX3() + curNNTSFPoint.getiX1())/2);
			int midY3 = (int) Math.floor((curNNTSFPoint.getiY3() + curNNTSFPoint.getiY1())/2);
			
			// Children are tried in fixed order and the first containing the point wins, which
			// settles points on shared edges.
			CTriangle child = new CTriangle (curNNTSFPoint.getiX1(), curNNTSFPoint.getiY1(), 
					midX1, midY1, 
					midX3, midY3, 
					(int) Math.floor(THIRD*(curNNTSFPoint.getiX1() + midX1 + midX3)),
					(int) Math.floor(THIRD*(curNNTSFPoint.getiY1() + midY1 + midY3)));
			
			if (PointInTriangle (new CVertex (aCurPoint.min(), aCurPoint.max()),
					new CVertex (new Integer (child.getiX1()), new Integer (child.getiY1())),
					new CVertex (new Integer (child.getiX2()), new Integer (child.getiY2())),
					new CVertex (new Integer (child.getiX3()), new Integer (child.getiY3())))){
				curNNTSFPoint = child;
				continue;
			} else {
				// The middle child is the triangle of edge midpoints, whose centroid equals the
				// parent's, so the parent's stored mid point is reused.
				child = new CTriangle (midX3, midY3,
										midX1, midY1,
										midX2, midY2,
										curNNTSFPoint.getMidX(), curNNTSFPoint.getMidY());
				if (PointInTriangle (new CVertex (aCurPoint.min(), aCurPoint.max()),
						new CVertex (new Integer (child.getiX1()), new Integer (child.getiY1())),
						new CVertex (new Integer (child.getiX2()), new Integer (child.getiY2())),
						new CVertex (new Integer (child.getiX3()), new Integer (child.getiY3())))){
						curNNTSFPoint = child;
						continue;
				} else {
					child = new CTriangle (midX1, midY1,
							curNNTSFPoint.getiX2(), curNNTSFPoint.getiY2(),
							midX2, midY2, 
							(int) Math.floor(THIRD*(midX1 + curNNTSFPoint.getiX2() + midX2)),
							(int) Math.floor(THIRD*(midY1 + curNNTSFPoint.getiY2() + midY2)));
					if (PointInTriangle (new CVertex (aCurPoint.min(), aCurPoint.max()),
							new CVertex (new Integer (child.getiX1()), new Integer (child.getiY1())),
							new CVertex (new Integer (child.getiX2()), new Integer (child.getiY2())),
							new CVertex (new Integer (child.getiX3()), new Integer (child.getiY3())))){
						curNNTSFPoint = child;
						continue;
					} else {
						child = new CTriangle (midX3, midY3,
								midX2, midY2,
								curNNTSFPoint.getiX3(), curNNTSFPoint.getiY3(), 
								(int) Math.floor(THIRD*(midX3 + midX2 + curNNTSFPoint.getiX3())),
								(int) Math.floor(THIRD*(midY3 + midY2 + curNNTSFPoint.getiY3())));
						if (PointInTriangle (new CVertex (aCurPoint.min(), aCurPoint.max()),
								new CVertex (new Integer (child.getiX1()), new Integer (child.getiY1())),
								new CVertex (new Integer (child.getiX2()), new Integer (child.getiY2())),
								new CVertex (new Integer (child.getiX3()), new Integer (child.getiY3())))){
							curNNTSFPoint = child;
							continue;
						}					
					}
				}	
			}
		}
	}
	
	/**
	 * Recursively seeds the queue with the centroid of every triangle down to depth
	 * iNumSubSpaceFillers - 1, four children each, so with depth 3 it visits 1 + 4 + 16 = 21
	 * triangles. Each centroid gets priority (3 - depth) / 3, that is 1.0 at the root, then 0.67
	 * and 0.33, and is re-bucketed unless an equal entry is already in aRetPoints. Returns the
	 * number of new entries in this subtree.
	 */
	public Long getTSFPriorityPoints(CTriangle aCurPoint, int aCurLevel, long aIssueTime, long aEventTime, Long aNumElementsAdded, int aNumIterations, HashMap<CNewPriorityRange, Boolean> aRetPoints){
		if (aNumIterations == iNumSubSpaceFillers){
			return 0L;
		}
		Long temp1;
		Long elemsBefore;
		Long elemAdded = new Long (0);
		CTriangle current = aCurPoint;
		Integer max, min;
		Boolean retRange = null;
		
			// Built from the stored centroid; max is then aligned so the range lies on the same
			// grid calculateInitialPriority enumerates.
			CNewPriorityRange nP = new CNewPriorityRange (new Long (aIssueTime), new Long (aEventTime), new Integer (current.getMidX()), new Integer (current.getMidY()), new Boolean (false), new Boolean (true));
			max = new Integer (nP.max());
			min = new Integer (nP.min());
			while ((max-min-iLowestRangeSize) % iResolutions.get(iResolutions.size()-1) != 0){
				max -= 1;
			}	
			nP.setMax(max);
			
			double pVal = ((double)(iNumSubSpaceFillers-aNumIterations))/iNumSubSpaceFillers;
			
				nP.addToCurrentPriority(pVal);
				retRange = aRetPoints.get(nP);
				// Entries already reached through another branch are skipped, so each centroid is
				// re-bucketed once per seeding.
				if (retRange == null){
					// Only moves a range already held in iCurrentlyQueuedRanges;
					// calculateInitialPriority adds all grid ranges before calling this.
					this.reEnterWithNewPriority(nP);
					this.AddToClusteringRangesAdded(nP);
					aRetPoints.put(nP, new Boolean (true));
					++aNumElementsAdded;
					++elemAdded;
				}
			
		int midX1 = (int) Math.floor((current.getiX1() + current.getiX2())/2);
		int midY1 = (int) Math.floor((current.getiY1() + current.getiY2())/2);
		int midX2 = (int) Math.floor((current.getiX2() + current.getiX3())/2);
		int midY2 = (int) Math.floor((current.getiY2() + current.getiY3())/2);
		int midX3 = (int) Math.floor((current.getiX3() + current.getiX1())/2);
		int midY3 = (int) Math.floor((current.getiY3() + current.getiY1())/2);
		
		CTriangle child = new CTriangle (current.getiX1(), current.getiY1(), 
				midX1, midY1, 
				midX3, midY3, 
				(int) Math.floor(THIRD*(current.getiX1() + midX1 + midX3)),
				(int) Math.floor(THIRD*(current.getiY1() + midY1 + midY3)));
		
		elemsBefore = elemAdded;
		// Depth is raised for the call and restored after, so sibling subtrees start at the same
		// depth.
		temp1 = this.getTSFPriorityPoints(child, aCurLevel, aIssueTime, aEventTime, elemAdded, ++aNumIterations, aRetPoints);
		elemAdded = elemsBefore + temp1;
		--aNumIterations;
		if(true){
			child = new CTriangle (midX3, midY3,
					midX1, midY1,
					midX2, midY2,
					current.getMidX(), current.getMidY());		
			elemsBefore = elemAdded;
			temp1=this.getTSFPriorityPoints(child, aCurLevel, aIssueTime, aEventTime, elemAdded, ++aNumIterations, aRetPoints);
			elemAdded = elemsBefore + temp1;
			--aNumIterations;
		}
		
		child = new CTriangle (midX1, midY1,
				current.getiX2(), current.getiY2(),
				midX2, midY2, 
				(int) Math.floor(THIRD*(midX1 + current.getiX2() + midX2)),
				(int) Math.floor(THIRD*(midY1 + current.getiY2() + midY2)));
		elemsBefore = elemAdded;
		temp1 = this.getTSFPriorityPoints(child, aCurLevel, aIssueTime, aEventTime, elemAdded, ++aNumIterations, aRetPoints);
		elemAdded = elemsBefore + temp1;
		--aNumIterations;
		
		child = new CTriangle (midX3, midY3,
				midX2, midY2,
				current.getiX3(), current.getiY3(), 
				(int) Math.floor(THIRD*(midX3 + midX2 + current.getiX3())),
				(int) Math.floor(THIRD*(midY3 + midY2 + current.getiY3())));
		elemsBefore = elemAdded;
		temp1 = this.getTSFPriorityPoints(child, aCurLevel, aIssueTime, aEventTime, elemAdded, ++aNumIterations, aRetPoints);
		elemAdded = elemsBefore + temp1;
		
		return elemAdded;
	}
	
	/**
	 * Fills the queue before searches begin: first the centroid (121,242) of iVertices with
	 * priority 1.0, then every range with min in 0..363, max up to 364 and span at least 10 with 0
	 * added, then the subdivision centroids through getTSFPriorityPoints. It writes the queue and
	 * iUnifiedClusteringMap without taking their locks.
	 */
	public void calculateInitialPriority (long aIssueTime, long aEventTime, Integer aInteractionIndex){
		CVertex [] vertices = getVertices();
		int min = (int) (THIRD*(vertices[0].min() + vertices[1].min() + vertices[2].min()));
		int max = (int) (THIRD*(vertices[0].max() + vertices[1].max() + vertices[2].max()));
		int curLevel = 0;
		
		Long count = new Long (0L);
		
		CNewPriorityRange temp = new CNewPriorityRange (new Long (aIssueTime), new Long (aEventTime), new Integer (min), new Integer (max), new Boolean (true), new Boolean (true));
		temp.addToCurrentPriority(1.0);
		
		CBasicRange bR = new CBasicRange (temp.min(), temp.max());
		Double keyVal = temp.calculatePriority();
		iUnifiedClusteringMap.put (bR, keyVal);
		HashSet hS = iUnifiedClusteringQueueOrig2.get(keyVal);
		if (hS == null){
			hS = new HashSet ();
			hS.add(temp);
			iUnifiedClusteringQueueOrig2.put(keyVal, hS);
		}
		else {
			hS.add(temp);
			iUnifiedClusteringQueueOrig2.put(keyVal, hS);
		}
		
		System.out.println("true," + keyVal + ',' + iResolutions.get(curLevel) + ',' + 0 + ',' + bR.toString());
		this.AddToClusteringRangesAdded(temp);
		++count;
		
		//add all ranges from 0 up to iRangeMaxX
		int highestLevel = iResolutions.get(iResolutions.size()-1);
		for (int index = 0; index < iRangeMaxX; index++){
			// With step 1, min 0 pairs with max 10..364 (355 ranges) down to min 354 with max 364
			// only, 63,190 ranges in all; (121,242) is already present and skipped.
			for (int index2 = index+iLowestRangeSize; index2 <= iRangeMaxX; index2 += highestLevel){
				CNewPriorityRange rest = new CNewPriorityRange (new Long (aIssueTime), new Long (aEventTime), new Integer (index), new Integer (index2), new Boolean (false));

				// This check keeps the centroid's priority 1.0 from being replaced by a 0.0 entry.
				if (null == this.getFromClusteringRangesAdded(new CBasicRange(new Integer (index), new Integer (index2)))){
					rest.addToCurrentPriority(0.0);
					bR = new CBasicRange (rest.min(), rest.max());
					keyVal = rest.calculatePriority();
					iUnifiedClusteringMap.put (bR, keyVal);
					hS = iUnifiedClusteringQueueOrig2.get(keyVal);
					if (hS == null){
						hS = new HashSet ();
						hS.add(rest);
						iUnifiedClusteringQueueOrig2.put(keyVal, hS);
					}
					else {
						hS.add(rest);
						iUnifiedClusteringQueueOrig2.put(keyVal, hS);
					}
					this.AddToClusteringRangesAdded(rest);
					++count;
				}
			}
		}
		
		System.out.println("CurLevel: " + curLevel + "Elements Added : " + count);
		int numIterations = 0;
		CTriangle root = new CTriangle (0,0, 
				0, iRangeMaxX, 
				iRangeMaxX, iRangeMaxX, 
				(int) Math.floor(THIRD*(0 + iRangeMaxX)), 
				(int) Math.floor(THIRD*(0 + iRangeMaxX + iRangeMaxX)));
		
		// Collects each seeded centroid; its size is printed as the total.
		HashMap<CNewPriorityRange, Boolean>retPoints = new HashMap<CNewPriorityRange, Boolean>();
		this.getTSFPriorityPoints (root, curLevel, aIssueTime, aEventTime, count, numIterations, retPoints);
		System.out.println("TOTAL TSF POINTS " + retPoints.size());
	}
	
	public void printNeighborList (ArrayList<CNewPriorityRange> aNeighborList){
		for (int index =0; index < aNeighborList.size(); index++){
			System.out.println(aNeighborList.get(index).toString());
		}
	}
	
	/**
	 * Three integer corners plus a separately supplied mid point that stands for the triangle's
	 * range; the mid point is not derived from the corners here, so callers pass the centroid.
	 */
	private final class CTriangle {
		int iX1, iY1, iX2, iY2, iX3, iY3, iMidX, iMidY;
		public CTriangle (int aX1, int aY1, int aX2, int aY2, int aX3, int aY3, int aMidX, int aMidY){
			iX1 = aX1; iX2 = aX2; iX3 = aX3;
			iY1 = aY1; iY2 = aY2; iY3 = aY3;
			iMidX = aMidX;
			iMidY = aMidY; 
		}
		
		public int getiX1(){ return iX1; }
		public int getiY1(){ return iY1; }
		public int getiX2(){ return iX2; }
		public int getiY2(){ return iY2; }
		public int getiX3(){ return iX3; }
		public int getiY3(){ return iY3; }
		public int getMidX(){ return iMidX; }
		public int getMidY(){ return iMidY; }
	}
}
