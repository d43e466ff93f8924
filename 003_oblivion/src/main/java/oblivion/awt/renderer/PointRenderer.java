/*
 * Renders a Point as label text listing its x and y coordinates inside a bracketed prefix.
 */
package oblivion.awt.renderer;

import java.awt.Point;

import javax.swing.JLabel;

/**
 * Text has the form Point[x=1, y=2], or Point[null].
 */
public final class PointRenderer extends AbstractCellRenderer {

  public static final PointRenderer RENDERER = new PointRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    Point v = (Point)value;
    StringBuffer sb = new StringBuffer();

    sb.append("Point[");
    // Null keeps the same brackets, so the label reads Point[null] instead of failing.
    if (v == null) {
      sb.append("null");
    } else {
      sb.append("x=");
      sb.append(v.x);
      sb.append(", y=");
      sb.append(v.y);
    }
    sb.append(']');
    label.setText(sb.toString());
  }

}
