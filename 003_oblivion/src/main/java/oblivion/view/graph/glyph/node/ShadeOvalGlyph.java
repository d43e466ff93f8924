package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Oval inscribed in a rectangle of size (width, height) at (x, y), drawn as a 3-D button: a light source at
 * angle (radians) gives the shades of the color for its top and for its edge of the given thickness.
 */
public final class ShadeOvalGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateShadeOval.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "width",
                                                   int.class, "height", Color.class, "color",
                                                   double.class, "angle", double.class, "thickness");

    public final int x, y, width, height;
    public final Color color;
    /**
     * angle is in radians. thickness is a double here, unlike the int sizes, and sets the edge
     * drawn around the top.
     */
    public final double angle, thickness;

    /**
     * Color comes before angle and thickness, unlike ShadePolyGlyph, where it is last.
     */
    public ShadeOvalGlyph(int x, int y, int width, int height, Color color, double angle, double thickness) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.color = color;
        this.angle = angle;
        this.thickness = thickness;
    }

}
