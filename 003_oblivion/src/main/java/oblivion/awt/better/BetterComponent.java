package oblivion.awt.better;

import javax.swing.JComponent;

import oblivion.awt.boundary.Boundary;
import oblivion.awt.layout.Constraints;
import oblivion.awt.layout.EdgeLayout;

/**
 * A JComponent laid out by compass position (EdgeLayout), with a Boundary as its border, that
 * reports changes of its layout constraints as the "constraints" property.
 */
public class BetterComponent extends JComponent
{
	private Boundary boundary;

	public BetterComponent()
	{
		// Every instance starts with the EdgeLayout.DEFAULT layout.
		setLayout(EdgeLayout.DEFAULT);
	}

	public Boundary getBoundary()
	{
		return boundary;
	}

	public void setBoundary(Boundary boundary)
	{
		this.boundary = boundary;
		// The boundary doubles as the Swing border, so null removes the border.
		setBorder(boundary);
	}

	/**
	 * Called by the parent's Layout when it stores new constraints for this component.
	 */
	public void fireConstraintsChanged(Constraints oldValue, Constraints newValue)
	{
		// As with any property change, nothing is sent when the old and new values are equal and
		// non-null.
		firePropertyChange("constraints", oldValue, newValue);
	}

	/**
	 * Releases what the component holds; subclasses extend it.
	 */
	public void dispose()
	{
	}
}
