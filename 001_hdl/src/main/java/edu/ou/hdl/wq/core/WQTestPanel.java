/*
 * Draws a grid of float values as blue-to-white cells, with masked-out cells as black outlines and
 * NaN cells in red, and includes a demo that plays through a data set's layers. setData scans the
 * grid once to find its value range and stores a scale factor. paintComponent reads that scale to
 * shade each cell, so a new grid must go through setData to be drawn correctly. Both methods lock
 * the panel, so a repaint never sees the grid swapped halfway through a range scan.
 */
package edu.ou.hdl.wq.core;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.IOException;

import oblivion.awt.better.BetterExternalFrame;
import oblivion.awt.better.BetterPanel;

/**
 * A JPanel for rendering the contents of float[][]'s.
 */
public final class WQTestPanel extends BetterPanel
{

    /**
     * Each cell is W by H pixels, so cell (r, c) starts at pixel (c*W, r*H).
     */
    private static final int W = 10;
    private static final int H = 10;

    private final int cols;
    private final int rows;

    private float[][] grid;
    private float[][] mask;

    private float vmin;
    private float vmax;
    private float ratio;

    public WQTestPanel(int cols, int rows) {
        super();

        this.cols = cols;
        this.rows = rows;

        setPreferredSize(new Dimension(cols * W + 5, rows * H + 31));
    }

    public synchronized void setData(final float[][] grid, final float[][] mask) {
        this.grid = grid;
        this.mask = mask;

        // Starting from opposite extremes lets the first non-NaN value set both bounds. NaN cells
        // are skipped so they can't affect the range.
        vmin = Float.MAX_VALUE;
        vmax = -Float.MAX_VALUE;

        for (int x = 0; x < grid.length; x++) {
            // The inner bound comes from the first row, so every row is assumed to be as long as
            // grid[0].
            for (int y = 0; y < grid[0].length; y++) {
                if (!Float.isNaN(grid[x][y])) {
                    if (grid[x][y] > vmax) {
                        vmax = grid[x][y];
                    }
                    if (grid[x][y] < vmin) {
                        vmin = grid[x][y];
                    }
                }
            }
        }

        // Example: values 2 and 6 give ratio 0.25, so 4 maps to 0.5. A flat grid gets ratio 1 and
        // every cell maps to 0. A grid with no non-NaN value leaves vmin above vmax and gets ratio
        // 0.
        if (vmin < vmax) {
            ratio = 1.0f / (vmax - vmin);
        } else if (vmin == vmax) {
            ratio = 1.0f;
        } else {
            ratio = 0.0f;
        }

        repaint();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (grid != null && mask != null) {
            for (int c = 0; c < cols; c++) {
                for (int r = 0; r < rows; r++) {
                    // Mask and grid are indexed [row][col] here. A mask value below 1 leaves the
                    // cell unfilled, with only a black outline.
                    if (mask[r][c] < 1.0) {
                        g.setColor(Color.BLACK);
                        g.drawRect(c * W, r * H, W, H);
                    } else {
                        if (Float.isNaN(grid[r][c])) {
                            g.setColor(Color.RED);
                        } else {
                            // v runs from 0 at vmin (pure blue) to 1 at vmax (white).
                            final float v = (grid[r][c] - vmin) * ratio;
                            g.setColor(new Color(v, v, 1.0f));
                        }
                        g.fillRect(c * W, r * H, W, H);
                    }
                }
            }
        }
    }

    /**
     * Passes its two arguments straight to WQDataSet. It shows each constant layer for 500 ms,
     * then each time step of every variable for 10 ms, all drawn through the MASK layer, and then
     * exits.
     */
    public static void main(String[] args) throws IOException {
        WQDataSet data = new WQDataSet(args[0], args[1]);

        final int dots = data.getDots();
        final int cols = data.getCols();
        final int rows = data.getRows();
        final float[][] mask = data.getConstantData(ConstantAttribute.MASK);

        System.out.println(" Number of dots: " + dots);
        System.out.println(" Number of cols: " + cols);
        System.out.println(" Number of rows: " + rows);
        System.out.println(" Number of subs: " + data.getSubs());
        System.out.println(" Number of deps: " + data.getDeps());

        WQTestPanel tpane = new WQTestPanel(cols, rows);
        BetterPanel panel = BetterPanel.create(tpane, "Starting...");
        BetterExternalFrame.create("WQTest", panel, null, null, null, true);

        for (ConstantAttribute attr : ConstantAttribute.values()) {
            System.out.println("Reading data for constant " + attr);
            final float[][] cgrid = data.getConstantData(attr);

            try {
                // Interrupted sleeps are ignored, because the pause only paces the display.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            panel.setBorder("Constant: " + attr.getLabel());
            tpane.setData(cgrid, mask);
        }

        for (VariableAttribute attr : VariableAttribute.values()) {
            System.out.println("Reading data for variable " + attr);
            final float[][][] vgrid = data.getVariableData(attr);

            for (int i = 0; i < dots; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }

                panel.setBorder("Variable: " + attr.getLabel() + ", Dot: " + i + " of " + dots);
                tpane.setData(vgrid[i], mask);
            }
        }

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {

        }

        panel.setBorder("Finishing...");

        try {
            Thread.sleep(1000);
        }
        catch (InterruptedException e) { }

        System.exit(0);
    }

}
