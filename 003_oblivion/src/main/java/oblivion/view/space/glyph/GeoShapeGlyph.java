/*
 * Draws a GeoShape at depth z with an optional fill color and an optional edge color. Culling and
 * hit testing are fixed rather than computed. intersects answers true for any rectangle, so
 * Glyph.draw paints it on every call. contains answers false for any point.
 */
package oblivion.view.space.glyph;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import oblivion.awt.StereoGraphics;
import oblivion.db.Attribute;
import oblivion.db.Schema;
import oblivion.geo.shape.GeoShape;

public final class GeoShapeGlyph extends Glyph {

    /**
     * The order shape, fillColor, edgeColor, z matches both the constructor and the index reads in
     * Functions.CreateGeoShape. Reordering one of them without the others swaps the colors or
     * breaks the casts.
     */
    public static final Attribute[] ATTRIBUTES = { new Attribute(GeoShape.class, "shape"),
                                                   new Attribute(Color.class, "fillColor"),
                                                   new Attribute(Color.class, "edgeColor"),
                                                   new Attribute(Double.TYPE, "z")
    };
    
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);
    
    private final GeoShape shape;
    private final Color fillColor;
    private final Color edgeColor;
    private final double z;
    
    public GeoShapeGlyph(GeoShape shape, Color fillColor, Color edgeColor, double z) {
        this.shape = shape;
        this.fillColor = fillColor;
        this.edgeColor = edgeColor;
        this.z = z;
    }

    public boolean contains(StereoGraphics sg, Point p) {
        return false; // TODO: just return true?
    }

    protected boolean intersects(StereoGraphics sg, Rectangle r) {
        return true;
    }

    /**
     * The fill runs before the outline, so the edge stays visible on top. A null color skips only
     * its own pass, and when both colors are null nothing is drawn.
     */
    protected void draw(StereoGraphics sg) {
        if (fillColor != null) { sg.setColor(fillColor); shape.fill(sg, z); }
        if (edgeColor != null) { sg.setColor(edgeColor); shape.draw(sg, z); }
    }

}
