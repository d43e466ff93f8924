package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Schema;
import oblivion.util.Range;

/**
 * Rectangle of size (width, height) at (x, y), drawn in the edge color and filled with the fill color,
 * holding a plane view of the data in the x and y coordinate ranges, which come before the data.
 */
public final class NestedPlane2DGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateNestedPlane2D.
     */
    public static final Attribute[] ATTRIBUTES2 = { new Attribute(int.class, "x"),
                                                    new Attribute(int.class, "y"),
                                                    new Attribute(int.class, "width"),
                                                    new Attribute(int.class, "height"),
                                                    new Attribute(Color.class, "edgeColor"),
                                                    new Attribute(Color.class, "fillColor"),
                                                    new Attribute(Range.Double.class, "xRange"),
                                                    new Attribute(Range.Double.class, "yRange"),
                                                    new Attribute(Data.class, "data") };

    /**
     * Built from ATTRIBUTES2: xRange and yRange are at indexes 6 and 7 and data is at 8, whereas
     * NestedPlaneGlyph.SCHEMA has data at 6. The two schemas are not interchangeable.
     */
    public static final Schema SCHEMA2 = new Schema(ATTRIBUTES2);

    public final int x, y, width, height;
    public final Color edgeColor, fillColor;
    public final Range.Double xRange, yRange;
    public final Data data;

    /**
     * Parameter order matches ATTRIBUTES2, ranges before data. Range.Double and Data differ in
     * type, so a call written in the NestedPlaneGlyph order fails to compile.
     */
    public NestedPlane2DGlyph(int x, int y, int width, int height, Color edgeColor, Color fillColor,
                              Range.Double xRange, Range.Double yRange, Data data) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.edgeColor = edgeColor;
        this.fillColor = fillColor;
        this.xRange = xRange;
        this.yRange = yRange;
        this.data = data;
    }

}
