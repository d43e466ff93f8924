package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Drum of size (width, height) at (x, y) whose ends are ovals of the given radius, drawn in the foreground
 * color and filled with the background color.
 */
public final class DrumGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateDrum.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "width",
                                                   int.class, "height", Color.class, "foreground",
                                                   Color.class, "background", int.class, "radius");

    public final int x, y, width, height;
    public final Color foreground, background;
    public final int radius;

    /**
     * Parameters follow SCHEMA's order, with radius last. Change both together so argument indexes
     * stay aligned.
     */
    public DrumGlyph(int x, int y, int width, int height, Color foreground, Color background, int radius) {
        // Stored as given. Nothing here checks that radius fits the height.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.foreground = foreground;
        this.background = background;
        this.radius = radius;
    }

}
