package oblivion.awt.renderer;

import javax.swing.JLabel;

/**
 * Shows an orientation by its category item's name, or "null".
 */
public final class OrientationRenderer extends AbstractCellRenderer {

  public static final OrientationRenderer RENDERER = new OrientationRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    // String.valueOf shows null as "null", otherwise the value's toString.
    label.setText(String.valueOf(value));
  }

}
