/*
 * Lays components out on a form grid, each in the cell its FlexConstraints names. getInfo measures
 * column widths and row heights, getSize adds the container insets to their totals, and layout
 * widens the odd columns by any spare width before giving each visible component the bounds of its
 * cell, found by summing the widths and heights ahead of it.
 */
package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * A form layout: a grid whose columns and rows take the largest size of
 * their components. Label columns (even) keep their size; field columns
 * (odd) share any extra width. Each component fills its cell.
 *
 * @see FlexConstraints
 */
public final class FlexLayout extends Layout {

    /**
     * The default <code>FlexLayout</code>.
     */
    public static final FlexLayout DEFAULT = new FlexLayout();

    /**
     * Creates a <code>FlexLayout</code> with <code>FlexConstraints</code>.
     */
    public FlexLayout() {
        super(FlexConstraints.DEFAULT);
    }


    /**
     * {@inheritDoc}
     */
    protected Object getInfo(Container container, int sizeType) {
        // Nothing is measured for the maximum size; getSize turns the null into an unbounded size.
        if (sizeType == MAXIMUM)
            return null;
        synchronized (container.getTreeLock()) {
            Component[] components = container.getComponents();
            int columns = 0;
            int rows = 0;
            // The grid's extent counts invisible components too, so their columns and rows exist
            // but stay 0 wide or high unless a visible component shares them.
            for (int n = 0; n < components.length; n++) {
                FlexConstraints c = (FlexConstraints)lookup(components[n]);
                columns = Math.max(columns, c.x+1);
                rows = Math.max(rows, c.y+1);
            }
            Info info = new Info(columns, rows);
            for (int n = 0; n < components.length; n++) {
                Component comp = components[n];
                if (!comp.isVisible())
                    continue;
                FlexConstraints c = (FlexConstraints)lookup(comp);
                Dimension d;
                if (sizeType == PREFERRED)
                    d = comp.getPreferredSize();
                else d = comp.getMinimumSize();
                info.w[c.x] = Math.max(info.w[c.x], d.width);
                info.h[c.y] = Math.max(info.h[c.y], d.height);
            }
            return info;
        }
    }


    /**
     * {@inheritDoc}
     */
    protected Dimension getSize(Container container, Object info) {
        if (info == null)
            return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
        Insets insets = container.getInsets();
        return new Dimension(insets.left+insets.right+sum(((Info)info).w, ((Info)info).w.length),
                             insets.top+insets.bottom+sum(((Info)info).h, ((Info)info).h.length));
    }


    /**
     * {@inheritDoc}
     */
    protected void layout(Container container) {
        if (container.getComponentCount() == 0)
            return;
        Info info = (Info)getInfo(container, PREFERRED);
        Dimension size = container.getSize();
        Insets insets = container.getInsets();
        // Extra width is split evenly over the odd columns; with 4 columns, fields is 2, and a
        // slack of 51 adds 25 to columns 1 and 3, leaving 1 pixel unused.
        int fields = info.w.length/2;
        int slack = size.width-getSize(container, info).width;
        // Only positive slack is shared, so a narrow container never shrinks columns; with one
        // column the loop does not run, so a fields of 0 is never divided by.
        for (int i = 1; (slack > 0)&&(i < info.w.length); i += 2)
            info.w[i] += slack/fields;
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            Component comp = components[i];
            if (!comp.isVisible())
                continue;
            FlexConstraints c = (FlexConstraints)lookup(comp);
            // A cell starts after the sum of the columns left of it and the rows above it.
            comp.setBounds(insets.left+sum(info.w, c.x), insets.top+sum(info.h, c.y),
                           info.w[c.x], info.h[c.y]);
        }
    }


    /**
     * The sum of the first n values.
     */
    private static int sum(int[] v, int n) {
        int t = 0;
        for (int i = 0; i < n; i++)
            t += v[i];
        return t;
    }


    /**
     * Layout information for a FlexLayout.
     */
    private static class Info {
        /** The column widths. */
        public final int[] w;
        /** The row heights. */
        public final int[] h;

        public Info(int columns, int rows) {
            w = new int[columns];
            h = new int[rows];
        }
    }

}
