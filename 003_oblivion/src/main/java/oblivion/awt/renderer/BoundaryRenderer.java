/*
 * Shows a Boundary value by painting that boundary itself as part of the label's border, labelled
 * with its class name minus a trailing "Boundary". render installs one shared ValueBoundary into
 * the label's border once, keeping any existing border outside it. On each call it points that
 * ValueBoundary at the current value, so the border sizes and paints whichever boundary was
 * rendered last.
 */
package oblivion.awt.renderer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import oblivion.awt.boundary.Boundary;
import oblivion.util.ClassUtilities;

public final class BoundaryRenderer extends AbstractCellRenderer {

  public static final BoundaryRenderer RENDERER = new BoundaryRenderer();
  
  private final transient ValueBoundary boundary = new ValueBoundary();

  protected void render(JLabel label, Object value, int row, boolean isSelected) {

    Border b = label.getBorder();

    // The private Compound type marks a border this renderer already wrapped, so repeated renders
    // do not nest borders again and again.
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
      boundary.value = (Boundary)value;
      Class type = value.getClass();
      String name = ClassUtilities.simpleName(type);
      
      // The 8 is the length of "Boundary": a class named LineBoundary is shown as "Line".
      if (name.endsWith("Boundary")) {
        label.setText(name.substring(0, name.length() - 8));
      } else {
        label.setText(name);
      }
    }
  }
  
  /**
   * Its insets and painting come from the stored boundary, so the label leaves exactly the room
   * that boundary needs; with no value it takes no space and paints nothing.
   */
  private static final class ValueBoundary extends Boundary {

    public Object value;

    public Insets getBorderInsets(Component c) {
      if (value != null) {
        return ((Boundary)value).getBorderInsets(c);
      }
      return new Insets(0, 0, 0, 0); 
    }

    public boolean isBorderOpaque() {
      return true;
    }

    protected void draw(Component c, Graphics g, int w, int h) {
      if (value != null) {
        ((Boundary)value).paintBorder(c, g, 0, 0, w, h);
      }
    }
  }

  private static final class Compound extends CompoundBorder {
    public Compound(Border outer, Border inner) {
      super(outer, inner);
    }
  }
}
