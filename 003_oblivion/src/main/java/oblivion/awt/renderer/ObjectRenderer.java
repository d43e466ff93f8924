package oblivion.awt.renderer;

import javax.swing.JLabel;

/**
 * Shows any value as its string, and null as "null".
 */
public final class ObjectRenderer extends AbstractCellRenderer {

  public static final ObjectRenderer RENDERER = new ObjectRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    // String.valueOf turns null into "null" instead of throwing.
    label.setText(String.valueOf(value));
  }

}
