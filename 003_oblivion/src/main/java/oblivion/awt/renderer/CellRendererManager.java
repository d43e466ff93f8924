/*
 * Chooses a renderer per value by runtime class and forwards each label, list, table or tree
 * rendering request to it. It keeps four separate maps from class to renderer, one for each kind
 * of request. A lookup walks the value's superclass chain until it finds a registered renderer, so
 * registering a type also covers its subclasses. Array classes bypass the maps and go to a single
 * array renderer. DEFAULT is a shared, pre-populated manager; init registers renderers for
 * standard AWT value types and several of the library's own types, each entered into all four
 * maps.
 */
package oblivion.awt.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import oblivion.awt.category.Inclination4;
import oblivion.awt.category.Orientation4;
import oblivion.awt.category.Orientation8;
import oblivion.awt.category.Orientation9;
import oblivion.awt.category.Position4;
import oblivion.awt.category.Position8;
import oblivion.awt.category.Position9;
import oblivion.awt.category.PositionH;
import oblivion.awt.category.PositionV;
import oblivion.awt.color.ColorGradient;
import oblivion.awt.colorbrewer.UnivariatePalette;
import oblivion.db.Attribute;
import oblivion.db.Selection;
import oblivion.db.lex.Lexical;
import oblivion.util.Hash;

public final class CellRendererManager implements CellRenderer {
  
  public static final CellRendererManager DEFAULT = new CellRendererManager();
    
  static {
    // init runs only for DEFAULT; managers built with a constructor start with just the default
    // renderers the constructor installs and no type-specific entries.
    DEFAULT.init();
  }
    
  /**
   * Keys are Class objects, with Object.class holding the fallback that ends every superclass
   * walk.
   */
  private final Hash mapLabel = new Hash();
  private final Hash mapList  = new Hash();
  private final Hash mapTable = new Hash();
  private final Hash mapTree  = new Hash();
  /**
   * When this is null, arrays are looked up through the maps like any other class.
   */
  private CellRenderer arrayRenderer = null;
  
  public void init() {
    
    setArrayRenderer(ArrayRenderer.RENDERER);
    
    setRenderer(Object.class, ObjectRenderer.RENDERER);
    
    setRenderer(Class.class, ClassRenderer.RENDERER);
    setRenderer(Color.class, ColorRenderer.RENDERER);
    setRenderer(Dimension.class, DimensionRenderer.RENDERER);
    setRenderer(Font.class, FontRenderer.RENDERER);
    setRenderer(Image.class, ImageRenderer.RENDERER);
    setRenderer(Insets.class, InsetsRenderer.RENDERER);
    setRenderer(Point.class, PointRenderer.RENDERER);
    setRenderer(Rectangle.class, RectangleRenderer.RENDERER);
    
    setRenderer(ColorGradient.class, ColorGradientRenderer.RENDERER);
    setRenderer(UnivariatePalette.class, UnivariatePaletteRenderer.RENDERER);
    
    setRenderer(Attribute.class, AttributeRenderer.RENDERER);
    setRenderer(Selection.class, SelectionRenderer.RENDERER);
    setRenderer(Lexical.class, LexicalRenderer.RENDERER);
    
    setRenderer(Inclination4.class, InclinationRenderer.RENDERER);
    setRenderer(Orientation4.class, OrientationRenderer.RENDERER);
    setRenderer(Orientation8.class, OrientationRenderer.RENDERER);
    setRenderer(Orientation9.class, OrientationRenderer.RENDERER);
    setRenderer(Position4.class, PositionRenderer.RENDERER);
    setRenderer(Position8.class, PositionRenderer.RENDERER);
    setRenderer(Position9.class, PositionRenderer.RENDERER);
    setRenderer(PositionH.class, PositionRenderer.RENDERER);
    setRenderer(PositionV.class, PositionRenderer.RENDERER);
  }

  /**
   * A null argument installs the stock Swing default for that map; for the label map the stored
   * default is null, since it has no stock fallback.
   */
  public CellRendererManager(CellRenderer defaultLabelRenderer, ListCellRenderer defaultListRenderer,
      TableCellRenderer defaultTableRenderer, TreeCellRenderer defaultTreeRenderer) {
    
    setDefaultLabelRenderer(defaultLabelRenderer);
    setDefaultListRenderer(defaultListRenderer);
    setDefaultTableRenderer(defaultTableRenderer);
    setDefaultTreeRenderer(defaultTreeRenderer);
  }

  public CellRendererManager(ListCellRenderer defaultListRenderer) {
    this(null, defaultListRenderer, null, null);
  }

  public CellRendererManager(TableCellRenderer defaultTableRenderer) {
    this(null, null, defaultTableRenderer, null);
  }

  public CellRendererManager(TreeCellRenderer defaultTreeRenderer) {
    this(null, null, null, defaultTreeRenderer);
  }

  public CellRendererManager() {
    this(null, null, null, null);
  }

  public CellRenderer getArrayRenderer() {
    return arrayRenderer;
  }

  public void setArrayRenderer(CellRenderer arrayRenderer) {
    this.arrayRenderer = arrayRenderer;
  }

