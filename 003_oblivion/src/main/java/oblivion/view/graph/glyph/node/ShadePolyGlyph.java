package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Regular polygon with the given number of sides and radius at (x, y), drawn as a 3-D button: a light source
 * at angle (radians) gives the shades of the color for its top and for its edges of the given thickness.
 */
public final class ShadePolyGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateShadePoly.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "sides",
                                                   double.class, "radius", double.class, "angle",
                                                   double.class, "thickness", Color.class, "color");

    public final int x, y, sides;
    /**
     * radius comes before angle here, the reverse of PolyGlyph. angle is the light direction in
     * radians.
     */
    public final double radius, angle, thickness;
    public final Color color;

    /**
     * Color is the last parameter, matching the schema, unlike ShadeOvalGlyph.
     */
    public ShadePolyGlyph(int x, int y, int sides, double radius, double angle, double thickness, Color color) {
        this.x = x;
        this.y = y;
        this.sides = sides;
        this.radius = radius;
        this.angle = angle;
        this.thickness = thickness;
        this.color = color;
    }

}
