/*
 * Shows a Dimension as "Dimension[w=3, h=4]" from its width and height, or "Dimension[null]" when
 * there is no value.
 */
package oblivion.awt.renderer;

import java.awt.Dimension;

import javax.swing.JLabel;

public final class DimensionRenderer extends AbstractCellRenderer {

  public static final DimensionRenderer RENDERER = new DimensionRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    Dimension v = (Dimension)value;
    StringBuffer sb = new StringBuffer();

    sb.append("Dimension[");
    if (v == null) {
      sb.append("null");
    } else {
      sb.append("w=");
      sb.append(v.width);
      sb.append(", h=");
      sb.append(v.height);
    }
    sb.append(']');
    label.setText(sb.toString());
  }

}