  /**
   * This registers the same object in all four maps, which works because a CellRenderer implements
   * every renderer interface.
   */
  public void setRenderer(Class type, CellRenderer renderer) {
    setLabelRenderer(type, renderer);
    setListRenderer(type, renderer);
    setTableRenderer(type, renderer);
    setTreeRenderer(type, renderer);
  }

  public void setDefaultRenderer(CellRenderer renderer) {
    setRenderer(Object.class, renderer);
  }

  public CellRenderer getLabelRenderer(Class type) {
    return (CellRenderer)getRenderer(mapLabel, type);
  }

  public void setLabelRenderer(Class type, CellRenderer renderer) {
    setRenderer(mapLabel, type, renderer, null);
  }

  public CellRenderer getDefaultLabelRenderer() {
    return getLabelRenderer(Object.class);
  }

  public void setDefaultLabelRenderer(CellRenderer renderer) {
    setLabelRenderer(Object.class, renderer);
  }

  public ListCellRenderer getListRenderer(Class type) {
    return (ListCellRenderer)getRenderer(mapList, type);
  }

  public void setListRenderer(Class type, ListCellRenderer renderer) {
    setRenderer(mapList, type, renderer, LIST_RENDERER);
  }

  public ListCellRenderer getDefaultListRenderer() {
    return getListRenderer(Object.class);
  }

  public void setDefaultListRenderer(ListCellRenderer renderer) {
    setListRenderer(Object.class, renderer);
  }

  public TableCellRenderer getTableRenderer(Class type) {
    return (TableCellRenderer)getRenderer(mapTable, type);
  }

  public void setTableRenderer(Class type, TableCellRenderer renderer) {
    setRenderer(mapTable, type, renderer, TABLE_RENDERER);
  }

  public TableCellRenderer getDefaultTableRenderer() {
    return getTableRenderer(Object.class);
  }

  public void setDefaultTableRenderer(TableCellRenderer renderer) {
    setTableRenderer(Object.class, renderer);
  }

  public TreeCellRenderer getTreeRenderer(Class type) {
    return (TreeCellRenderer)getRenderer(mapTree, type);
  }

  public void setTreeRenderer(Class type, TreeCellRenderer renderer) {
    setRenderer(mapTree, type, renderer, TREE_RENDERER);
  }

  public TreeCellRenderer getDefaultTreeRenderer() {
    return getTreeRenderer(Object.class);
  }

  public void setDefaultTreeRenderer(TreeCellRenderer renderer) {
    setTreeRenderer(Object.class, renderer);
  }

  public void renderLabel(JLabel label, Object value, boolean isSelected) {

    // A null value has no class, so it is rendered by whatever is registered for Object.
    Class type = (value == null) ? Object.class : value.getClass();
    CellRenderer renderer = getLabelRenderer(type);
    renderer.renderLabel(label, value, isSelected);
  }

  public Component getListCellRendererComponent(JList list, 
      Object value, int index, boolean isSelected, boolean hasFocus) {
    
    Class type = (value == null) ? Object.class : value.getClass();
    ListCellRenderer renderer = getListRenderer(type);       
    return renderer.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
  }

  public Component getTableCellRendererComponent(JTable table, 
      Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    
    Class type = (value == null) ? Object.class : value.getClass();
    TableCellRenderer renderer = getTableRenderer(type);        
    return renderer.getTableCellRendererComponent(
      table, value, isSelected, hasFocus, row, column);
  }

  public Component getTreeCellRendererComponent(JTree tree, 
      Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    
    Class type = (value == null) ? Object.class : value.getClass();
    TreeCellRenderer renderer = getTreeRenderer(type);        
    return renderer.getTreeCellRendererComponent(
      tree, value, isSelected, expanded, leaf, row, hasFocus);
  }                            

  /**
   * Resolution order is array renderer, then the exact class, then each superclass in turn. For
   * example, a javax.swing.plaf.ColorUIResource has no entry of its own, so the walk reaches Color
   * and uses ColorRenderer. A String finds nothing until Object and gets the default.
   */
  private Object getRenderer(Hash map, Class type) {

    // An array renderer overrides any map entry, since setRenderer never stores array types.
    if (type != null && type.isArray() && arrayRenderer != null) {
      return arrayRenderer;
    }
    if (type == null) {
      type = Object.class;
    }
    Object renderer = map.get(type);

    // This stops at Object, whose entry is the map's default; there is no further superclass to
    // try.
    while (renderer == null && type != Object.class) {
      type = type.getSuperclass();
      renderer = map.get(type);
    }
    return renderer;
  }

  /**
   * A null renderer means "unregister". For a specific type it removes the entry, so lookups for
   * that type fall through to its superclass. For Object it cannot be removed, so it is reset to
   * the given stock default, keeping the end of the superclass walk filled.
   */
  private void setRenderer(Hash map, Class type, Object renderer, Object defaultRenderer) {

    // Array types are silently ignored because arrays are always routed through arrayRenderer
    // instead.
    if (type != null && type.isArray()) {
      return; 
    }
    if (type == null) {
      type = Object.class;
    }
    if (renderer != null) {
      map.put(type, renderer);
    } else {
      if (type != Object.class) {
        map.remove(type);
      } else {
        map.put(Object.class, defaultRenderer);
      }
    } 
  }
}
