package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;

/**
 * Layout constraints that place a component in a rectangle of cells.
 *
 * @see Layout
 */
public final class RectConstraints extends Constraints {
    
    /**
     * The default <code>RectConstraints</code> object.
     */
    public static final RectConstraints DEFAULT = new RectConstraints();


    //////////////// PARAMETERS ////////////////    

    /**
     * The position of the component in the x-direction. This
     * does not represent position as pixels, but as cells.
     */
    public final int x;

    /**
     * The position of the component in the y-direction. This
     * does not represent position as pixels, but as cells.
     */
    public final int y;

    /**
     * The number of x-cells occupied by the component.
     */
    public final int w;

    /**
     * The number of y-cells occupied by the component.
     */
    public final int h;

    /**
     * <code>true</code> if the component should grow in the x-direction.
     */
    public final boolean fx;

    /**
     * <code>true</code> if the component should grow in the y-direction.
     */
    public final boolean fy;


    //////////////// TEMPORARIES ////////////////    

    /**
     * Temporary column position of the component.
     */
    int tx;

    /**
     * Temporary row position of the component.
     */
    int ty;

    /**
     * Temporary column size of the component.
     */
    int tw;

    /**
     * Temporary row size of the component.
     */
    int th;
    
    /**
     * Temporary X size of the component.
     */
    int twmin;

    /**
     * Temporary Y size of the component.
     */
    int thmin;


    /**
     * Creates a <code>RectConstraint</code> object.
     */
    public RectConstraints( int x, int y, int w, int h, boolean fx, boolean fy) {
        // No checks are made: zero or negative spans and negative cells are stored as given.
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.fx = fx;
        this.fy = fy;
    }


    /**
     * Creates a <code>RectConstraint</code> object.
     */
    public RectConstraints( int x, int y, boolean fx, boolean fy) {
        // Single-cell variant; equivalent to a span of 1 by 1.
        this(x,y,1,1, fx, fy);
    }


    /**
     * Creates a <code>RectConstraint</code> object.
     */
    public RectConstraints() {
        // The default sits at cell 0,0, spans one cell and does not grow in either direction.
        this(0,0,1,1,false,false);
    }


    /**
     * Creates a <code>RectConstraint</code> object from an existing one.
     *
     * @param c the <code>RectConstraint</code> to copy.
     */
    public RectConstraints(RectConstraints c) {
        // Copies only the parameters; the temporary fields tx, ty, tw, th, twmin and thmin start
        // at zero in the copy.
        this(c.x,c.y,c.w,c.h, c.fx, c.fy);
    }


    /**
     * Creates and returns a copy of this <code>RectConstraint</code> object.
     * 
     * @return a copy of this object.
     */
    public Object clone() {
        // Because clone drops the temporaries, per-layout working values never leak between stored
        // copies.
        return new RectConstraints(this);
    }


    /**
     * Creates a <code>RectConstraint</code> object from the given parameters.
     *
     * @param x the cell at the horizontal position.
     * @param y the cell at the vertical position.
     * @param w number of horizontal cells occupied.
     * @param h number of vertical cells occupied.
     * @param fx filled horizontally?
     * @param fy filled vertically?
     * @return a new <code>RectConstraints</code> object.
     */
    public static RectConstraints create(
        int x, int y, int w, int h,
        boolean fx, boolean fy
    ) {
        // Same as the constructor; the parameters are taken unchecked.
        return new RectConstraints(x,y,w,h, fx, fy);
    }


    /**
     * Creates a <code>RectConstraint</code> object from the given parameters.
     *
     * @param x the cell at the horizontal position.
     * @param y the cell at the vertical position.
     * @param fx filled horizontally?
     * @param fy filled vertically?
     * @return a new <code>RectConstraints</code> object.
     */
    public static RectConstraints create(
        int x, int y, boolean fx, boolean fy
    ) {
        // Single-cell shortcut for the six-argument form.
        return new RectConstraints(x,y,1,1, fx, fy);
    }


    /**
     * Constrains <code>component</code> in <code>container</code>
     * within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param x the cell at the horizontal position.
     * @param y the cell at the vertical position.
     * @param w number of horizontal cells occupied.
     * @param h number of vertical cells occupied.
     */
    public static void constrainNone(
        Container container, Component component, int x, int y, int w, int h
    ) {
        // Neither direction grows, so the component keeps its own size within its cells.
        create(x, y, w, h, false, false).constrain(container, component);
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
    public static void constrainNone(
        Container container, Component component, int x, int y
    ) {
        // A one-by-one cell with no growth.
        create(x, y, 1, 1, false, false).constrain(container, component);
    }


    /**
     * Constrains <code>component</code> horizontally in <code>container</code>
     * within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param x the cell at the horizontal position.
     * @param y the cell at the vertical position.
     * @param w number of horizontal cells occupied.
     * @param h number of vertical cells occupied.
     */
    public static void constrainHorizontal(
        Container container, Component component, int x, int y, int w, int h
    ) {
        // Grows in x only.
        create(x, y, w, h, true, false).constrain(container, component);
    }


    /**
     * Constrains <code>component</code> horizontally in <code>container</code>
     * within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param x the horizontal position.
     * @param y the vertical position.
     */
    public static void constrainHorizontal(
        Container container, Component component, int x, int y
    ) {
        // One cell that grows in x only.
        create(x, y, 1, 1, true, false).constrain(container, component);
    }


    /**
     * Constrains <code>component</code> vertically in <code>container</code>
     * within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param x the cell at the horizontal position.
     * @param y the cell at the vertical position.
     * @param w number of horizontal cells occupied.
     * @param h number of vertical cells occupied.
     */
    public static void constrainVertical(
        Container container, Component component, int x, int y, int w, int h
    ) {
        // Grows in y only.
        create(x, y, w, h, false, true).constrain(container, component);
    }


    /**
     * Constrains <code>component</code> vertically in <code>container</code>
     * within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param x the horizontal position.
     * @param y the vertical position.
     */
    public static void constrainVertical(
        Container container, Component component, int x, int y
    ) {
        // One cell that grows in y only.
        create(x, y, 1, 1, false, true).constrain(container, component);
    }


    /**
     * Constrains <code>component</code> horizontally and vertically 
     * in <code>container</code> within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param x the cell at the horizontal position.
     * @param y the cell at the vertical position.
     * @param w number of horizontal cells occupied.
     * @param h number of vertical cells occupied.
     */
    public static void constrainBoth(
        Container container, Component component, int x, int y, int w, int h
    ) {
        // Grows in both directions to fill its cell rectangle.
        create(x, y, w, h, true, true).constrain(container, component);
    }


    /**
     * Constrains <code>component</code> horizontally and vertically 
     * in <code>container</code> within the given constraints.
     *
     * @param container the container of the component.
     * @param component the component to set.
     * @param x the horizontal position.
     * @param y the vertical position.
     */
    public static void constrainBoth(
        Container container, Component component, int x, int y
    ) {
        // One cell that grows in both directions.
        create(x, y, 1, 1, true, true).constrain(container, component);
    }

}
