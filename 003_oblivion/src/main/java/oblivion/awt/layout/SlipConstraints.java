package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

/**
 * Constraints used for automatic slip layout placement.
 */
public final class SlipConstraints extends Constraints {

   /**
    * The default padding size.
    */
   public static final int DEFAULT_PAD = 2;

   /**
    * The default constraints.
    */
   public static final SlipConstraints DEFAULT = new SlipConstraints();

   /** The padding size, x and y. */
   public final int px, py;

   /**
    * Creates with the specified values.
    * @param px the x padding size.
    * @param py the y padding size.
    */
   public SlipConstraints(int px, int py) {
      this.px = px;
      this.py = py;
   }

   /**
    * Creates with default values.
    */
   public SlipConstraints() {
      this(DEFAULT_PAD, DEFAULT_PAD);
   }

   /**
    * Clone constructor.
    * @param c the copy value.
    */
   public SlipConstraints(SlipConstraints c) {
      this(c.px, c.py);
   }

   // --------------------------------------------------- //

   /** Constraints method. */
   public Object clone() {
      return new SlipConstraints(this);
   }

   // --------------------------------------------------- //

   /**
    * Create with the specified values.
    * @param px the x padding size.
    * @param py the y padding size.
    * @return new constraints.
    */
   public static SlipConstraints create(int px, int py) {
      return new SlipConstraints(px, py);
   }

   /**
    * Adds a component to the container.
    * @param container the container to add to.
    * @param component the component to add to the container.
    * @param px the x padding size.
    * @param py the y padding size.
    */
   public static void constrain(Container container, Component component, int px, int py) {
      create(px, py).constrain(container, component);
   }
}
