/*
 * Line segment between two 3D points, drawn in one color only when that color is not null. A point
 * hits the line when the squared distance from it to the segment, as reported by StereoGraphics,
 * is below SLOP. intersects answers true for every rectangle, so culling never skips a line.
 */
package oblivion.view.space.glyph;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import oblivion.awt.StereoGraphics;
import oblivion.db.Attribute;
import oblivion.db.Schema;

public final class LineGlyph extends Glyph {

    /**
     * SLOP is compared with a squared distance, so 9 accepts points closer than 3 units. A point
     * exactly 3 units away fails the strict test.
     */
    private static final double SLOP = 9d;
    /**
     * This order must match the index reads in Functions.CreateLine.
     */
    public static final Attribute[] ATTRIBUTES = { new Attribute(Double.TYPE, "x1"),
                                                   new Attribute(Double.TYPE, "y1"),
                                                   new Attribute(Double.TYPE, "z1"),
                                                   new Attribute(Double.TYPE, "x2"),
                                                   new Attribute(Double.TYPE, "y2"),
                                                   new Attribute(Double.TYPE, "z2"),
                                                   new Attribute(Color.class, "foreground")
    };
    
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);
    
    private final double x1, y1, z1, x2, y2, z2;
    private final Color foreground;
    
    public LineGlyph(double x1, double y1, double z1, double x2, double y2, double z2, Color foreground) {
        this.x1 = x1;
        this.y1 = y1;
        this.z1 = z1;
        this.x2 = x2;
        this.y2 = y2;
        this.z2 = z2;
        this.foreground = foreground;
    }

    public boolean contains(StereoGraphics sg, Point p) {
        return sg.pointLineDistanceSquared(x1, y1, z1, x2, y2, z2, p) < SLOP;
    }

    protected boolean intersects(StereoGraphics sg, Rectangle r) {
        return true; // TODO: implement
    }

    protected void draw(StereoGraphics sg) {
        if (foreground != null) {
            sg.setColor(foreground);
            sg.drawLine(x1, y1, z1, x2, y2, z2);
        }
    }

}
