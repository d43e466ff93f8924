/*
 * Shows a Font as "Font[" followed by its name, its point size and the style text from
 * FontUtilities.toStyleString, then "]". A missing value shows as "Font[null]".
 */
package oblivion.awt.renderer;

import java.awt.Font;

import javax.swing.JLabel;

import oblivion.awt.font.FontUtilities;

public final class FontRenderer extends AbstractCellRenderer {

  public static final FontRenderer RENDERER = new FontRenderer();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    Font font = (Font)value;
    StringBuffer sb = new StringBuffer();

    sb.append("Font[");
    if (font == null) {
      sb.append("null");
    } else {
      sb.append(font.getName());
      sb.append(' ');
      sb.append(font.getSize());
      sb.append(' ');
      sb.append(FontUtilities.toStyleString(font));
    }
    sb.append(']');
    label.setText(sb.toString());
  }

}
