package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Rectangle of size (width, height) at (x, y) striped in two colors: stripes of the foreground color of the
 * given breadth and separation, vertical or horizontal, over the background color.
 */
public final class StripeGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateStripe.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "width",
                                                   int.class, "height", Color.class, "foreground",
                                                   Color.class, "background", int.class, "breadth",
                                                   int.class, "separation", boolean.class, "vertical");

    public final int x, y, width, height;
    public final Color foreground, background;
    /**
     * breadth and separation are ints like the sizes. vertical picks the stripe direction, with
     * true giving vertical stripes.
     */
    public final int breadth, separation;
    public final boolean vertical;

    /**
     * Parameters follow the schema order, with the stripe settings after the two colors.
     */
    public StripeGlyph(int x, int y, int width, int height, Color foreground, Color background, int breadth,
                       int separation, boolean vertical) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.foreground = foreground;
        this.background = background;
        this.breadth = breadth;
        this.separation = separation;
        this.vertical = vertical;
    }

}
