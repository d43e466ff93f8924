/*
 * Draws onto white square images through a DoubleGraphics that maps 0..10 on each axis onto 200
 * pixels, 20 pixels a unit with y pointing up. It then checks single pixels to confirm where
 * grids, points, ticks, labels, scaled images, copied areas, bands and borders land. Where earlier
 * drawing would get in the way, a check starts on a fresh image.
 */
package oblivion.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.junit.jupiter.api.Test;

import oblivion.awt.category.Orientation4;
import oblivion.util.Range;

/** DoubleGraphics picks its spacing through AWTUtilities, which builds a Frame when it loads: run under Xvfb. */
class DoubleGraphicsTest {

    /**
     * Packed RGB values to compare with BufferedImage.getRGB, which reports TYPE_INT_RGB pixels as
     * opaque, so the alpha bits match.
     */
    private static final int WHITE = Color.white.getRGB();
    private static final int BLACK = Color.black.getRGB();
    private static final int GRAY = Color.gray.getRGB();

    /**
     * A fresh all-white image, so any pixel that is not white was drawn by the code under test.
     */
    private static BufferedImage image(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, size, size);
        g.dispose();
        return image;
    }

    /** 0..10 on both axes over a 200-pixel square: 20 pixels a unit, y up. */
    private static DoubleGraphics graphics(BufferedImage image) {
        return new DoubleGraphics(new Rectangle(0, 0, 200, 200), image.getGraphics(),
            new Range.Double(0, 10), new Range.Double(0, 10));
    }

    @Test
    void mapsRangesAndDrawsPointsGridsTicksAndLabels() {
        BufferedImage image = image(200);
        DoubleGraphics dg = graphics(image);
        // x 2..5 maps to pixels 40..100; y 2..5 maps to screen rows 160 up to 100, so the top is
        // 100 and the height is 60.
        assertEquals(new Rectangle(40, 100, 60, 60), dg.getBounds(2, 2, 3, 3));
        // Major lines every 5 units (100 pixels), minor lines every unit (20 pixels).
        assertEquals(new Dimension(100, 100), dg.getMajorSpacing());
        assertEquals(new Dimension(20, 20), dg.getMinorSpacing());
        assertEquals(2.0, dg.invertX(dg.transformX(2)), 1e-9);
        assertEquals(7.5, dg.invertY(dg.transformY(7.5)), 1e-9);

        dg.drawGrid(Color.gray, Color.black);
        // Major lines at data 5 lie at pixel 100 on both axes, minor ones at x 1 (pixel 20) and y
        // 1 (row 180); pixel 37 falls between lines on both axes.
        assertEquals(BLACK, image.getRGB(100, 37));
        assertEquals(BLACK, image.getRGB(37, 100));
        assertEquals(GRAY, image.getRGB(20, 37));
        assertEquals(GRAY, image.getRGB(37, 180));
        assertEquals(WHITE, image.getRGB(37, 37));

        dg.setColor(Color.red);
        dg.drawPoint(3.1, 1.1);
        // 3.1 units is pixel 62; 1.1 units up is row 200 - 22 = 178.
        assertEquals(Color.red.getRGB(), image.getRGB(62, 178));

        image = image(200);
        dg = graphics(image);
        // Along the south edge the major tick at x 100 reaches row 195 but not 190, and the minor
        // tick at x 40 reaches 198 but not 195, so major ticks are longer than minor ones.
        dg.drawTicks(Color.gray, Color.black, 3, 6, Orientation4.SOUTH, 0);
        assertEquals(BLACK, image.getRGB(100, 195));
        assertEquals(GRAY, image.getRGB(40, 198));
        assertEquals(WHITE, image.getRGB(40, 195));
        assertEquals(WHITE, image.getRGB(100, 190));

        DoubleGraphics.Snap[] units = dg.calcUnits(new DecimalFormat("0"), new Font("Dialog", Font.PLAIN, 10),
            Color.black, null, Orientation4.SOUTH, Orientation4.NORTH, 0);
        // One label per major mark; the middle one is centred on x 100, which is data 5, and its
        // bottom sits on the bottom edge.
        assertEquals(3, units.length);
        DoubleGraphics.Snap five = units[1];
        assertNotNull(five);
        int w = five.icon.getIconWidth();
        int h = five.icon.getIconHeight();
        assertEquals(100 - w / 2, five.x);
        assertEquals(200 - h, five.y);
        image = image(200);
        Graphics g = image.getGraphics();
        five.icon.paintIcon(null, g, five.x, five.y);
        g.dispose();
        // Painting the label's icon must change at least one pixel inside its box.
        boolean inked = false;
        for (int x = five.x; x < five.x + w; x++)
            for (int y = five.y; y < five.y + h; y++)
                inked |= image.getRGB(x, y) != WHITE;
        assertTrue(inked);
    }

    @Test
    void imagesAndCopiesLandOnTheirBoundsUnderTheYInversion() {
        BufferedImage image = image(200);
        DoubleGraphics dg = graphics(image);
        BufferedImage red = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        red.setRGB(0, 0, Color.red.getRGB());
        // getBounds(2, 2, 3, 3) is (40, 100, 60, 60).
        dg.drawImage(2, 2, 3, 3, red, null);
        // The single red pixel is scaled to fill the whole 60-pixel square; row 161 lies just
        // below it.
        assertEquals(Color.red.getRGB(), image.getRGB(41, 101));
        assertEquals(Color.red.getRGB(), image.getRGB(98, 158));
        assertEquals(WHITE, image.getRGB(41, 161));

        // Copying that square 5 units up in data moves it 100 pixels up on screen.
        dg.copyArea(2, 2, 3, 3, 0, 5);
        assertEquals(Color.red.getRGB(), image.getRGB(41, 1));
        assertEquals(Color.red.getRGB(), image.getRGB(98, 58));
    }

    @Test
    void bandsFillUnderEitherInversionAndBordersStayInBounds() {
        // Runs once plain and once with both axes inverted: the band x 2..3 covers pixels 40..60
        // plain and 140..160 inverted, and the band y 2..3 covers rows 140..160 plain and 40..60
        // inverted.
        for (int flip = 0; flip < 2; flip++) {
            BufferedImage image = image(200);
            DoubleGraphics dg = graphics(image);
            dg.setXInverted(flip == 1);
            dg.setYInverted(flip == 1);
            dg.setColor(Color.black);
            dg.fillVerticalRect(2, 3);
            dg.fillHorizontalRect(2, 3);
            int x = (flip == 1) ? 150 : 50;
            int y = (flip == 1) ? 50 : 150;
            assertEquals(BLACK, image.getRGB(x, 10), "vertical band, inverted " + flip);
            assertEquals(BLACK, image.getRGB(10, y), "horizontal band, inverted " + flip);
        }

        // Bounds smaller than the image: a south or east border is as thick as asked.
        BufferedImage image = image(300);
        // Bounds of 200 inside a 300-pixel image let the checks at 250 show that nothing spills
        // past the bounds.
        DoubleGraphics dg = new DoubleGraphics(new Rectangle(0, 0, 200, 200), image.getGraphics(),
            new Range.Double(0, 10), new Range.Double(0, 10));
        dg.setColor(Color.black);
        dg.drawBorder(5, 4);
        dg.drawBorder(3, 4);
        // Row 197 and column 197 lie inside the 4-pixel borders along the bottom and right of the
        // 200-pixel bounds.
        assertEquals(BLACK, image.getRGB(10, 197));
        assertEquals(BLACK, image.getRGB(197, 10));
        assertEquals(WHITE, image.getRGB(10, 250));
        assertEquals(WHITE, image.getRGB(250, 10));
    }
}
