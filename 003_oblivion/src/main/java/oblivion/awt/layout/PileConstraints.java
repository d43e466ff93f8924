package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

/**
 * The layout constraints for a <code>PileLayout</code>.
 *
 * @see Layout
 * @see PileLayout
 */
public final class PileConstraints extends Constraints {
    
    /**
     * The default <code>PileConstraints</code> object.
     */
    public static final PileConstraints DEFAULT = new PileConstraints();


    /**
     * Creates a <code>PileConstraint</code> object.
     */
    public PileConstraints() { }


    /**
     * Creates a <code>PileConstraint</code> object from an existing one.
     *
     * @param c the <code>PileConstraint</code> to copy.
     */
    public PileConstraints(PileConstraints c) { }


    /**
     * Creates and returns a copy of this <code>PileConstraint</code> object.
     * 
     * @return a copy of this object.
     */
    public Object clone() {
        // Carries no fields, so every copy is equivalent to the default.
        return new PileConstraints(this);
    }


    /**
     * Creates a <code>PileConstraint</code> object.
     *
     * @return a new <code>PileConstraints</code> object.
     */
    public static PileConstraints create() {
        return new PileConstraints();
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
