package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

/**
 * The base class of the constraints objects that a <code>Layout</code>
 * keeps for each component.
 *
 * @see Layout
 */
public abstract class Constraints implements Cloneable {

    /**
     * Creates and returns a copy of this constraints object.
     *
     * @return a copy of this object.
     */
    public abstract Object clone();


    /**
     * Adds <code>component</code> to <code>container</code> with these
     * constraints.
     *
     * @param container the container to add to.
     * @param component the component to add.
     */
    public void constrain(Container container, Component component) {
        // The container passes this object on to its layout manager as the component's
        // constraints.
        container.add(component, this);
    }

}
