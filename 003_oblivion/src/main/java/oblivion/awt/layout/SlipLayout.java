package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Slip layout.
 */
public abstract class SlipLayout extends Layout {

   /** Constant for center alignment. */
   public static final int CENTER = 1;
   /** Constant for left alignment. */
   public static final int LEFT = 0;
   /** Constant for right alignment. */
   public static final int RIGHT = 2;

   /** The default center layout. */
   public static final Center DEFAULT_CENTER = new Center();
   /** The default left layout. */
   public static final Left DEFAULT_LEFT = new Left();
   /** The default right layout. */
   public static final Right DEFAULT_RIGHT = new Right();

   /** The alignment mode. */
   public final int alignment;

   // --------------------------------------------------- //

   /**
    * Creates with specified alignment.
    * @param alignment the alignment mode.
    */
   public SlipLayout(int alignment) {
      super(SlipConstraints.DEFAULT);
      this.alignment = alignment;
   }

   // --------------------------------------------------- //

   /** Layout method. */
   protected Object getInfo(Container container, int sizeType) {
      // Maximum size is unbounded.
      if(sizeType == MAXIMUM) return null;
      Info info;
      synchronized(container.getTreeLock()) {
         Component[] components = container.getComponents();
         // The widths array holds one slot per component, visible or not; hidden components leave
         // 0 there, so summing the whole array is still correct.
         info = new Info(components.length);
         // For each visible component;
         for(int n = 0; n < components.length; n++) {
            Component comp = components[n];
            if(comp.isVisible()) {
               SlipConstraints c = (SlipConstraints) lookup(comp);
               Dimension d;
               if(sizeType == PREFERRED) d = comp.getPreferredSize();
               else d = comp.getMinimumSize();
               // Load.
               info.w[n] = d.width + c.px * 2;
               // A single row: the height is the tallest padded component.
               info.h = Math.max(info.h, d.height + c.py * 2);
            }
         }
      }

      return info;
   }

   /** Layout method. */
   protected Dimension getSize(Container container, Object object) {
      if(object == null) return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
      Info info = (Info) object;
      Insets insets = container.getInsets();
      int lr = insets.left + insets.right;
      int tb = insets.top + insets.bottom;
      int w = lr + sum(info.w, 0, info.w.length);
      int h = tb + info.h;
      return new Dimension(w, h);
   }

   /** Layout method. */
   protected void layout(Container container) {
      // If no components, return.
      if(container.getComponentCount() == 0) return;
      // Set good info size.
      Info info = (Info) getInfo(container, PREFERRED);
      Dimension size = container.getSize();
      Insets insets = container.getInsets();
      Dimension d = getSize(container, info);
      if(size.width < d.width || size.height < d.height) {
         info = (Info) getInfo(container, MINIMUM);
         d = getSize(container, info);
      }
      // Load and assign bounds to visible components.
      Component[] components = container.getComponents();
      final int w = sum(info.w, 0, info.w.length);
      // alignment is 0, 1 or 2 for left, center or right, so this shifts by 0, half, or all of the
      // slack; for example a slack of 40 with CENTER gives 20.
      int x = insets.left + alignment * (size.width-insets.left-insets.right-w) / 2;
      int y = insets.top;
      for(int i = 0; i < components.length; i++) {
         Component comp = components[i];
         if(comp.isVisible()) {
            SlipConstraints c = (SlipConstraints) lookup(comp);
            // Padding is taken off both sides, so the component itself gets its width less 2 * px.
            comp.setBounds(x + c.px, y + c.py, info.w[i] - 2 * c.px, info.h - 2 * c.py);
            x += info.w[i];
         }
      }
   }

   /**
    * Calculate the sum of the array from *imin* inclusive to *imax* exclusive.
    * @param v the array.
    * @param imin the minimum value-inclusive index / starting index.
    * @param imax the maximum value-exclusive index / ending index.
    * @return sum of the array for specified range.
    */
   private static final int sum(int[] v, int imin, int imax) {
      int t = 0;
      for(int i = imin; i < imax; i++) t += v[i];
      return t;
   }

   // --------------------------------------------------- //

   /**
    * Class for runtime layout info.
    */
   private static class Info {
      /** The padded width of each component. */
      public int[] w;
      /** The largest padded height. */
      public int h;

      /**
       * Creates with specified size.
       */
      public Info(int size) {
         w = new int[size];
      }
   }

   // --------------------------------------------------- //

   public static final class Center extends SlipLayout {
      /**
       * Creates with center alignment.
       */
      public Center() {
         super(CENTER);
      }
   }

   public static final class Left extends SlipLayout {
      /**
       * Creates with left alignment.
       */
      public Left() {
         super(LEFT);
      }
   }

   public static final class Right extends SlipLayout {
      /**
       * Creates with right alignment.
       */
      public Right() {
         super(RIGHT);
      }
   }
}
