/*
 * Combines the Swing list, table and tree renderer contracts with renderLabel, which renders a
 * value straight onto a given JLabel. The shared stock Swing renderers declared here are the
 * fallbacks CellRendererManager restores when a default list, table or tree renderer is cleared.
 */
package oblivion.awt.renderer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public interface CellRenderer 
    extends ListCellRenderer, TableCellRenderer, TreeCellRenderer {

  /**
   * As interface fields, these are implicitly public, static and final, so one stock instance of
   * each is shared by every implementer.
   */
  static final DefaultListCellRenderer  LIST_RENDERER  = new DefaultListCellRenderer();
  static final DefaultTableCellRenderer TABLE_RENDERER = new DefaultTableCellRenderer();
  static final DefaultTreeCellRenderer  TREE_RENDERER  = new DefaultTreeCellRenderer();
    
  /**
   * Renders the specified object on the specified label.
   */
  void renderLabel(JLabel label, Object value, boolean isSelected);

}
