package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Attribute;
import oblivion.db.Schema;

/**
 * Rectangle of size (width, height) at (x, y), drawn in the edge color and filled with the fill
 * color, holding a pie in which each value is a wedge of the corresponding color.
 */
public final class PieGlyph extends Glyph {

    /**
     * The fixed arguments of Functions.CreatePie, in the order it reads them.
     */
    public static final Attribute[] ATTRIBUTES = { new Attribute(int.class, "x"),
                                                   new Attribute(int.class, "y"),
                                                   new Attribute(int.class, "width"),
                                                   new Attribute(int.class, "height"),
                                                   new Attribute(Color.class, "edgeColor"),
                                                   new Attribute(Color.class, "fillColor") };

    /**
     * Covers only the six fixed arguments. The wedges come after them as repeated XSCHEMA groups.
     */
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    /**
     * One group per wedge, value first and then color, as Functions.CreatePie reads them.
     */
    public static final Attribute[] XATTRIBUTES = { new Attribute(double.class, "value"),
                                                    new Attribute(Color.class, "color") };

    /**
     * With two wedges, the arguments after the fixed six read value, color, value, color.
     */
    public static final Schema XSCHEMA = new Schema(XATTRIBUTES);

    public final int x, y, width, height;
    public final Color edgeColor, fillColor;
    /**
     * Parallel arrays: values[i] goes with colors[i]. Both are kept as passed, and the constructor
     * leaves their lengths unchecked.
     */
    public final double[] values;
    public final Color[] colors;

    public PieGlyph(int x, int y, int width, int height, Color edgeColor, Color fillColor, double[] values,
                    Color[] colors) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.edgeColor = edgeColor;
        this.fillColor = fillColor;
        this.values = values;
        this.colors = colors;
    }

}
