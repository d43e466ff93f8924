package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Schema;

/**
 * Rectangle (x, y, width, height), drawn in the edge color and filled with the fill color, holding a bar
 * view of the data.
 */
public final class NestedBarGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateNestedBar.
     */
    public static final Attribute[] ATTRIBUTES = { new Attribute(int.class, "x"),
                                                   new Attribute(int.class, "y"),
                                                   new Attribute(int.class, "width"),
                                                   new Attribute(int.class, "height"),
                                                   new Attribute(Color.class, "edgeColor"),
                                                   new Attribute(Color.class, "fillColor"),
                                                   new Attribute(Data.class, "data") };

    /**
     * Built from ATTRIBUTES, so its columns keep the same order. Reordering the array moves every
     * index read by Functions.CreateNestedBar.
     */
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    /**
     * Fields follow the schema order: geometry, then the two colors, then the data.
     */
    public final int x, y, width, height;
    public final Color edgeColor, fillColor;
    public final Data data;

    /**
     * Stores each argument as given; a null color or data is accepted here.
     */
    public NestedBarGlyph(int x, int y, int width, int height, Color edgeColor, Color fillColor, Data data) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.edgeColor = edgeColor;
        this.fillColor = fillColor;
        this.data = data;
    }

}
