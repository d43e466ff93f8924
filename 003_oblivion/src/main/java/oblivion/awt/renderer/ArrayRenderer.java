/*
 * Shows an array as a row-prefixed string built by ArrayUtilities.toString; a null or non-array
 * value shows "null" after the same prefix.
 */
package oblivion.awt.renderer;

import javax.swing.JLabel;

import oblivion.util.ArrayUtilities;

public final class ArrayRenderer extends AbstractCellRenderer {

  public static final ArrayRenderer RENDERER = new ArrayRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
  
    // For row 2 the label starts with "[2] ".
    String prefix = "[" + row + "] ";
  
    if (value == null || !value.getClass().isArray()) {
      label.setText(prefix + "null");
    } else {
      label.setText(prefix + ArrayUtilities.toString(value));
    }
  }

}
