/*
 * Provides the base for label-based cell renderers that work the same way in lists, tables and
 * trees. Each Swing entry point first asks a stock Swing default renderer to configure its JLabel
 * for the cell. That sets selection colours, font and focus border. The method then hands that
 * label to the overridable render hook, which replaces text, icon or border. Tables also consult
 * the height hook, so a subclass can resize individual rows. renderLabel skips the Swing step and
 * applies render directly to a caller-supplied label.
 */
package oblivion.awt.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;

public abstract class AbstractCellRenderer implements CellRenderer {
 
  /**
   * Each instance owns its own stock renderers, and each stock renderer is a JLabel, so the casts
   * below succeed. The same label object is reused for every cell this renderer paints in that
   * kind of component.
   */
  protected transient DefaultListCellRenderer  listRenderer  = new DefaultListCellRenderer();
  protected transient DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
  protected transient DefaultTreeCellRenderer  treeRenderer  = new DefaultTreeCellRenderer();
    
  public void renderLabel(JLabel label, Object value, boolean isSelected) {
    // No list, table or tree supplies a position here, so row is passed as 0; subclasses that
    // print the row will show 0.
    render(label, value, 0, isSelected);
  }

  public Component getListCellRendererComponent(JList list, Object value, 
      int index, boolean isSelected, boolean hasFocus) {

    // The stock renderer runs first so that selection and focus styling are already on the label
    // before render changes its content.
    Component comp = listRenderer.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
    JLabel label = (JLabel)comp;
    render(label, value, index, isSelected);
    return label;
  }

  public Component getTableCellRendererComponent(JTable table, 
      Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    Component comp = tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    JLabel label = (JLabel)comp;
    render(label, value, row, isSelected);
    // A positive height from height resizes this table row when it differs; the default of -1
    // leaves row heights alone.
    int h = height(label, value, row, isSelected);
    if (h > 0 && table.getRowHeight(row) != h) {
      table.setRowHeight(row, h);
    }
    return label;
  }

  public Component getTreeCellRendererComponent(JTree tree, 
      Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

    Component comp = treeRenderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
    JLabel label = (JLabel)comp;
    render(label, value, row, isSelected);
    return label;
  }    
       
  /**
   * This is a no-op by default, leaving the label exactly as the stock Swing renderer configured
   * it.
   */
  protected void render(JLabel label, Object value, int row, boolean isSelected) {}

  /**
   * Returns the preferred height to use for rows displaying the given item, or -1 if the height
   * should not be set.
   */
  protected int height(JLabel label, Object value, int row, boolean isSelected) {
    return -1;
  }
    
}
