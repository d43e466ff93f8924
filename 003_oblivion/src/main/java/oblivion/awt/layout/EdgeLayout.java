package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * A layout of three columns and three rows in compass positions. The
 * edge columns and rows take the largest preferred size of their
 * components; the centre column and row take the rest. Each component
 * fills its cell.
 *
 * @see EdgeConstraints
 */
public final class EdgeLayout extends Layout {

    /**
     * The default <code>EdgeLayout</code>.
     */
    public static final EdgeLayout DEFAULT = new EdgeLayout();

    /**
     * Column (0 west, 1 centre, 2 east) and row (0 north, 1 centre, 2
     * south) of each compass position.
     */
    private static final int[] COLUMN = { 1, 1, 2, 2, 2, 1, 0, 0, 0 };
    /**
     * For example position 3 (east) is column 2, row 1, and position 8 (northwest) is column 0,
     * row 0.
     */
    private static final int[] ROW = { 1, 0, 0, 1, 2, 2, 2, 1, 0 };

    /**
     * Creates an <code>EdgeLayout</code> with <code>EdgeConstraints</code>.
     */
    public EdgeLayout() {
        super(EdgeConstraints.DEFAULT);
    }


    /**
     * {@inheritDoc} The info holds the three column widths, then the three
     * row heights.
     */
    protected Object getInfo(Container container, int sizeType) {
        // No maximum is computed; a null info makes getSize report an unbounded size.
        if (sizeType == MAXIMUM)
            return null;
        // The tree lock keeps the component list from changing while it is measured.
        synchronized (container.getTreeLock()) {
            Component[] components = container.getComponents();
            int[] info = new int[6];
            for (int n = 0; n < components.length; n++) {
                Component comp = components[n];
                // Hidden components take no space.
                if (!comp.isVisible())
                    continue;
                EdgeConstraints c = (EdgeConstraints)lookup(comp);
                Dimension d;
                if (sizeType == PREFERRED)
                    d = comp.getPreferredSize();
                else d = comp.getMinimumSize();
                // The centre entries are filled too; they count in getSize, but layout gives the
                // centre whatever is left.
                info[COLUMN[c.position]] = Math.max(info[COLUMN[c.position]], d.width);
                info[3+ROW[c.position]] = Math.max(info[3+ROW[c.position]], d.height);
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
        int[] v = (int[])info;
        Insets insets = container.getInsets();
        return new Dimension(insets.left+insets.right+v[0]+v[1]+v[2],
                             insets.top+insets.bottom+v[3]+v[4]+v[5]);
    }


    /**
     * {@inheritDoc}
     */
    protected void layout(Container container) {
        if (container.getComponentCount() == 0)
            return;
        int[] info = (int[])getInfo(container, PREFERRED);
        Dimension size = container.getSize();
        Insets insets = container.getInsets();
        int w = size.width-insets.left-insets.right;
        int h = size.height-insets.top-insets.bottom;
        // Example: width 100, no insets, west 20 and east 30 wide give x = 0, 20, 70 and widths
        // 20, 50, 30.
        int[] x = { insets.left, insets.left+info[0], insets.left+w-info[2] };
        int[] y = { insets.top, insets.top+info[3], insets.top+h-info[5] };
        // When the edges are wider than the container the centre shrinks to 0 and the edges keep
        // their preferred size.
        int[] cw = { info[0], Math.max(0, w-info[0]-info[2]), info[2] };
        int[] ch = { info[3], Math.max(0, h-info[3]-info[5]), info[5] };
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            Component comp = components[i];
            if (!comp.isVisible())
                continue;
            EdgeConstraints c = (EdgeConstraints)lookup(comp);
            int col = COLUMN[c.position];
            int row = ROW[c.position];
            comp.setBounds(x[col], y[row], cw[col], ch[row]);
        }
    }

}
