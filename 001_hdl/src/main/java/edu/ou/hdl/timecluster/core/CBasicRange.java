/*
 * Holds a pair of Integer ends; equality and hashing look only at those ends, so subclass objects
 * with equal ends are equal.
 */
package edu.ou.hdl.timecluster.core;

/**
 * A range [min, max]; ranges are equal when their ends are, whatever their subclass.
 */
public class CBasicRange {

    protected Integer iMin;
    protected Integer iMax;

    public CBasicRange(Integer aMin, Integer aMax) {
        iMin = aMin;
        iMax = aMax;
    }

    public Integer min() {
        return iMin;
    }

    public Integer max() {
        return iMax;
    }

    public boolean equals(Object object) {
        if (!(object instanceof CBasicRange)) {
            return false;
        }
        CBasicRange that = (CBasicRange) object;
        // Both ends must be non-null, or this throws.
        return iMin.equals(that.iMin) && iMax.equals(that.iMax);
    }

    public int hashCode() {
        // For example, [2,5] hashes to 2*1031+5 = 2067.
        return iMin * 1031 + iMax;
    }

    public String toString() {
        return "[" + iMin + "," + iMax + "]";
    }
}
