/*
 * Edits a SnapConstraints value (x, y, w, h) through four integer fields in one location pane.
 * calcGraphics copies the value's four numbers into the fields. Each later field change passes
 * through stateChanged to calcValue, which stores a new SnapConstraints built from all four
 * fields.
 */
package oblivion.awt.layout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oblivion.awt.better.BetterPanel;
import oblivion.awt.editor.Editor;
import oblivion.awt.editor.TypeEditor;

/**
 * A UI editor for SnapConstraints.
 */
public final class SnapConstraintsEditor extends Editor implements ChangeListener {

   /**
    * The default value.
    */
   public static final SnapConstraints DEFAULT = SnapConstraints.DEFAULT;

   /** UI components. */
   private transient TypeEditor.Integer xEditor, yEditor, wEditor, hEditor;

   /**
    * Creates with the supplied value.
    * @param constraints the constraints value.
    */
   public SnapConstraintsEditor(SnapConstraints constraints) {
      super(SnapConstraints.class, constraints);
   }

   /**
    * Creates with the default value.
    */
   public SnapConstraintsEditor() {
      this(DEFAULT);
   }

   // --------------------------------------------------- //

   /** ChangeListener method. */
   public void stateChanged(ChangeEvent e) {
      // Changes reported while isUpdating() is true are skipped. Any other change rebuilds the
      // value from all four fields.
      if(isUpdating()) return;
      calcValue();
   }
   
   /** Component method. */
   public void setEnabled(boolean b) {
      super.setEnabled(b);
      xEditor.setEnabled(b);
      yEditor.setEnabled(b);
      wEditor.setEnabled(b);
      hEditor.setEnabled(b);
   }

   // --------------------------------------------------- //

   /** Editor method. */
   protected void initGraphics() {
      // This editor makes no setLayout call of its own, unlike the Rect and Slip editors, which
      // use RectLayout. It adds its pane through EdgeConstraints with the argument 1.
      EdgeConstraints.constrain(this, createLocationPane(), 1);
   }
   
   /** Editor method. */
   protected void calcGraphics() {
      SnapConstraints c = (SnapConstraints) getValue();
      xEditor.set(c.x);
      yEditor.set(c.y);
      wEditor.set(c.w);
      hEditor.set(c.h);
   }

   /** Calc value from graphics. */
   private void calcValue() {
      int x = xEditor.get();
      int y = yEditor.get();
      int w = wEditor.get();
      int h = hEditor.get();
      // All four values go into a new SnapConstraints, since its fields are final.
      setValue(new SnapConstraints(x, y, w, h));
   }

   // --------------------------------------------------- //

   /** UI layout. */
   private BetterPanel createLocationPane() {
      BetterPanel panel = new BetterPanel(FlexLayout.DEFAULT, "Location");
      xEditor = createIntegerEditor(2);
      yEditor = createIntegerEditor(2);
      wEditor = createIntegerEditor(2);
      hEditor = createIntegerEditor(2);
      FlexConstraints.label(panel, xEditor, 0, 0, "X");
      FlexConstraints.label(panel, yEditor, 0, 1, "Y");
      FlexConstraints.label(panel, wEditor, 0, 2, "W");
      FlexConstraints.label(panel, hEditor, 0, 3, "H");
      return panel;
   }

   /** UI layout subfunction. */
   private TypeEditor.Integer createIntegerEditor(int columns) {
      // Uses the no-argument TypeEditor.Integer, so unlike the Rect and Slip editors these fields
      // get no explicit start value or validator. Each field reports its changes back to this
      // editor.
      TypeEditor.Integer editor = new TypeEditor.Integer();
      editor.setColumns(columns);
      editor.addChangeListener(this);
      return editor;
   }
}
