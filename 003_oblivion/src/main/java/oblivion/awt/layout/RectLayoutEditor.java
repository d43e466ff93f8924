package oblivion.awt.layout;

import oblivion.awt.editor.Editor;

/**
 * A UI editor for RectLayout.
 */
public final class RectLayoutEditor extends Editor {

   /**
    * The default value.
    */
   public static final RectLayout DEFAULT = RectLayout.DEFAULT;

   /**
    * Creates with the supplied value.
    * @param layout the layout value.
    */
   public RectLayoutEditor(RectLayout layout) {
      super(RectLayout.class, layout);
   }

   /**
    * Creates with the default value.
    */
   public RectLayoutEditor() {
      this(DEFAULT);
   }

}
