/*
 * Rectangle given by a position, a width, a height and two optional colors. It is painted as a
 * background fill followed by a foreground outline. Culling and hit testing both use the screen
 * rectangle from sg.getBounds, recomputed on each call. Hit testing accepts any point inside that
 * whole rectangle. SCHEMA has a separate width and height, while SCHEMA_OLD has one integer size
 * that Functions.CreateRect uses for both.
 */
package oblivion.view.space.glyph;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import oblivion.awt.StereoGraphics;
import oblivion.db.Attribute;
import oblivion.db.Schema;

public final class RectGlyph extends Glyph {
    
    /**
     * This order must match the index reads in Functions.CreateRect2.
     */
    public static final Attribute[] ATTRIBUTES = { new Attribute(Double.TYPE, "x"),
                                                   new Attribute(Double.TYPE, "y"),
                                                   new Attribute(Double.TYPE, "z"),
                                                   new Attribute(Double.TYPE, "w"),
                                                   new Attribute(Double.TYPE, "h"),
                                                   new Attribute(Color.class, "foreground"),
                                                   new Attribute(Color.class, "background") };
    
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);
    
    /**
     * The single size in this schema becomes both w and h when Functions.CreateRect builds the
     * glyph.
     */
    public static final Attribute[] ATTRIBUTES_OLD = { new Attribute(Double.TYPE, "x"),
                                                       new Attribute(Double.TYPE, "y"),
                                                       new Attribute(Double.TYPE, "z"),
                                                       new Attribute(Integer.TYPE, "size"),
                                                       new Attribute(Color.class, "foreground"),
                                                       new Attribute(Color.class, "background") };
    
    
    public static final Schema SCHEMA_OLD = new Schema(ATTRIBUTES_OLD);
    
    public final double x, y, z;
    public final double w, h;
    public final Color foreground, background;
    
    public RectGlyph(double x, double y, double z, double w, double h, Color foreground, Color background) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.h = h;
        this.foreground = foreground;
        this.background = background;
    }
    
    /**
     * Rectangle.contains is half-open. For bounds at (10,10) with size 20 by 20, the point (10,15)
     * hits and (30,15) misses.
     */
    public boolean contains(StereoGraphics sg, Point p) {
        final Rectangle s = sg.getBounds(x, y, z, w, h);
        return s.contains(p);
    }
    
    /**
     * Bounds with zero width or height, or bounds that only share an edge with r, do not intersect
     * it, so the glyph is skipped.
     */
    protected boolean intersects(StereoGraphics sg, Rectangle r) {
        Rectangle s = sg.getBounds(x, y, z, w, h);
        return s.intersects(r);
    }
    
    /**
     * The fill comes first so that the outline is drawn over it. A null color skips only its own
     * pass, and when both colors are null nothing is drawn.
     */
    protected void draw(StereoGraphics sg) {
        if (background != null) {
            sg.setColor(background);
            sg.fillRect(x, y, z, w, h);
        }
        if (foreground != null) {
            sg.setColor(foreground);
            sg.drawRect(x, y, z, w, h);
        }
    }
    
}
