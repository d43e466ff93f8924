/*
 * Base for drawable items in the space view. The public draw first tests intersects against the
 * given rectangle, paints only on a hit and returns whether it painted. contains is used for point
 * hit tests.
 */
package oblivion.view.space.glyph;

import java.awt.Point;
import java.awt.Rectangle;

import oblivion.awt.StereoGraphics;

public abstract class Glyph {

    public Glyph() {}

    public boolean draw(StereoGraphics sg, Rectangle r) {
        final boolean b = intersects(sg, r);
        if (b) draw(sg);
        return b;
    }

    public abstract boolean contains(StereoGraphics sg, Point p);
    protected abstract boolean intersects(StereoGraphics sg, Rectangle r);
    protected abstract void draw(StereoGraphics sg);

}
