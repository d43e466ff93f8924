package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Regular polygon with the given number of sides at (x, y), rotated through angle (radians) and scaled to fit
 * an oval of the given radius. It is drawn in the foreground color and filled with the background color.
 */
public final class PolyGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreatePoly.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "sides",
                                                   double.class, "angle", double.class, "radius",
                                                   Color.class, "foreground", Color.class, "background");

    /**
     * sides is the number of corners, so 3 gives a triangle and 4 a square.
     */
    public final int x, y, sides;
    /**
     * angle is in radians and comes before radius, the reverse of ShadePolyGlyph.
     */
    public final double angle, radius;
    public final Color foreground, background;

    public PolyGlyph(int x, int y, int sides, double angle, double radius, Color foreground, Color background) {
        this.x = x;
        this.y = y;
        this.sides = sides;
        this.angle = angle;
        this.radius = radius;
        this.foreground = foreground;
        this.background = background;
    }

}
