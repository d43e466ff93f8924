package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Folder tab of size (width, height) at (x, y) with the given orientation and insets, drawn in the
 * foreground color and filled with the background color.
 */
public final class TabGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateTab.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "width",
                                                   int.class, "height", Color.class, "foreground",
                                                   Color.class, "background", int.class, "orientation",
                                                   int.class, "startInset", int.class, "endInset");

    public final int x, y, width, height;
    public final Color foreground, background;
    /**
     * orientation is an int code whose values this class does not fix. startInset and endInset are
     * the insets at either end of the tab.
     */
    public final int orientation, startInset, endInset;

    /**
     * Parameters follow the schema order, with orientation before the two insets.
     */
    public TabGlyph(int x, int y, int width, int height, Color foreground, Color background, int orientation,
                    int startInset, int endInset) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.foreground = foreground;
        this.background = background;
        this.orientation = orientation;
        this.startInset = startInset;
        this.endInset = endInset;
    }

}
