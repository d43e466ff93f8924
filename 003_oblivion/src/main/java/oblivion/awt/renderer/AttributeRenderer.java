/*
 * Shows a database Attribute as "@row{Type:\"name\"}". It prints the row, the attribute type's
 * simple name (optional) and its quoted name, or "null" inside the braces when there is no
 * attribute.
 */
package oblivion.awt.renderer;

import javax.swing.JLabel;

import oblivion.db.Attribute;
import oblivion.util.ClassUtilities;

public final class AttributeRenderer extends AbstractCellRenderer {

  /**
   * The shared instance includes the type part.
   */
  public static final AttributeRenderer RENDERER = new AttributeRenderer();

  private final boolean showType;

  public AttributeRenderer(boolean showType) {
    this.showType = showType;
  }

  public AttributeRenderer() {
    this(true);
  }

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    // Any non-null value that is not an Attribute fails this cast with a ClassCastException.
    Attribute attribute = (Attribute)value;
    StringBuffer sb = new StringBuffer();  
    sb.append('@');
    sb.append(row);
    sb.append('{');

    if (attribute == null) {
      sb.append("null");
    } else {
      if (showType) {
        // For row 3 with showType on, the text reads @3{ followed by the simple type name, a
        // colon, the quoted name and }.
        sb.append(ClassUtilities.simpleName(attribute.getType()));
        sb.append(':');
      }
      sb.append('\"');
      sb.append(attribute.getName());
      sb.append('\"');
    }
    sb.append('}');
    label.setText(sb.toString()); 
  }

}
