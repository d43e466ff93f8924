/*
 * Stacks every visible component except FreeComponent instances into one rectangle: the
 * container's area inside its insets. getInfo scans those same components under the AWT tree lock
 * and records the largest preferred or minimum width and height. getSize adds the insets to those
 * maxima, and a MAXIMUM request yields null, which getSize turns into Integer.MAX_VALUE in both
 * directions. layout places components from the container's current size alone.
 */
package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import oblivion.awt.free.FreeComponent;

/**
 * A layout that organizes all components in an airtight pile of cards.
 *
 * @see Layout
 * @see Constraints
 */
public final class PileLayout extends Layout {

    /**
     * The default <code>PileLayout</code>.
     */
    public static final PileLayout DEFAULT = new PileLayout();

    /**
     * Creates a <code>PileLayout</code> with <code>PileConstraints</code>.
     */
    public PileLayout() {
        super(PileConstraints.DEFAULT);
    }


    /**
     * {@inheritDoc}
     */
    protected Object getInfo(Container container, int sizeType) {
        if (sizeType == MAXIMUM)
            return null;
        synchronized (container.getTreeLock()) {
            Component[] components = container.getComponents();
            Info info = new Info();
            for (int n = 0; n < components.length; n++) {
                Component comp = components[n];
                // FreeComponent instances are skipped here and in layout, so they neither size the
                // pile nor get bounds from it.
                if (!comp.isVisible()||(comp instanceof FreeComponent))
                    continue;
                Dimension d;
                if (sizeType == PREFERRED)
                    d = comp.getPreferredSize();
                else d = comp.getMinimumSize();
                // Width and height maxima are taken independently, so a 100x20 child and a 30x80
                // child give 100x80.
                info.w = Math.max(info.w, d.width);
                info.h = Math.max(info.h, d.height);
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
        int w = ((Info)info).w+insets.left+insets.right;
        int h = ((Info)info).h+insets.top+insets.bottom;
        return new Dimension(w, h);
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
        int t = insets.top;
        int b = size.height-insets.bottom;
        int l = insets.left;
        int r = size.width-insets.right;
        // Clamping keeps both extents non-negative when the insets exceed the container's size;
        // for example, height 10 with top 8 and bottom 8 gives b equal to t, 8, and a height of 0.
        b = Math.max(b,t);
        r = Math.max(r,l);
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            Component comp = components[i];
            if (!comp.isVisible()||comp instanceof FreeComponent)
                continue;
            comp.setBounds(l, t, r-l, b-t);
        }
    }
    

    /**
     * Layout information for a PileLayout.
     */
    private static class Info {
        /** The maximum x-size of any component. */
        public int w;
        /** The maximum y-size of any component. */
        public int h;
    }

}
