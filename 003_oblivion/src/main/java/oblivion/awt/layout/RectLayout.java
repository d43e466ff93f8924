package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Rectangle layout.
 */
public final class RectLayout extends Layout {

   /** The default size. */
   public static final int DEFAULT_MAXGRIDSIZE = 32;

   /** The default layout. */
   public static final RectLayout DEFAULT = new RectLayout();

   /** The estimated maximum grid size. */
   private final int maxGridSize;
   /** Center shifting, true/false. */
   private final boolean centerShifting;

   // --------------------------------------------------- //

   /**
    * Creates with the specified values.
    * @param maxGridSize the estimated maximum grid size.
    * @param centerShifting is center shifting.
    */
   public RectLayout(int maxGridSize, boolean centerShifting) {
      super(RectConstraints.DEFAULT);
      this.maxGridSize = maxGridSize;
      this.centerShifting = centerShifting;
   }

   /**
    * Creates with default values.
    */
   public RectLayout() {
      this(DEFAULT_MAXGRIDSIZE, false);
   }

   // --------------------------------------------------- //

   /**
    * Gets the estimated maximum grid size.
    * @return the maximum grid size.
    */
   public int getMaxGridSize() {
      return maxGridSize;
   }

   /**
    * Gets center shifting.
    * @return the center shifting.
    */
   public boolean getCenterShifting() {
      return centerShifting;
   }

   // --------------------------------------------------- //

   /** Layout method. */
   protected Object getInfo(Container container, int sizeType) {
      // Maximum size is unbounded.
      if(sizeType == MAXIMUM) return null;
      Info info;
      synchronized(container.getTreeLock()) {
         Component[] components = container.getComponents();
         // The grid arrays are fixed at maxGridSize, so any x + w or y + h beyond it will index
         // out of bounds in the passes below.
         info = new Info(maxGridSize);
         // For each visible component;
         for(int n = 0; n < components.length; n++) {
            Component comp = components[n];
            if(comp.isVisible()) {
               RectConstraints c = (RectConstraints) lookup(comp);
               Dimension d;
               if(sizeType == PREFERRED) d = comp.getPreferredSize();
               else d = comp.getMinimumSize();
               // Bound size.
               info.w = Math.max(info.w, c.x + c.w);
               info.h = Math.max(info.h, c.y + c.h);
               // Set temp data.
               c.tx = c.x;
               c.ty = c.y;
               c.tw = c.w;
               c.th = c.h;
               c.twmin = d.width;
               c.thmin = d.height;
            }
         }

         // Do iterative layout passes:

         final int m = Integer.MAX_VALUE;
         // Spans are handled smallest first: pass i handles every component whose span is exactly
         // i and records the next larger span seen. The loop stops when no larger span remains.
         // For example, spans 1, 3 and 3 give passes 1 and 3, so wide components only add whatever
         // the narrow ones did not already cover.
         int nextSize = m;
         for(int i = 1; i != m; i = nextSize, nextSize = m) {
            for(int n = 0; n < components.length; n++) {
               Component comp = components[n];
               if(comp.isVisible()) {
                  RectConstraints c = (RectConstraints) lookup(comp);
                  nextSize = doLayout(info, c, i, nextSize);
               }
            }
         }
      }

      return info;
   }

   /** Layout method. */
   protected Dimension getSize(Container container, Object object) {
      // An unbounded maximum size is reported as MAX_VALUE in both directions.
      if(object == null) return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
      Info info = (Info) object;
      Insets insets = container.getInsets();
      int lr = insets.left + insets.right;
      int tb = insets.top + insets.bottom;
      // The size is the sum of the minimum cell sizes over the grid extent plus the container
      // insets.
      int w = lr + sum(info.wmin, 0, info.w);
      int h = tb + sum(info.hmin, 0, info.h);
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
      // If the preferred sizes do not fit, the layout falls back to minimum sizes.
      if(size.width < d.width || size.height < d.height) {
         info = (Info) getInfo(container, MINIMUM);
         d = getSize(container, info);
      }
      // Adjust for weight.
      Rectangle r = new Rectangle(0, 0, d.width, d.height);
      // Any slack or shortfall is spread over columns in proportion to their weight. Columns whose
      // components do not fill get zero weight and keep their size.
      int diffw = size.width - r.width;
      int diffh = size.height - r.height;
      if(diffw != 0) {
         // Sum of weight.
         double weight = sum(info.xw, 0, info.w);
         if(weight > 0) {
            // Weight.
            double winv = diffw / weight;
            for(int i = 0; i < info.w; i++) {
               // Cap to negative bound.
               int dx = (int) (info.xw[i] * winv);
               info.wmin[i] += dx;
               r.width += dx;
               // When shrinking, a column cannot go below zero; the part that was cut off is added
               // back to the total width.
               if(info.wmin[i] < 0) {
                  r.width -= info.wmin[i];
                  info.wmin[i] = 0;
               }
            }
         }
         diffw = size.width - r.width;
      }
      if(diffh != 0) {
         // Sum of weight.
         double weight = sum(info.yw, 0, info.h);
         if(weight > 0) {
            // Weight.
            double winv = diffh / weight;
            for(int i = 0; i < info.h; i++) {
               // Cap to negative bound.
               int dy = (int) (info.yw[i] * winv);
               info.hmin[i] += dy;
               r.height += dy;
               if(info.hmin[i] < 0) {
                  r.height -= info.hmin[i];
                  info.hmin[i] = 0;
               }
            }
         }
         diffh = size.height - r.height;
      }
      // Load center shifting.
      if(centerShifting) {
         // With center shifting on, the leftover pixels are split evenly on both sides.
         info.xs = diffw / 2 + insets.left;
         info.ys = diffh / 2 + insets.top;
      } else {
         info.xs = insets.left;
         info.ys = insets.top;
      }
      // Assign bounds to visible components.
      Component[] components = container.getComponents();
      for(int j = 0; j < components.length; j++) {
         Component comp = components[j];
         if(comp.isVisible()) {
            RectConstraints c = (RectConstraints) lookup(comp);
            // Location.
            r.x = sum(info.wmin, 0, c.tx) + info.xs;
            r.y = sum(info.hmin, 0, c.ty) + info.ys;
            // Size.
            r.width = sum(info.wmin, c.tx, c.tx + c.tw);
            r.height = sum(info.hmin, c.ty, c.ty + c.th);
            // Adjust for fill.
            adjustForGravity(c, r);
            // Set bounds/hide.
            if(r.width > 0 && r.height > 0)
               comp.setBounds(r.x, r.y, r.width, r.height);
            else
               comp.setBounds(0, 0, 0, 0);
         }
      }
   }

