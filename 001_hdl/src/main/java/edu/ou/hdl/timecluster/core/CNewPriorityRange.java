package edu.ou.hdl.timecluster.core;

/**
 * A range waiting in the clustering queue: when it was issued and by which event, its priority
 * (the sum of what was added to it), whether the user visited it exactly, and whether it seeds
 * the triangle space filling.
 */
public final class CNewPriorityRange extends CBasicRange {

    private final Long iIssueTime;
    private final Long iEventTime;
    private final Boolean iExactVisitation;
    private Boolean iTSFPoint;
    private double iPriority;

    public CNewPriorityRange(Long aIssueTime, Long aEventTime, Integer aMin, Integer aMax, Boolean aExactVisitation) {
        // Not a seed of the triangle space filling unless said otherwise.
        this(aIssueTime, aEventTime, aMin, aMax, aExactVisitation, Boolean.FALSE);
    }

    public CNewPriorityRange(Long aIssueTime, Long aEventTime, Integer aMin, Integer aMax, Boolean aExactVisitation,
                             Boolean aTSFPoint) {
        super(aMin, aMax);
        iIssueTime = aIssueTime;
        iEventTime = aEventTime;
        iExactVisitation = aExactVisitation;
        iTSFPoint = aTSFPoint;
    }

    /**
     * The copy also takes the priority, which the other constructors start at 0.
     */
    public CNewPriorityRange(CNewPriorityRange aThat) {
        this(aThat.iIssueTime, aThat.iEventTime, aThat.iMin, aThat.iMax, aThat.iExactVisitation, aThat.iTSFPoint);
        iPriority = aThat.iPriority;
    }

    /**
     * equals and hashCode use max, so changing it while the range sits in a hash set or map leaves
     * the entry unfindable.
     */
    public void setMax(Integer aMax) {
        iMax = aMax;
    }

    /**
     * Returns the running sum from addToCurrentPriority; nothing is calculated.
     */
    public double calculatePriority() {
        return iPriority;
    }

    public void addToCurrentPriority(double aValue) {
        iPriority += aValue;
    }

    public void setAsTSFPoint(Boolean aTSFPoint) {
        iTSFPoint = aTSFPoint;
    }

    public Boolean isExactVisitation() {
        return iExactVisitation;
    }

    public String toString() {
        // The Boolean flags unbox here, so a null flag throws.
        return super.toString() + " priority " + iPriority + (iExactVisitation ? " visited" : "") +
               (iTSFPoint ? " seed" : "");
    }
}
