package com.infomatiq.jsi;

/**
 * Stand-in for the Rectangle of the Java Spatial Index (JSI) library, which Maven Central does
 * not serve: an axis-parallel rectangle given by two opposite corners. Written from its caller,
 * edu.ou.hdl.timecluster.core.CUISCache.
 */
public final class Rectangle {

    public final float minX;
    public final float minY;
    public final float maxX;
    public final float maxY;

    public Rectangle(float x1, float y1, float x2, float y2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
    }

}
