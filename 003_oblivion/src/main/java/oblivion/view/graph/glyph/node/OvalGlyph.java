package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Oval inscribed in a rectangle of size (width, height) at (x, y), drawn in the foreground color and filled
 * with the background color.
 */
public final class OvalGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateOval.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "width",
                                                   int.class, "height", Color.class, "foreground",
                                                   Color.class, "background");

    /**
     * Width and height belong to the bounding rectangle, so equal values give a circle whose
     * diameter is width.
     */
    public final int x, y, width, height;
    public final Color foreground, background;

    /**
     * Parameters follow the schema order: geometry, then foreground, then background.
     */
    public OvalGlyph(int x, int y, int width, int height, Color foreground, Color background) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.foreground = foreground;
        this.background = background;
    }

}
