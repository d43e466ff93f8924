package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

/**
 * The layout constraints for a <code>NormLayout</code>.
 *
 * @see Layout
 * @see NormLayout
 */
public final class NormConstraints extends Constraints {
    
    /**
     * The default <code>NormConstraints</code> object.
     */
    public static final NormConstraints DEFAULT = new NormConstraints();

    //////////////// TEMPORARIES ////////////////  
 
    /**
     * Temporary preferred X size of the component.
     */
    int tw;

    /**
     * Temporary preferred Y size of the component.
     */
    int th;


    /**
     * Creates a <code>NormConstraint</code> object.
     */
    public NormConstraints() { }


    /**
     * Creates a <code>NormConstraint</code> object from an existing one.
     *
     * @param c the <code>NormConstraint</code> to copy.
     */
    public NormConstraints(NormConstraints c) { }


    /**
     * Creates and returns a copy of this <code>NormConstraint</code> object.
     * 
     * @return a copy of this object.
     */
    public Object clone() {
        // The copy carries no state from c, so tw and th start at zero in every clone.
        return new NormConstraints(this);
    }


    /**
     * Creates a <code>NormConstraint</code> object.
     *
     * @return a new <code>NormConstraints</code> object.
     */
    public static NormConstraints create() {
        return new NormConstraints();
    }


    /**
     * Constrains <code>component</code> in <code>container</code>
     * within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param index the position in the container's list.
     */
    public static void constrain( Container container, Component component, int index) {
        // The constraints pass through Container.add, which hands them to the parent's layout
        // manager; with a non-Layout manager they may be ignored or rejected.
        container.add(component, create(), index);
    }

}
