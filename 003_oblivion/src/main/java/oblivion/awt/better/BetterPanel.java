package oblivion.awt.better;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import oblivion.awt.layout.EdgeConstraints;
import oblivion.awt.layout.EdgeLayout;

/**
 * A JPanel with a titled border, and wrappers that put one component in a titled, lowered or
 * padded panel.
 */
public class BetterPanel extends JPanel
{
	/**
	 * Has no border until one is set.
	 */
	public BetterPanel()
	{
		super();
	}

	/**
	 * Uses the given layout and puts a titled border with this title around it.
	 */
	public BetterPanel(LayoutManager layout, String title)
	{
		super(layout);
		setBorder(title);
	}

	/**
	 * Sets a titled border with the given title.
	 */
	public void setBorder(String title)
	{
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/**
	 * At least as wide as a titled border's title, so that the title is not cut short; the
	 * border's minimum size leaves out the 5 pixels that it indents the title by on each side.
	 */
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		// A preferred size set explicitly is returned as it is. For a title border whose minimum
		// width is 60, the panel asks for at least 70 pixels.
		if (!isPreferredSizeSet() && (getBorder() instanceof TitledBorder))
			size.width = Math.max(size.width, ((TitledBorder)getBorder()).getMinimumSize(this).width + 10);
		return size;
	}

	public static BetterPanel create(Component component, String title)
	{
		return wrap(component, BorderFactory.createTitledBorder(title));
	}

	public static BetterPanel createLowered(Component component)
	{
		return wrap(component, BorderFactory.createLoweredBevelBorder());
	}

	public static BetterPanel createSpacer(Component component)
	{
		// Leaves 4 pixels of empty space on every side of the component.
		return wrap(component, BorderFactory.createEmptyBorder(4, 4, 4, 4));
	}

	/**
	 * Builds a new panel each time, holding only this component inside the given border under an
	 * EdgeLayout.
	 */
	private static BetterPanel wrap(Component component, Border border)
	{
		BetterPanel panel = new BetterPanel();
		panel.setLayout(EdgeLayout.DEFAULT);
		panel.setBorder(border);
		EdgeConstraints.constrain(panel, component, 0);
		return panel;
	}
}
