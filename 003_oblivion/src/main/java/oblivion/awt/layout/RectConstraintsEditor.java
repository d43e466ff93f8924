/*
 * Edits a RectConstraints value through four integer fields and two check boxes. initGraphics
 * builds the widgets and registers this editor as their listener, and calcGraphics copies the
 * current value into them. After that, each widget change runs through stateChanged to calcValue,
 * which stores a new RectConstraints with setValue.
 */
package oblivion.awt.layout;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oblivion.awt.better.BetterPanel;
import oblivion.awt.editor.Editor;
import oblivion.awt.editor.TypeEditor;
import oblivion.util.TypeValidator;

/**
 * A UI editor for RectConstraints.
 */
public final class RectConstraintsEditor extends Editor implements ChangeListener {

   /**
    * The default value.
    */
   public static final RectConstraints DEFAULT = RectConstraints.DEFAULT;

   /** UI components. */
   private transient TypeEditor.Integer xEditor, yEditor, wEditor, hEditor;
   /** UI components. */
   private transient JCheckBox hCheckBox, vCheckBox;

   /**
    * Creates with the supplied value.
    * @param constraints the constraints value.
    */
   public RectConstraintsEditor(RectConstraints constraints) {
      super(RectConstraints.class, constraints);
   }

   /**
    * Creates with the default value.
    */
   public RectConstraintsEditor() {
      this(DEFAULT);
   }

   // --------------------------------------------------- //

   /** ChangeListener method. */
   public void stateChanged(ChangeEvent e) {
      // Events that arrive while isUpdating() reports true are dropped. Any other change rebuilds
      // the whole value from every widget, not only the one that fired.
      if(isUpdating()) return;
      calcValue();
   }
   
   /** Component method. */
   public void setEnabled(boolean b) {
      // Passes the flag to all six widgets, so createLocationPane and createFillPane must already
      // have run; until then these fields are null.
      super.setEnabled(b);
      xEditor.setEnabled(b);
      yEditor.setEnabled(b);
      wEditor.setEnabled(b);
      hEditor.setEnabled(b);
      hCheckBox.setEnabled(b);
      vCheckBox.setEnabled(b);
   }

   // --------------------------------------------------- //

   /** Editor method. */
   protected void initGraphics() {
      setLayout(RectLayout.DEFAULT);
      RectConstraints.constrainHorizontal(this, createLocationPane(), 0, 0);
      RectConstraints.constrainHorizontal(this, createFillPane(), 0, 1);
   }
   
   /** Editor method. */
   protected void calcGraphics() {
      // fx drives the Horizontal box and fy the Vertical box. In RectLayout an unset flag shrinks
      // the component to its own size and centres it, so a 40-pixel component in a 100-pixel span
      // starts 30 pixels in.
      RectConstraints c = (RectConstraints) getValue();
      xEditor.set(c.x);
      yEditor.set(c.y);
      wEditor.set(c.w);
      hEditor.set(c.h);
      hCheckBox.setSelected(c.fx);
      vCheckBox.setSelected(c.fy);
   }

   /** Calc value from graphics. */
   private void calcValue() {
      int x = xEditor.get();
      int y = yEditor.get();
      int w = wEditor.get();
      int h = hEditor.get();
      boolean fx = hCheckBox.isSelected();
      boolean fy = vCheckBox.isSelected();
      // A fresh object is built from all six widgets because the fields of RectConstraints are
      // final.
      setValue(new RectConstraints(x, y, w, h, fx, fy));
   }

   // --------------------------------------------------- //

   /** UI layout. */
   private BetterPanel createLocationPane() {
      BetterPanel panel = new BetterPanel(FlexLayout.DEFAULT, "Location");
      xEditor = new TypeEditor.Integer(0, TypeValidator.NON_NEGATIVE_INTEGER);
      xEditor.setColumns(2);
      xEditor.addChangeListener(this);
      yEditor = new TypeEditor.Integer(0, TypeValidator.NON_NEGATIVE_INTEGER);
      yEditor.setColumns(2);
      yEditor.addChangeListener(this);
      // W and H start at 1 and must be positive, while X and Y may be 0. RectLayout's passes start
      // at span 1 and handle a span only on the pass equal to it, so a span of 0 would add no
      // size.
      wEditor = new TypeEditor.Integer(1, TypeValidator.POSITIVE_INTEGER);
      wEditor.setColumns(2);
      wEditor.addChangeListener(this);
      hEditor = new TypeEditor.Integer(1, TypeValidator.POSITIVE_INTEGER);
      hEditor.setColumns(2);
      hEditor.addChangeListener(this);
      FlexConstraints.label(panel, xEditor, 0, 0, "X");
      FlexConstraints.label(panel, yEditor, 0, 1, "Y");
      FlexConstraints.label(panel, wEditor, 0, 2, "W");
      FlexConstraints.label(panel, hEditor, 0, 3, "H");
      return panel;
   }

   /** UI layout. */
   private BetterPanel createFillPane() {
      BetterPanel panel = new BetterPanel(RectLayout.DEFAULT, "Fill");
      hCheckBox = new JCheckBox("Horizontal");
      hCheckBox.addChangeListener(this);
      vCheckBox = new JCheckBox("Vertical");
      vCheckBox.addChangeListener(this);
      RectConstraints.constrainHorizontal(panel, hCheckBox, 0, 0);
      RectConstraints.constrainHorizontal(panel, vCheckBox, 0, 1);
      return panel;
   }
}
