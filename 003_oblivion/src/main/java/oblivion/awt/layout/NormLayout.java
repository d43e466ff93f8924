package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * A layout that scales each component to fill the container as far as the
 * aspect ratio of its size allows, centered in the container.
 *
 * @see Layout
 * @see Constraints
 */
public final class NormLayout extends Layout {

    /**
     * The default <code>NormLayout</code>.
     */
    public static final NormLayout DEFAULT = new NormLayout();

    /**
     * Creates a <code>NormLayout</code> with <code>NormConstraints</code>.
     */
    public NormLayout() {
        super(NormConstraints.DEFAULT);
    }


    /**
     * {@inheritDoc}
     */
    protected Object getInfo(Container container, int sizeType) {
        // null means no upper bound; getSize turns it into Integer.MAX_VALUE on both axes.
        if (sizeType == MAXIMUM)
            return null;
        // The tree lock keeps the child list and sizes consistent while they are measured.
        synchronized (container.getTreeLock()) {
            Component[] components = container.getComponents();
            Info info = new Info();
            for (int n = 0; n < components.length; n++) {
                Component comp = components[n];
                if (!comp.isVisible())
                    continue;
                NormConstraints c = (NormConstraints)lookup(comp);
                Dimension d;
                if (sizeType == PREFERRED)
                    d = comp.getPreferredSize();
                else d = comp.getMinimumSize();
                // tw and th are written into the stored constraints, and layout reads them back as
                // the aspect ratio of each component.
                c.tw = d.width;
                c.th = d.height;
                // Info keeps the largest width and height of visible children; with no visible
                // children it stays 0 by 0.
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
        // Mirrors the null info returned for MAXIMUM.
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
        // Called for its side effect: it refreshes tw and th in each component's constraints from
        // the preferred size.
        Info info = (Info)getInfo(container, PREFERRED);
        Dimension size = container.getSize();
        Insets insets = container.getInsets();
        int t = insets.top;
        int b = size.height-insets.bottom;
        int l = insets.left;
        int r = size.width-insets.right;
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            Component comp = components[i];
            if (!comp.isVisible())
                continue;
            NormConstraints c = (NormConstraints)lookup(comp);
            int pw = r-l;
            int ph = b-t;
            // With no usable area or a zero preferred size the ratio cannot be taken, so the
            // component fills the area, possibly with zero or negative size.
            if ((pw <= 0)||(ph <= 0)||(c.tw <= 0)||(c.th <= 0)) {
                comp.setBounds(l, t, r-l, b-t);
                continue;
            }
            // Fit the component's aspect ratio into the available area
            double pr = pw/(double)ph;
            double cr = c.tw/(double)c.th;
            // When the area is wider than the component, height limits and width follows from the
            // ratio; otherwise width is the full area width.
            double cw = pr > cr ? cr*ph:pw;
            // When the area is taller than the component, height follows from the width; equal
            // ratios give the full area.
            double ch = pr < cr ? pw/cr:ph;
            comp.setBounds(l+(int)((pw-cw)*0.5),
                           t+(int)((ph-ch)*0.5), (int)cw, (int)ch);
        }
    }
    

    /**
     * Layout information for a NormLayout.
     */
    private static class Info {
        /** The maximum x-size of any component. */
        public int w;
        /** The maximum y-size of any component. */
        public int h;
    }

}
