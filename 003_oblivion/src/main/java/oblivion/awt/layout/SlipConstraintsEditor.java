/*
 * Edits a SlipConstraints padding pair through two integer fields. initGraphics builds the fields
 * and listens to them, and calcGraphics copies the value's px and py into them. Each later field
 * change runs through stateChanged to calcValue, which stores a new SlipConstraints.
 */
package oblivion.awt.layout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oblivion.awt.better.BetterPanel;
import oblivion.awt.editor.Editor;
import oblivion.awt.editor.TypeEditor;
import oblivion.util.TypeValidator;

public final class SlipConstraintsEditor extends Editor implements ChangeListener {

   /**
    * The default value.
    */
   public static final SlipConstraints DEFAULT = SlipConstraints.DEFAULT;

   /** UI components. */
   private transient TypeEditor.Integer pxEditor, pyEditor;

   /**
    * Creates with the supplied value.
    * @param constraints the constraints value.
    */
   public SlipConstraintsEditor(SlipConstraints constraints) {
      super(SlipConstraints.class, constraints);
   }

   /**
    * Creates with the default value.
    */
   public SlipConstraintsEditor() {
      this(DEFAULT);
   }

   // --------------------------------------------------- //

   /** ChangeListener method. */
   public void stateChanged(ChangeEvent e) {
      // Ignores events while isUpdating() reports true; otherwise both fields are read back
      // together.
      if(isUpdating()) return;
      calcValue();
   }

   /** Component method. */
   public void setEnabled(boolean b) {
      super.setEnabled(b);
      pxEditor.setEnabled(b);
      pyEditor.setEnabled(b);
   }

   // --------------------------------------------------- //

   /** Editor method. */
   protected void initGraphics() {
      // The single padding pane sits at grid position 0,0 of this editor's RectLayout.
      setLayout(RectLayout.DEFAULT);
      RectConstraints.constrainHorizontal(this, createPaddingPane(), 0, 0);
   }

   /** Editor method. */
   protected void calcGraphics() {
      SlipConstraints c = (SlipConstraints) getValue();
      pxEditor.set(c.px);
      pyEditor.set(c.py);
   }

   /** Calc value from graphics. */
   private void calcValue() {
      int px = pxEditor.get();
      int py = pyEditor.get();
      // Creates a new value instead of changing the old one, since the fields of SlipConstraints
      // are final.
      setValue(new SlipConstraints(px, py));
   }

   // --------------------------------------------------- //

   /** UI layout. */
   private BetterPanel createPaddingPane() {
      BetterPanel panel = new BetterPanel(FlexLayout.DEFAULT, "Padding");
      // Both fields start at DEFAULT_PAD and reject negatives. SlipLayout adds the padding on both
      // sides, so with px 2 a 50-pixel-wide component takes 54 pixels and its bounds are inset 2
      // pixels on each side.
      pxEditor = new TypeEditor.Integer(SlipConstraints.DEFAULT_PAD, TypeValidator.NON_NEGATIVE_INTEGER);
      pxEditor.setColumns(2);
      pxEditor.addChangeListener(this);
      pyEditor = new TypeEditor.Integer(SlipConstraints.DEFAULT_PAD, TypeValidator.NON_NEGATIVE_INTEGER);
      pyEditor.setColumns(2);
      pyEditor.addChangeListener(this);
      FlexConstraints.label(panel, pxEditor, 0, 0, "X");
      FlexConstraints.label(panel, pyEditor, 0, 1, "Y");
      return panel;
   }
}
