/*
 * Renders a Rectangle as label text giving its origin and size inside a bracketed prefix.
 */
package oblivion.awt.renderer;

import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * Text has the form Rectangle[x=1, y=2, w=10, h=20], or Rectangle[null].
 */
public final class RectangleRenderer extends AbstractCellRenderer {

  public static final RectangleRenderer RENDERER = new RectangleRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    Rectangle v = (Rectangle)value;
    StringBuffer sb = new StringBuffer();

    sb.append("Rectangle[");
    if (v == null) {
      sb.append("null");
    } else {
      sb.append("x=");
      sb.append(v.x);
      sb.append(", y=");
      sb.append(v.y);
      // Width and height appear under the short names w and h, unlike the field names used for the
      // origin.
      sb.append(", w=");
      sb.append(v.width);
      sb.append(", h=");
      sb.append(v.height);
    }
    sb.append(']');
    label.setText(sb.toString());
  }

}
