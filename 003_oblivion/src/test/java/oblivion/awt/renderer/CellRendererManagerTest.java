/*
 * Checks that one CellRendererManager gives each value kind the same text whether it renders a
 * bare label, a list cell or a table cell. It then paints a table into an offscreen image to check
 * the colour swatch's pixels. Finally it checks that a renderer reporting its own row height
 * causes a single table resize.
 */
package oblivion.awt.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** ColorRenderer paints through AWTUtilities, which builds a Frame when it loads: run under Xvfb. */
class CellRendererManagerTest {

    /**
     * Holds one value per kind, with null last so the empty case is rendered too; the order
     * matches the array from texts.
     */
    private static final Object[] VALUES = {
        Color.red, new Font("Dialog", Font.BOLD, 12), new Dimension(10, 20), String.class, new int[] { 1, 2 }, null
    };

    /** The array text starts with the row, which is 0 for a label. */
    private static String[] texts(int row) {
        return new String[] {
            "#FF0000", "Font[Dialog 12 BOLD]", "Dimension[w=10, h=20]", "String", "[" + row + "] [1, 2]", "null"
        };
    }

    @Test
    void rendersEachKindInALabelAListAndATable() {
        CellRendererManager m = CellRendererManager.DEFAULT;
        for (int i = 0; i < VALUES.length; i++) {
            JLabel label = new JLabel();
            m.renderLabel(label, VALUES[i], false);
            assertEquals(texts(0)[i], label.getText());
        }

        JList list = new JList(VALUES);
        list.setCellRenderer(m);
        for (int i = 0; i < VALUES.length; i++) {
            // The list index is passed as the row, so the array entry's text starts with that
            // index. i == 1 marks only the font row as selected.
            Component c = m.getListCellRendererComponent(list, VALUES[i], i, i == 1, false);
            assertEquals(texts(i)[i], ((JLabel)c).getText());
        }

        Object[][] rows = new Object[VALUES.length][];
        for (int i = 0; i < VALUES.length; i++)
            rows[i] = new Object[] { VALUES[i] };
        JTable table = new JTable(rows, new Object[] { "value" });
        table.setDefaultRenderer(Object.class, m);
        for (int i = 0; i < VALUES.length; i++) {
            // prepareRenderer goes through the table's default Object renderer, m, and passes the
            // row index just as in the list case.
            Component c = table.prepareRenderer(table.getCellRenderer(i, 0), i, 0);
            assertEquals(texts(i)[i], ((JLabel)c).getText());
        }

        // The colour's row shows a red swatch in the label's 32-pixel left inset, text to its right.
        JLabel swatch = (JLabel)table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
        assertTrue(swatch.getInsets().left >= 32);
        // Sizes the table so all rows fit the 200-pixel-wide image; the pixel checks read the
        // middle of the first row.
        table.setSize(200, table.getRowHeight() * VALUES.length);
        BufferedImage image = new BufferedImage(200, table.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        table.paint(g);
        g.dispose();
        int mid = table.getRowHeight() / 2;
        // Pixels 12 and 25 lie inside the 32-pixel inset, so they belong to the swatch, while
        // pixel 40 lies past it.
        assertEquals(Color.red.getRGB(), image.getRGB(12, mid));
        assertEquals(Color.red.getRGB(), image.getRGB(25, mid));
        assertTrue(image.getRGB(40, mid) != Color.red.getRGB());

        // A renderer with its own row height resizes the table once, not on every paint.
        int[] resizes = { 0 };
        JTable tall = new JTable(rows, new Object[] { "value" }) {
            protected void resizeAndRepaint() { resizes[0]++; super.resizeAndRepaint(); }
        };
        tall.setDefaultRenderer(Object.class, new AbstractCellRenderer() {
            protected int height(JLabel label, Object value, int row, boolean isSelected) { return 30; }
        });
        // Reset after construction so that only resizes caused by the three prepareRenderer calls
        // are counted; the height of 30 is applied once and not again.
        resizes[0] = 0;
        for (int i = 0; i < 3; i++)
            tall.prepareRenderer(tall.getCellRenderer(0, 0), 0, 0);
        assertEquals(30, tall.getRowHeight(0));
        assertEquals(1, resizes[0]);
    }
}
