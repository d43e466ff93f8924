/*
 * Shows a Color as its hex string from ColorUtilities, with a framed colour swatch painted in a
 * 32-pixel left inset of the label's border. render inserts one shared ValueBoundary into the
 * label's border once and updates its value on every call, so painting uses the colour from the
 * latest render.
 */
package oblivion.awt.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import oblivion.awt.AWTUtilities;
import oblivion.awt.boundary.Boundary;
import oblivion.awt.color.ColorUtilities;

public final class ColorRenderer extends AbstractCellRenderer {

  public static final ColorRenderer RENDERER = new ColorRenderer();

  private final transient ValueBoundary boundary = new ValueBoundary();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {

    Border b = label.getBorder();

    // The private Compound type marks a border already wrapped by this renderer, which prevents
    // nesting on every repaint.
    if (!(b instanceof ValueBoundary) && !(b instanceof Compound)) {
      if (b == null) {
        label.setBorder(boundary);
      } else {
	      label.setBorder(new Compound(b, boundary));
      }
    }
 
    if (value == null) {
      boundary.value = null;
      label.setText("null");
    } else {
      boundary.value = (Color)value;
      label.setText(ColorUtilities.toHexString((Color)value));
    }
  }

  private static final class ValueBoundary extends Boundary {

    public Object value;

    public Insets getBorderInsets(Component c) {

      // A 32-pixel left inset pushes the text right, clear of the swatch.
      return new Insets(0, 32, 0, 0);
    }

    public boolean isBorderOpaque() {
      return true;
    }

    protected void draw(Component c, Graphics g, int w, int h) {

      if (value == null) {
        return;
      }
      Color color = (Color)value;
      // The frame r covers x=1 to 30; the fill s sits 2 pixels inside it and is 26 wide. For h=20,
      // the fill is 14 high, starting at y=3.
      Rectangle r = new Rectangle(1, 1, 29, h-3);
      Rectangle s = new Rectangle(3, 3, 26, h-6);

      // The checkerboard is drawn only for colours that are not fully opaque, so it shows through
      // their translucency; for opaque colours it would be fully covered anyway.
      if (color.getAlpha() != 255) {
        AWTUtilities.drawCheckerBoard(g, s, 4);
      }
      g.setColor(color);
      g.fillRect(s.x, s.y, s.width, s.height);

      g.setColor(Color.white);
      g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
      g.setColor(Color.black);
      g.drawRect(r.x, r.y, r.width , r.height);
    }
  }

  private static final class Compound extends CompoundBorder {
    public Compound(Border outer, Border inner) {
      super(outer, inner);
    }
  }

}
