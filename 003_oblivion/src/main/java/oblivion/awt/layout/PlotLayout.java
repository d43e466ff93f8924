package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * A layout that organizes its components in a grid. Components occupy
 * one grid cell each, and all cells share the same size.
 *
 * @see Layout
 * @see Constraints
 */
public final class PlotLayout extends Layout {

    /**
     * The default <code>PlotLayout</code>.
     */
    public static final PlotLayout DEFAULT = new PlotLayout();

    /**
     * Creates a <code>PlotLayout</code> with <code>PlotConstraints</code>.
     */
    public PlotLayout() {
        super(PlotConstraints.DEFAULT);
    }


    /**
     * {@inheritDoc}
     */
    protected Object getInfo(Container container, int sizeType) {
        // null means no upper bound; getSize turns it into Integer.MAX_VALUE on both axes.
        if (sizeType == MAXIMUM)
            return null;
        synchronized (container.getTreeLock()) {
            Component[] components = container.getComponents();
            Info info = new Info();
            // The sentinels are set only when children exist; an empty container leaves all bounds
            // at 0, giving a one-cell span.
            if (components.length > 0) {
                info.xmin = Integer.MAX_VALUE;
                info.ymin = Integer.MAX_VALUE;
                info.xmax = Integer.MIN_VALUE;
                info.ymax = Integer.MIN_VALUE;
            }
            for (int n = 0; n < components.length; n++) {
                Component comp = components[n];
                // If every child is hidden the MAX_VALUE and MIN_VALUE sentinels remain, and xmax
                // - xmin + 1 overflows.
                if (!comp.isVisible())
                    continue;
                PlotConstraints c = (PlotConstraints)lookup(comp);
                Dimension d;
                if (sizeType == PREFERRED)
                    d = comp.getPreferredSize();
                else d = comp.getMinimumSize();
                // The grid spans from the smallest to the largest position actually used, so it
                // does not have to start at 0.
                info.xmin = Math.min(info.xmin, c.x);
                info.xmax = Math.max(info.xmax, c.x);
                info.ymin = Math.min(info.ymin, c.y);
                info.ymax = Math.max(info.ymax, c.y);
                // All cells share the size of the largest child in each direction.
                info.wmax = Math.max(info.wmax, d.width);
                info.hmax = Math.max(info.hmax, d.height);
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
        int lr = insets.left+insets.right;
        int tb = insets.top+insets.bottom;
        // Example: wmax 40 with columns 2 to 4 gives 40*3 = 120 plus insets. Large spans can
        // overflow int.
        int w = lr+((Info)info).wmax*(((Info)info).xmax-((Info)info).xmin+1);
        int h = tb+((Info)info).hmax*(((Info)info).ymax-((Info)info).ymin+1);
        return new Dimension(w, h);
    }


    /**
     * {@inheritDoc}
     */
    protected void layout(Container container) {
        if (container.getComponentCount() == 0)
            return;
        // Only the position range is used; cells are sized from the container, not from preferred
        // sizes.
        Info info = (Info)getInfo(container, PREFERRED);
        Dimension size = container.getSize();
        Insets insets = container.getInsets();
        int w = size.width-insets.left-insets.right;
        int h = size.height-insets.top-insets.bottom;
        Component[] components = container.getComponents();
        // Example: 300 pixels across 3 columns gives cw = 100.0. Fractional widths are truncated
        // per cell, which can leave gaps of up to a pixel.
        double cw = w/(double)(info.xmax-info.xmin+1);
        double ch = h/(double)(info.ymax-info.ymin+1);
        for (int i = 0; i < components.length; i++) {
            Component comp = components[i];
            if (!comp.isVisible())
                continue;
            PlotConstraints c = (PlotConstraints)lookup(comp);
            // Position offsets are taken from xmin and ymin so the lowest used cell is drawn at
            // the inset corner. Components with the same position overlap.
            comp.setBounds(
                (int)(insets.left+(cw)*(c.x-info.xmin)),
                (int)(insets.top+(ch)*(c.y-info.ymin)),
                (int)cw, (int)ch);
        }
    }

    /**
     * Layout information for a PlotLayout.
     */
    private static class Info {
        /** The minimum x-location of any component. */
        public int xmin;
        /** The maximum x-location of any component. */
        public int xmax;
        /** The minimum y-location of any component. */
        public int ymin;
        /** The maximum y-location of any component. */
        public int ymax;
        /** The maximum x-size of any component. */
        public int wmax;
        /** The maximum y-size of any component. */
        public int hmax;
    }

}
