/*
 * Tests five layouts on Swing panels of a fixed size, without any window. Each test registers
 * constraints for its children and calls doLayout directly. It then compares each child's bounds
 * with values worked out from the panel size, the border insets and the children's preferred
 * sizes.
 */
package oblivion.awt.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import oblivion.awt.free.FreeComponent;

class LayoutTest {

    /**
     * Sets both the preferred and the minimum size, so a layout that reads either one sees the
     * same w by h.
     */
    static JComponent box(int w, int h) {
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(w, h));
        p.setMinimumSize(new Dimension(w, h));
        return p;
    }

    /**
     * Sizes the container directly because nothing else sizes it, so doLayout works inside exactly
     * w by h.
     */
    static JPanel panel(Layout layout, int w, int h) {
        JPanel c = new JPanel(layout);
        c.setSize(w, h);
        return c;
    }

    @Test
    void rectLayoutPlacesCellsBySpanAndFill() {
        JPanel c = panel(RectLayout.DEFAULT, 300, 200);
        JComponent x = box(50, 20), y = box(30, 20), z = box(100, 40);
        RectConstraints.constrainNone(c, x, 0, 0);
        RectConstraints.constrainHorizontal(c, y, 1, 0);
        RectConstraints.constrainBoth(c, z, 0, 1, 2, 1);
        c.doLayout();
        assertEquals(new Rectangle(0, 0, 50, 20), x.getBounds());
        // y is given the columns' leftover width, 300 - 50 = 250, and keeps the row's height of
        // 20.
        assertEquals(new Rectangle(50, 0, 250, 20), y.getBounds());
        assertEquals(new Rectangle(0, 20, 300, 180), z.getBounds());
        // The width 100 comes from z spanning both columns, which is wider than x's 50 plus y's
        // 30. The height is the two rows, 20 + 40.
        assertEquals(new Dimension(100, 60), c.getPreferredSize());
    }

    @Test
    void slipLayoutAlignsTheRowInsideTheInsets() {
        // Inside the 50-pixel side insets, the row has 200 pixels for a 40-pixel box. Left
        // alignment puts it at 50, centre at 50 + (200 - 40) / 2 = 130, and right at 300 - 50 - 40
        // = 210.
        int[] expected = { 50, 130, 210 };
        SlipLayout[] layouts = { SlipLayout.DEFAULT_LEFT, SlipLayout.DEFAULT_CENTER, SlipLayout.DEFAULT_RIGHT };
        for (int i = 0; i < 3; i++) {
            JPanel c = panel(layouts[i], 300, 100);
            c.setBorder(BorderFactory.createEmptyBorder(10, 50, 10, 50));
            JComponent a = box(40, 20);
            SlipConstraints.constrain(c, a, 0, 0);
            c.doLayout();
            assertEquals(new Rectangle(expected[i], 10, 40, 20), a.getBounds());
        }
    }

    @Test
    void pileLayoutStacksCardsAndSkipsFreeComponents() {
        JPanel c = panel(PileLayout.DEFAULT, 200, 100);
        c.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JComponent a = box(10, 10), b = box(30, 30);
        FreeComponent f = new FreeComponent();
        f.setBounds(1, 2, 3, 4);
        PileConstraints.constrain(c, a, -1);
        PileConstraints.constrain(c, b, -1);
        PileConstraints.constrain(c, f, -1);
        c.doLayout();
        // Each card fills the area inside the 5-pixel border, 200 - 10 by 100 - 10, and both cards
        // sit at the same spot.
        assertEquals(new Rectangle(5, 5, 190, 90), a.getBounds());
        assertEquals(new Rectangle(5, 5, 190, 90), b.getBounds());
        assertEquals(new Rectangle(1, 2, 3, 4), f.getBounds());
    }

    @Test
    void plotLayoutGivesEqualCellsAtIntegerPositions() {
        JPanel c = panel(PlotLayout.DEFAULT, 200, 100);
        JComponent a = box(10, 10), b = box(10, 10), d = box(10, 10);
        PlotConstraints.constrain(c, a, 1, 1);
        PlotConstraints.constrain(c, b, 2, 1);
        PlotConstraints.constrain(c, d, 1, 2);
        c.doLayout();
        // Two columns and two rows split 200 by 100 into cells of 100 by 50. Position 1 maps to
        // the origin and position 2 to the next cell.
        assertEquals(new Rectangle(0, 0, 100, 50), a.getBounds());
        assertEquals(new Rectangle(100, 0, 100, 50), b.getBounds());
        assertEquals(new Rectangle(0, 50, 100, 50), d.getBounds());
    }

    @Test
    void normLayoutKeepsThePreferredAspectRatio() {
        JPanel c = panel(NormLayout.DEFAULT, 300, 300);
        JComponent a = box(100, 50);
        NormConstraints.constrain(c, a, -1);
        c.doLayout();
        // A 100 by 50 box scaled to the 300-pixel width is 150 high, and it is centred vertically
        // at (300 - 150) / 2 = 75.
        assertEquals(new Rectangle(0, 75, 300, 150), a.getBounds());
        // A plain add takes the default constraints.
        JComponent b = box(100, 50);
        c.remove(a);
        c.add(b);
        c.doLayout();
        assertEquals(new Rectangle(0, 75, 300, 150), b.getBounds());
    }
}
