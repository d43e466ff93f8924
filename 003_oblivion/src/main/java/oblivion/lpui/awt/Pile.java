package oblivion.lpui.awt;

import javax.swing.JPanel;

import oblivion.awt.layout.PileConstraints;
import oblivion.awt.layout.PileLayout;

/**
 * A pile of control cards, each filling the pile, with nested components placed by themselves
 * over them. Cards are added with PileConstraints.
 */
public class Pile extends JPanel {
    public Pile() {
	super(new PileLayout());
    }

    /**
     * The nested component goes on top and places itself over its context.
     */
    public void addNested(NestedContainer nested) {
	// The component is added first, then given its bounds, then repainted at its new place.
	PileConstraints.constrain(this, nested, 0);
	nested.setBounds();
	nested.repaint();
    }

    public void removeNested(NestedContainer nested) {
	remove(nested);
	repaint();
    }

    /**
     * The children overlap.
     */
    public boolean isOptimizedDrawingEnabled() {
	// The children overlap, so Swing must not assume it can paint one child alone.
	return false;
    }
}
