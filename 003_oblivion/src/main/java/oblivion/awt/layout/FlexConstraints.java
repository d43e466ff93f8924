package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The layout constraints for a <code>FlexLayout</code>: the column and
 * row of the component's cell.
 *
 * @see FlexLayout
 */
public final class FlexConstraints extends Constraints {

    /**
     * The default <code>FlexConstraints</code> object.
     */
    public static final FlexConstraints DEFAULT = new FlexConstraints(0, 0);

    /**
     * The column and row of the component.
     */
    public final int x, y;


    /**
     * Creates a <code>FlexConstraints</code> object.
     *
     * @param x the column.
     * @param y the row.
     */
    public FlexConstraints(int x, int y) {
        // Columns and rows start at 0; FlexLayout sizes its grid from the largest values given.
        this.x = x;
        this.y = y;
    }


    /**
     * {@inheritDoc}
     */
    public Object clone() {
        return new FlexConstraints(x, y);
    }


    /**
     * Adds a labelled field: a right-aligned label in column 2x and
     * <code>component</code> in column 2x+1 of row y.
     *
     * @param container the container of the component.
     * @param component the field component.
     * @param x the field pair's column.
     * @param y the row.
     * @param label the label text.
     */
    public static void label(Container container, Component component, int x, int y, String label) {
        // Field pair 1 takes columns 2 and 3. The label is added first, so it precedes its field
        // in the container's order.
        new FlexConstraints(2*x, y).constrain(container, new JLabel(label, SwingConstants.RIGHT));
        new FlexConstraints(2*x+1, y).constrain(container, component);
    }

}
