/*
 * Renders a palette as an icon of colour swatches beside a fixed label, or just the text null when
 * there is no palette.
 */
package oblivion.awt.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

import oblivion.awt.colorbrewer.UnivariatePalette;

/**
 * Shows a palette as a row of 8-pixel swatches, one per colour, in a black frame.
 */
public final class UnivariatePaletteRenderer extends AbstractCellRenderer {

  public static final UnivariatePaletteRenderer RENDERER = new UnivariatePaletteRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {

    if (value == null) {
      label.setIcon(null);
      label.setText("null");
    } else {
      label.setIcon(new Swatches(((UnivariatePalette)value).getColors()));
      label.setText("UnivariatePalette");
    }
  }

  private static final class Swatches implements Icon {

    private final Color[] colors;

    public Swatches(Color[] colors) {
      this.colors = colors;
    }

    public int getIconWidth() {
      // Each swatch is 8 pixels wide and one extra pixel holds the frame's right edge; 3 colours
      // give a width of 25, swatches filling 0 to 23 and the frame at 24.
      return colors.length * 8 + 1;
    }

    public int getIconHeight() {
      return 12;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      for (int i = 0; i < colors.length; i++) {
        g.setColor(colors[i]);
        g.fillRect(x + i * 8, y, 8, 12);
      }
      g.setColor(Color.black);
      // The frame's bottom edge is drawn over the last row of the swatches.
      g.drawRect(x, y, getIconWidth() - 1, 11);
    }
  }

}
