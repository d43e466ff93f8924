package com.infomatiq.jsi.rtree;

import com.infomatiq.jsi.Point;
import com.infomatiq.jsi.Rectangle;

import gnu.trove.TIntProcedure;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Stand-in for the RTree of the Java Spatial Index (JSI) library, which Maven Central does not
 * serve: a spatial index of rectangles with int ids, searched for the nearest ones. This one
 * keeps a plain list and searches it through, enough for its caller,
 * edu.ou.hdl.timecluster.core.CUISCache.
 */
public class RTree {

    private final ArrayList<Rectangle> rectangles = new ArrayList<Rectangle>();
    private final ArrayList<Integer> ids = new ArrayList<Integer>();

    /** Takes the tree's settings; this list has none to take. **/
    public void init(Properties props) {
    }

    public void add(Rectangle r, int id) {
        rectangles.add(r);
        ids.add(id);
    }

    /**
     * Hands v the ids of the rectangles nearest to p, all at the same least distance, when that
     * is at most furthestDistance, in the order added, until v returns false.
     */
    public void nearest(Point p, TIntProcedure v, float furthestDistance) {
        float least = furthestDistance;
        for (Rectangle r : rectangles) {
            least = Math.min(least, distance(r, p));
        }
        for (int i = 0; i < rectangles.size(); i++) {
            if (distance(rectangles.get(i), p) == least && !v.execute(ids.get(i))) {
                return;
            }
        }
    }

    /** Euclidean distance from p to the nearest point of r (0 inside). **/
    private static float distance(Rectangle r, Point p) {
        float dx = Math.max(0, Math.max(r.minX - p.x, p.x - r.maxX));
        float dy = Math.max(0, Math.max(r.minY - p.y, p.y - r.maxY));
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
