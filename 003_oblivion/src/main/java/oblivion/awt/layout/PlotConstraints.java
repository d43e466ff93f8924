package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

/**
 * The layout constraints for a <code>PlotLayout</code>.
 *
 * @see Layout
 * @see PlotLayout
 */
public final class PlotConstraints extends Constraints {
    
    /**
     * The default <code>PlotConstraints</code> object.
     */
    public static final PlotConstraints DEFAULT = new PlotConstraints();


    
    /**
     * The location. This is the position of the component among
     * all others.
     */
    public final int x, y;
    
    /**
     * Creates a <code>PlotConstraint</code> object.
     */
    public PlotConstraints(int x, int y) {
        // No range check: negative or very distant positions are accepted.
        this.x = x;
        this.y = y;
    }
    
    
    /**
     * Creates a <code>PlotConstraint</code> object.
     */
    public PlotConstraints() {
        this(0, 0);
    }


    /**
     * Creates a <code>PlotConstraint</code> object from an existing one.
     *
     * @param c the <code>PlotConstraint</code> to copy.
     */
    public PlotConstraints(PlotConstraints c) {
        // Fields are final ints, so copying them gives a complete, independent copy.
        this(c.x, c.y);
    }


    /**
     * Creates and returns a copy of this <code>PlotConstraint</code> object.
     * 
     * @return a copy of this object.
     */
    public Object clone() {
        return new PlotConstraints(this);
    }


    /**
     * Creates a <code>PlotConstraint</code> object from the given parameters.
     *
     * @param x the horizontal position.
     * @param y the vertical position.
     * @return a new <code>PlotConstraints</code> object.
     */
    public static PlotConstraints create(int x, int y) {
        return new PlotConstraints(x, y);
    }


    /**
     * Constrains <code>component</code> in <code>container</code>
     * within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param x the horizontal position.
     * @param y the vertical position.
     */
    public static void constrain( Container container, Component component, int x, int y) {
        // Uses the instance constrain method from Constraints, unlike the Norm and Pile variants,
        // which call Container.add directly.
        create(x, y).constrain(container, component);
    }

}
