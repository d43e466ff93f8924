package com.infomatiq.jsi;

/**
 * Stand-in for the Point of the Java Spatial Index (JSI) library, which Maven Central does not
 * serve: a point in the plane. Written from its caller, edu.ou.hdl.timecluster.core.CUISCache.
 */
public final class Point {

    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
