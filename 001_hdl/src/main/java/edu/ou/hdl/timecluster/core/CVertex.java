package edu.ou.hdl.timecluster.core;

/**
 * A point of the (min, max) plane of ranges.
 */
public final class CVertex {

    private final Integer iX;
    private final Integer iY;

    public CVertex(Integer aX, Integer aY) {
        iX = aX;
        iY = aY;
    }

    /**
     * x is the range's min and y its max.
     */
    public Integer min() {
        return iX;
    }

    public Integer max() {
        return iY;
    }
}
