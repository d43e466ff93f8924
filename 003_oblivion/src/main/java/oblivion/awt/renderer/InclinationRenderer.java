package oblivion.awt.renderer;

import javax.swing.JLabel;

/**
 * Shows an inclination by its category item's name, or "null".
 */
public final class InclinationRenderer extends AbstractCellRenderer {

  public static final InclinationRenderer RENDERER = new InclinationRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    // String.valueOf shows null as "null", otherwise the value's toString.
    label.setText(String.valueOf(value));
  }

}
