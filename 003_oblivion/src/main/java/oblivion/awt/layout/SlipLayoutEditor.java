package oblivion.awt.layout;

import oblivion.awt.editor.Editor;

/**
 * Editor base for the slip layouts; each subclass fixes the concrete layout class and its default
 * value.
 */
public abstract class SlipLayoutEditor extends Editor {

   /**
    * The default value.
    */
   public static final SlipLayout.Center DEFAULT_CENTER = SlipLayout.DEFAULT_CENTER;

   /**
    * The default value.
    */
   public static final SlipLayout.Left DEFAULT_LEFT = SlipLayout.DEFAULT_LEFT;

   /**
    * The default value.
    */
   public static final SlipLayout.Right DEFAULT_RIGHT = SlipLayout.DEFAULT_RIGHT;

   /**
    * Creates with the supplied value.
    * @param layout the layout value.
    */
   public SlipLayoutEditor(Class type, SlipLayout layout) {
      // The type is passed through so that each alignment subclass registers as its own editor
      // type.
      super(type, layout);
   }

   // --------------------------------------------------- //

   public static final class Center extends SlipLayoutEditor {
      /**
       * Creates with the default value.
       */
      public Center() {
         super(SlipLayout.Center.class, DEFAULT_CENTER);
      }
   }

   public static final class Left extends SlipLayoutEditor {
      /**
       * Creates with the default value.
       */
      public Left() {
         super(SlipLayout.Left.class, DEFAULT_LEFT);
      }
   }

   public static final class Right extends SlipLayoutEditor {
      /**
       * Creates with the default value.
       */
      public Right() {
         super(SlipLayout.Right.class, DEFAULT_RIGHT);
      }
   }
}
