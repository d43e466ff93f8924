/*
 * Renders an Insets value as one line of label text, naming the fields in the order the Insets
 * constructor takes them.
 */
package oblivion.awt.renderer;

import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Text has the form Insets[top=1, left=2, bottom=3, right=4], or Insets[null].
 */
public final class InsetsRenderer extends AbstractCellRenderer {

  public static final InsetsRenderer RENDERER = new InsetsRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    Insets v = (Insets)value;
    StringBuffer sb = new StringBuffer();

    sb.append("Insets[");
    // A null value still gets the bracketed prefix, giving Insets[null] rather than an empty
    // label.
    if (v == null) {
      sb.append("null");
    } else {
      sb.append("top=");
      sb.append(v.top);
      sb.append(", left=");
      sb.append(v.left);
      sb.append(", bottom=");
      sb.append(v.bottom);
      sb.append(", right=");
      sb.append(v.right);
    }
    sb.append(']');
    label.setText(sb.toString());
  }

}
