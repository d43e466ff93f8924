/*
 * Draws space glyphs through StereoGraphics into a 200 by 200 image, then checks the colour of
 * single pixels and each glyph's contains answer at points just inside and just outside it. One
 * shared image takes every drawing, so later glyphs paint over earlier ones. Each test builds a
 * StereoGraphics with default angles. The first test then resets it to a quarter turn, and the
 * second draws a custom GeoShape and a CompoundGlyph under clip rectangles.
 */
package oblivion.view.space.glyph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import oblivion.awt.StereoGraphics;
import oblivion.geo.shape.GeoShape;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;
import org.junit.jupiter.api.Test;

/**
 * Space glyphs drawn through StereoGraphics into a 200 by 200 image: one unit is 100 pixels and
 * (0, 0, 0) is the centre pixel (100, 100).
 */
class SpaceGlyphDrawTest {

    /**
     * Matches the image size, so the whole image is the drawing area.
     */
    private static final Rectangle BOUNDS = new Rectangle(0, 0, 200, 200);
    /**
     * Multiplying by zero gives the origin, whatever the default constructor holds.
     */
    private static final DoublePoint3D ZERO = new DoublePoint3D().multiply(0.0);

    private final BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);

    private StereoGraphics graphics(StereoAngles angles) {
        // Each call takes a fresh Graphics of the same image, so drawings from earlier calls stay
        // in it.
        return new StereoGraphics(BOUNDS, image.getGraphics(), 0, angles, ZERO, new DoublePoint3D());
    }

    /**
     * new Color(int) ignores the alpha byte, so the result compares equal to opaque constants such
     * as Color.RED.
     */
    private Color pixel(int x, int y) {
        return new Color(image.getRGB(x, y));
    }

    @Test
    void boxesPointsAndLinesDrawAtTheirProjectedPlaceAndAnswerHits() {
        StereoGraphics sg = graphics(new StereoAngles());
        // x = 0.5 projects to pixel (150, 100), and the 20 pixel square spans 140..160. So 150
        // shows the red fill, 140 shows the black outline, and 165 misses.
        RectGlyph rect = new RectGlyph(0.5, 0, 0, 20, 20, Color.BLACK, Color.RED);
        // The outline is null, so the oval is drawn with fill only, centred at pixel (50, 100).
        OvalGlyph oval = new OvalGlyph(-0.5, 0, 0, 20, 20, null, Color.GREEN);
        PointGlyph point = new PointGlyph(0, 0.5, 0, Color.WHITE);
        LineGlyph line = new LineGlyph(-0.5, -0.5, 0, 0.5, 0.5, 0, Color.YELLOW);
        // && stops at the first false, so if rect.draw failed, the oval and the point would not be
        // drawn.
        assertTrue(rect.draw(sg, BOUNDS) && oval.draw(sg, BOUNDS) && point.draw(sg, BOUNDS));
        // The line runs from pixel (50, 150) to (150, 50), passing (125, 75) and the centre (100,
        // 100).
        line.draw(sg, BOUNDS);

        assertEquals(Color.RED, pixel(150, 100));
        assertEquals(Color.BLACK, pixel(140, 100));
        assertTrue(rect.contains(sg, new Point(150, 100)));
        assertFalse(rect.contains(sg, new Point(165, 100)));
        assertEquals(Color.GREEN, pixel(50, 100));
        assertTrue(oval.contains(sg, new Point(50, 100)));
        // (41, 91) lies inside the oval's 20 pixel box but about 12.7 pixels from its centre,
        // beyond radius 10.
        assertFalse(oval.contains(sg, new Point(41, 91)));
        assertEquals(Color.WHITE, pixel(100, 50));
        // The point at y = 0.5 is drawn at pixel row 50, so +y goes up the screen.
        assertTrue(point.contains(sg, new Point(101, 51)));
        assertFalse(point.contains(sg, new Point(110, 50)));
        assertEquals(Color.YELLOW, pixel(125, 75));
        // (102, 100) is 2 pixels off the line and is counted as a hit. (110, 100) is about 7
        // pixels off and is not.
        assertTrue(line.contains(sg, new Point(102, 100)));
        assertFalse(line.contains(sg, new Point(110, 100)));
        // draw returns false when the given rectangle, here 0..20, misses the glyph's pixels at
        // 140..160.
        assertFalse(rect.draw(sg, new Rectangle(0, 0, 20, 20)));

        // Turned a quarter round about the vertical axis, +z comes to where +x was.
        StereoAngles turned = new StereoAngles().rotate(0, Math.PI / 2, 0);
        // set reuses the same StereoGraphics with new angles instead of constructing another.
        sg.set(BOUNDS, image.getGraphics(), 0, turned, ZERO, new DoublePoint3D());
        assertTrue(new RectGlyph(0, 0, 0.5, 20, 20, null, null).contains(sg, new Point(150, 100)));
        // Expects a full turn about each axis to compare equal to the default angles.
        assertEquals(new StereoAngles(), new StereoAngles().rotate(2 * Math.PI, 2 * Math.PI, 2 * Math.PI));
    }

    @Test
    void geoShapeAndCompoundGlyphsDrawTheirParts() {
        StereoGraphics sg = graphics(new StereoAngles());
        // A unit square at depth z, as a shape would project its outline.
        GeoShape square = new GeoShape() {
            // Maps the four corners of a square from 0 to 0.5 through transformPoint, which gives
            // pixels x 100..150 and y 50..100.
            private Polygon outline(StereoGraphics sg, double z) {
                Polygon p = new Polygon();
                for (double[] c : new double[][] { { 0, 0 }, { 0.5, 0 }, { 0.5, 0.5 }, { 0, 0.5 } }) {
                    Point q = sg.transformPoint(c[0], c[1], z);
                    p.addPoint(q.x, q.y);
                }
                return p;
            }
            public void fill(StereoGraphics sg, double z) { sg.getGraphics().fillPolygon(outline(sg, z)); }
            public void draw(StereoGraphics sg, double z) { sg.getGraphics().drawPolygon(outline(sg, z)); }
        };
        assertTrue(new GeoShapeGlyph(square, Color.BLUE, Color.WHITE, 0).draw(sg, BOUNDS));
        assertEquals(Color.BLUE, pixel(125, 75));
        // Pixel (150, 75) lies on the right edge, which drawPolygon paints and fillPolygon leaves
        // out, so it shows the outline colour.
        assertEquals(Color.WHITE, pixel(150, 75));

        Glyph compound = new CompoundGlyph(new Glyph[] {
            new RectGlyph(-0.5, -0.5, 0, 20, 20, null, Color.RED),
            new PointGlyph(-0.5, -0.5, 0, Color.GREEN),
            new PointGlyph(0.5, -0.5, 0, Color.GREEN) });
        // Only the second point, at pixel (150, 150), falls in this rectangle, yet draw returns
        // true, so one part drawn is enough.
        assertTrue(compound.draw(sg, new Rectangle(140, 140, 20, 20)));
        // The green point is drawn after the red square at the same place, so parts are painted in
        // array order.
        assertEquals(Color.GREEN, pixel(50, 150));
        // The point covers a single pixel, so its neighbour keeps the square's red.
        assertEquals(Color.RED, pixel(51, 150));
        assertTrue(compound.contains(sg, new Point(45, 155)));
        assertTrue(compound.contains(sg, new Point(150, 150)));
        // Pixel (100, 150) lies between the square's right edge at 60 and the second point.
        assertFalse(compound.contains(sg, new Point(100, 150)));
        assertFalse(compound.draw(sg, new Rectangle(0, 0, 20, 20)));
    }

}
