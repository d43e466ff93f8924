package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

import oblivion.awt.AWTConstants;

/**
 * Constraints used for automatic snap layout placement.
 */
public final class SnapConstraints extends Constraints implements AWTConstants {
   
   /** The default constraints. */
   public static final SnapConstraints DEFAULT = new SnapConstraints();
   
   /** The relative location, x y, and length, w h, of the constraints. */
   public final int x, y, w, h;

   /**
    * Creates with the specified values.
    * @param x the location x.
    * @param y the location y.
    * @param w the length w.
    * @param h the length h.
    */
   public SnapConstraints(int x, int y, int w, int h) {
      this.x = x;
      this.y = y;
      this.w = w;
      this.h = h;
   }
   
   /**
    * Creates with default values.
    */
   public SnapConstraints() {
      this(0, 0, 0, 0);
   }
   
   /**
    * Clone constructor.
    * @param c the copy value.
    */
   public SnapConstraints(SnapConstraints c) {
      this(c.x, c.y, c.w, c.h);
   }
   
   // --------------------------------------------------- //

   /** Constraints method. */
   public Object clone() {
      return new SnapConstraints(this);
   }

   // --------------------------------------------------- //
   
   /**
    * Create with the specified values.
    * @param x the location x.
    * @param y the location y.
    * @param w the length w.
    * @param h the length h.
    */
   public static SnapConstraints create(int x, int y, int w, int h) {
      return new SnapConstraints(x, y, w, h);
   }

   /**
    * Adds a component to the container.
    * @param container the container to add to.
    * @param component the component to add to the container.
    * @param x the location x.
    * @param y the location y.
    * @param w the length w.
    * @param h the length h.
    */
   public static void constrain(Container container, Component component, int x, int y, int w, int h) {
      create(x, y, w, h).constrain(container, component);
   }
}
