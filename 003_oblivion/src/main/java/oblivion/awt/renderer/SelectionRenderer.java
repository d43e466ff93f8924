package oblivion.awt.renderer;

import javax.swing.JLabel;

import oblivion.db.Selection;

/**
 * Text has the form Selection[3], the number of selected indexes, or Selection[null].
 */
public final class SelectionRenderer extends AbstractCellRenderer {

  public static final SelectionRenderer RENDERER = new SelectionRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    Selection v = (Selection)value;

    // Only the count from cardinality is shown, never the indexes themselves.
    label.setText("Selection[" + ((v == null) ? "null" : String.valueOf(v.cardinality())) + "]");
  }

}
