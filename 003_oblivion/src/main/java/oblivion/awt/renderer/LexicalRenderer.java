package oblivion.awt.renderer;

import javax.swing.JLabel;

/**
 * Shows a lexical value as its current text, or "null".
 */
public final class LexicalRenderer extends AbstractCellRenderer {

  public static final LexicalRenderer RENDERER = new LexicalRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    // String.valueOf shows null as "null", otherwise the value's toString.
    label.setText(String.valueOf(value));
  }

}
