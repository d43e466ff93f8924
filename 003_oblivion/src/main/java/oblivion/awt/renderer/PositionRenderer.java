package oblivion.awt.renderer;

import javax.swing.JLabel;

/**
 * Shows a position by its category item's name, or "null".
 */
public final class PositionRenderer extends AbstractCellRenderer {

  public static final PositionRenderer RENDERER = new PositionRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    // String.valueOf shows null as "null", otherwise the value's toString.
    label.setText(String.valueOf(value));
  }

}
