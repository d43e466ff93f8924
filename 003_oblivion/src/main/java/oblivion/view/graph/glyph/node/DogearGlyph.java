package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Sheet of paper of size (width, height) at (x, y) with its top right corner folded over. The sheet is drawn
 * in the foreground color and filled with the background color; the fold, a triangle of size (w, h), is
 * filled with the ear color.
 */
public final class DogearGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateDogear.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "width",
                                                   int.class, "height", Color.class, "foreground",
                                                   Color.class, "background", Color.class, "earColor",
                                                   int.class, "w", int.class, "h");

    public final int x, y, width, height;
    public final Color foreground, background, earColor;
    /**
     * w and h size only the folded triangle, apart from width and height. Nothing here keeps the
     * fold inside the sheet.
     */
    public final int w, h;

    /**
     * Parameters follow SCHEMA's order, with earColor before w and h. Keep the two lists in step.
     */
    public DogearGlyph(int x, int y, int width, int height, Color foreground, Color background, Color earColor,
                       int w, int h) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.foreground = foreground;
        this.background = background;
        this.earColor = earColor;
        this.w = w;
        this.h = h;
    }

}