   /**
    * Adjust rectangle for gravity.
    * @param c the constraints.
    * @param r the rectangle.
    */
   private static void adjustForGravity(RectConstraints c, Rectangle r) {
      // A component that does not fill keeps its minimum size and is centered inside its cell.
      if(!c.fx && r.width > c.twmin) {
         r.x += (r.width - c.twmin) / 2;
         r.width = c.twmin;
      }
      if(!c.fy && r.height > c.thmin) {
         r.y += (r.height - c.thmin) / 2;
         r.height = c.thmin;
      }
   }

   /**
    * Perform layout.
    * @param info the layout info.
    * @param c the component constraints.
    * @param n the layout index.
    * @param nextSize the next index to hit.
    * @return new nextSize.
    */
   private static int doLayout(Info info, RectConstraints c, int n, int nextSize) {
      // X weight.
      if(c.tw == n) {
         // A filling component asks for weight 1 over its span, and a non-filling one asks for 0.
         double wx = c.fx ? 1.0 : 0.0;
         doWeight1(wx, c.tx, c.tx + c.tw, info.xw);
         doWeight2(c.twmin, c.tx, c.tx + c.tw, info.xw, info.wmin);
      } else if(c.tw > n && c.tw < nextSize)
         nextSize = c.tw;
      // Y weight.
      if(c.th == n) {
         double wy = c.fy ? 1.0 : 0.0;
         doWeight1(wy, c.ty, c.ty + c.th, info.yw);
         doWeight2(c.thmin, c.ty, c.ty + c.th, info.yw, info.hmin);
      } else if(c.th > n && c.th < nextSize)
         nextSize = c.th;
      return nextSize;
   }

   /**
    * Loads weight in first pass.
    * @param w the weight.
    * @param x starting location.
    * @param y ending location.
    * @param v data array to be loaded.
    */
   private static void doWeight1(double w, int x, int y, double[] v) {
      double weight = sum(v, x, y);
      // Only the weight not already present in the span is added. It is shared in proportion to
      // the existing weights, and any rest goes to the last cell, so an empty span puts all of it
      // in cell y - 1.
      w -= weight;
      if(w > 0) {
         double t;
         for(int i = x; (i < y) && (weight > 0); weight -= t, i++) {
            t = v[i];
            double d = t * w / weight;
            v[i] += d;
            w -= d;
         }
         v[y - 1] += w;
      }
   }

   /**
    * Loads weight in second pass.
    * @param w the weight.
    * @param x starting location.
    * @param y ending location.
    * @param v weight array.
    * @param z data array to be loaded.
    */
   private static void doWeight2(int w, int x, int y, double[] v, int[] z) {
      // Only the size still missing in the span is added, split by weight; a zero-weight span, or
      // the remainder after int truncation, goes entirely to the last cell.
      w -= sum(z, x, y);
      if(w > 0) {
         double weight = sum(v, x, y);
         for(int i = x; (i < y) && (weight > 0); weight -= v[i], i++) {
            double t = v[i];
            int d = (int) (t * w / weight);
            z[i] += d;
            w -= d;
         }
         z[y - 1] += w;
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

   /**
    * Calculate the sum of the array from *imin* inclusive to *imax* exclusive.
    * @param v the array.
    * @param imin the minimum value-inclusive index / starting index.
    * @param imax the maximum value-exclusive index / ending index.
    * @return sum of the array for specified range.
    */
   private static final double sum(double[] v, int imin, int imax) {
      double t = 0.0D;
      for(int i = imin; i < imax; i++) t += v[i];
      return t;
   }

   // --------------------------------------------------- //

   /**
    * Class for runtime layout info.
    */
   private static class Info {
      /** The grid width and height of the rectangular layout. */
      public int w, h;
      /** The left and top starting x y. */
      public int xs, ys;
      /** The column widths and row heights. */
      public final int[] wmin, hmin;
      /** The horizontal and vertical weights. */
      public final double[] xw, yw;
      
      /**
       * Creates with specified size.
       */
      public Info(int size) {
         wmin = new int[size];
         hmin = new int[size];
         xw = new double[size];
         yw = new double[size];
      }
   }
}
