package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Schema;
import oblivion.util.Range;

/**
 * Rectangle (x, y, width, height), drawn in the edge color and filled with the fill color, holding an ortho
 * view of the data in the x and y coordinate ranges.
 */
public final class NestedOrthoGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateNestedOrtho.
     */
    public static final Attribute[] ATTRIBUTES = { new Attribute(int.class, "x"),
                                                   new Attribute(int.class, "y"),
                                                   new Attribute(int.class, "width"),
                                                   new Attribute(int.class, "height"),
                                                   new Attribute(Color.class, "edgeColor"),
                                                   new Attribute(Color.class, "fillColor"),
                                                   new Attribute(Data.class, "data"),
                                                   new Attribute(Range.Double.class, "xRange"),
                                                   new Attribute(Range.Double.class, "yRange") };

    /**
     * Same column order as ATTRIBUTES: data is at index 6, then xRange and yRange at 7 and 8.
     */
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    public final int x, y, width, height;
    public final Color edgeColor, fillColor;
    public final Data data;
    /**
     * The coordinate ranges of the ortho view. Here they follow the data, unlike in
     * NestedPlane2DGlyph.
     */
    public final Range.Double xRange, yRange;

    /**
     * Parameters follow the schema order, index for index, and are stored as given.
     */
    public NestedOrthoGlyph(int x, int y, int width, int height, Color edgeColor, Color fillColor, Data data,
                            Range.Double xRange, Range.Double yRange) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.edgeColor = edgeColor;
        this.fillColor = fillColor;
        this.data = data;
        this.xRange = xRange;
        this.yRange = yRange;
    }

}
