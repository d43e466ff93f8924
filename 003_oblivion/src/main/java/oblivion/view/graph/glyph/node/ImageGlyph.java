package oblivion.view.graph.glyph.node;

import java.awt.Color;
import java.awt.Image;

import oblivion.db.Schema;

/**
 * Image drawn into a rectangle of size (width, height) at (x, y), which is drawn in the foreground color and
 * filled with the background color. If scale is set, width and height are multiples of the image's own size.
 */
public final class ImageGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateImage.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", double.class, "width",
                                                   double.class, "height", Color.class, "foreground",
                                                   Color.class, "background", Image.class, "image",
                                                   boolean.class, "scale");

    public final int x, y;
    /**
     * These are doubles, unlike x and y, so they can hold scale factors when scale is set. SCHEMA
     * declares them as double.class to match.
     */
    public final double width, height;
    public final Color foreground, background;
    public final Image image;
    public final boolean scale;

    /**
     * Parameters follow SCHEMA's order. The image is held by reference, not copied.
     */
    public ImageGlyph(int x, int y, double width, double height, Color foreground, Color background,
                      Image image, boolean scale) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.foreground = foreground;
        this.background = background;
        this.image = image;
        this.scale = scale;
    }

}
