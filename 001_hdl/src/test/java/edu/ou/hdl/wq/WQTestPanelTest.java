package edu.ou.hdl.wq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import edu.ou.hdl.wq.core.ConstantAttribute;
import edu.ou.hdl.wq.core.VariableAttribute;
import edu.ou.hdl.wq.core.WQDataSet;
import edu.ou.hdl.wq.core.WQTestPanel;
import oblivion.awt.better.BetterExternalFrame;
import oblivion.awt.better.BetterPanel;
import org.junit.jupiter.api.Test;

/** Builds the panel as WQTestPanel.main does, then advances it from one dot to the next. **/
class WQTestPanelTest
{
    @Test
    void panelShowsTheShippedDataSetAndAdvances() throws Exception
    {
        WQDataSet data = new WQDataSet("samples/wq", "demo");
        float[][] mask = data.getConstantData(ConstantAttribute.MASK);
        float[][][] runoff = data.getVariableData(VariableAttribute.RUNOFF);

        // The panel is sized by the data set's columns and rows.
        WQTestPanel tpane = new WQTestPanel(data.getCols(), data.getRows());
        BetterPanel panel = BetterPanel.create(tpane, "Starting...");
        BetterExternalFrame frame = BetterExternalFrame.create("WQTest", panel, null, null, null, true);
        try {
            panel.setBorder("Variable: Runoff, Dot: 1 of 6");
            // Each image is painted after its setData, so one and two show successive dots.
            tpane.setData(runoff[1], mask);
            BufferedImage one = paint(tpane);

            panel.setBorder("Variable: Runoff, Dot: 2 of 6");
            tpane.setData(runoff[2], mask);
            BufferedImage two = paint(tpane);

            // Outside the mask only an outline: the cell's inside keeps the background
            assertEquals(tpane.getBackground().getRGB(), two.getRGB(5, 5));
            // The pulse has moved from row 1 to row 2: row 1 darkens, row 2 brightens
            assertEquals(Color.WHITE.getRGB(), one.getRGB(65, 15));
            assertNotEquals(Color.WHITE.getRGB(), two.getRGB(65, 15));
            assertEquals(Color.WHITE.getRGB(), two.getRGB(75, 25));
            // The NaN cell at dot 2 is red, the lowest cell blue
            assertEquals(Color.RED.getRGB(), two.getRGB(35, 35));
            assertEquals(Color.BLUE.getRGB(), two.getRGB(25, 55));
        } finally {
            // The frame is disposed on the event thread even when an assertion fails.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    private static BufferedImage paint(WQTestPanel tpane) throws Exception
    {
        // The panel must already have a nonzero size, since BufferedImage rejects a width or
        // height of 0.
        BufferedImage image = new BufferedImage(tpane.getWidth(), tpane.getHeight(),
                                                BufferedImage.TYPE_INT_RGB);
        // Painting runs on the event thread. invokeAndWait returns only once the image is
        // complete, so its pixels can be read right after.
        SwingUtilities.invokeAndWait(() -> {
            Graphics g = image.getGraphics();
            tpane.paint(g);
            g.dispose();
        });
        return image;
    }
}
