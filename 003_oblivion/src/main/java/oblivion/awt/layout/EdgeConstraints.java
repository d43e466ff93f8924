package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

/**
 * The layout constraints for an <code>EdgeLayout</code>: a compass
 * position, 0 for the centre and 1 (north) to 8 (northwest) clockwise.
 *
 * @see EdgeLayout
 */
public final class EdgeConstraints extends Constraints {

    /**
     * The default <code>EdgeConstraints</code> object (centre).
     */
    public static final EdgeConstraints DEFAULT = new EdgeConstraints(0);

    /**
     * The compass position of the component.
     */
    public final int position;


    /**
     * Creates an <code>EdgeConstraints</code> object.
     *
     * @param position the compass position.
     */
    public EdgeConstraints(int position) {
        // The position indexes EdgeLayout's column and row tables, so it must lie in 0 to 8; any
        // other value fails there when laid out.
        this.position = position;
    }


    /**
     * {@inheritDoc}
     */
    public Object clone() {
        return new EdgeConstraints(position);
    }


    /**
     * Constrains <code>component</code> in <code>container</code> at the
     * given compass position.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param position the compass position.
     */
    public static void constrain(Container container, Component component, int position) {
        // Shorthand for a one-off constraint, e.g. position 3 puts the component in the east cell.
        new EdgeConstraints(position).constrain(container, component);
    }

}
