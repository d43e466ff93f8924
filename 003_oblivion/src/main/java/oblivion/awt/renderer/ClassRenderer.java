/*
 * Shows a Class value by its simple or full name, optionally with an icon from ClassResources.
 * Vertical mode stacks the icon above centred text and switches the label's border between
 * selected and normal button styles.
 */
package oblivion.awt.renderer;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oblivion.awt.ClassResources;
import oblivion.awt.boundary.BoundaryUtilities;
import oblivion.util.ClassUtilities;

public final class ClassRenderer extends AbstractCellRenderer {

  public static final ClassRenderer RENDERER = new ClassRenderer();

  /**
   * When true, the label uses ClassUtilities.simpleName; when false, it uses Class.getName.
   */
  private final boolean abbreviate;
  private final boolean vertical;
  /**
   * -1 means no icon; any other value is passed to ClassResources.createIcon as the size.
   */
  private final int iconsize;
 
  public ClassRenderer(boolean abbreviate, boolean vertical, int iconsize) {
    this.abbreviate = abbreviate;
    this.vertical = vertical;
    this.iconsize = iconsize;
  }

  public ClassRenderer(boolean abbreviate, boolean vertical) {
    this(abbreviate, vertical, -1);
  }

  public ClassRenderer() {
    this(true, false, -1);
  }

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
  
    Class c = (Class)value;
    
    if (c == null) {
      // The icon is cleared explicitly because the label is reused between cells and would
      // otherwise keep the previous class's icon.
      label.setIcon(null);
      label.setText("null");
    } else {
      if (iconsize != -1)
        label.setIcon(ClassResources.createIcon(c, iconsize, false));
      else
        label.setIcon(null);
      if (abbreviate) {
        label.setText(ClassUtilities.simpleName(c));
      } else {
        label.setText(c.getName());
      }
    }

    // Alignment and border are only changed in vertical mode; otherwise they stay as the stock
    // Swing renderer set them.
    if (vertical) {
      label.setHorizontalAlignment(SwingConstants.CENTER);
      label.setVerticalAlignment(SwingConstants.CENTER);
      label.setHorizontalTextPosition(SwingConstants.CENTER);
      label.setVerticalTextPosition(SwingConstants.BOTTOM);

      if (isSelected) {
        label.setBorder(BoundaryUtilities.SELECT_BUTTON);
      } else {
        label.setBorder(BoundaryUtilities.NORMAL_BUTTON);
      }
    }

  }

}
