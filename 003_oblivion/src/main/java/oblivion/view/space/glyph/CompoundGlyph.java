package oblivion.view.space.glyph;

import java.awt.Point;
import java.awt.Rectangle;

import oblivion.awt.StereoGraphics;

/**
 * Glyph made of other glyphs, drawn in the order given so that later glyphs paint over earlier
 * ones. It is hit, and meets a rectangle, when any of its glyphs does.
 */
public final class CompoundGlyph extends Glyph {

    private final Glyph[] glyphs;

    public CompoundGlyph(Glyph[] glyphs) {
        this.glyphs = glyphs;
    }

    /**
     * Returns at the first glyph hit, so order does not change the answer. An empty array is never
     * hit.
     */
    public boolean contains(StereoGraphics sg, Point p) {
        for (int i = 0; i < glyphs.length; i++)
            if (glyphs[i].contains(sg, p)) return true;
        return false;
    }

    protected boolean intersects(StereoGraphics sg, Rectangle r) {
        for (int i = 0; i < glyphs.length; i++)
            if (glyphs[i].intersects(sg, r)) return true;
        return false;
    }

    /**
     * Array order is paint order, so the last glyph ends up on top.
     */
    protected void draw(StereoGraphics sg) {
        for (int i = 0; i < glyphs.length; i++)
            glyphs[i].draw(sg);
    }

}
