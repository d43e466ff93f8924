/*
 * Point drawn in one optional color. A hit means the squared screen distance to the point, as
 * reported by StereoGraphics, is below SLOP. Culling maps the point to the screen with
 * transformPoint and keeps it only when the clip rectangle contains the result.
 */
package oblivion.view.space.glyph;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import oblivion.awt.StereoGraphics;
import oblivion.db.Attribute;
import oblivion.db.Schema;

public final class PointGlyph extends Glyph {

    /**
     * SLOP is compared with a squared distance, so 9 accepts points closer than 3 units, using a
     * strict comparison.
     */
    private final static double SLOP = 9d;

    public static final Attribute[] ATTRIBUTES = { new Attribute(Double.TYPE, "x"),
                                                   new Attribute(Double.TYPE, "y"),
                                                   new Attribute(Double.TYPE, "z"),
                                                   new Attribute(Color.class, "foreground")
    };
    
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    public final double x, y, z;
    public final Color foreground;

    public PointGlyph(double x, double y, double z, Color foreground) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.foreground = foreground;
    }

    public boolean contains(StereoGraphics sg, Point p) {
        return sg.pointDistanceSquared(x, y, z, p) < SLOP;
    }

    protected boolean intersects(StereoGraphics sg, Rectangle r) {
        // TODO: take into account foreground width
        Point q = sg.transformPoint(x, y, z);
        // Rectangle.contains is half-open. With r at (0,0) and size 100 by 100, a point mapped to
        // (100,50) falls outside, so that point is not drawn.
        return r.contains(q);
    }

    protected void draw(StereoGraphics sg) {
        if (foreground != null) {
            sg.setColor(foreground);
            sg.drawPoint(x, y, z);
        }
    }

}
