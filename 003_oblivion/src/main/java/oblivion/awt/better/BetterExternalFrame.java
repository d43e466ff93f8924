package oblivion.awt.better;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * A top-level frame around one content component.
 */
public class BetterExternalFrame extends JFrame
{
	public BetterExternalFrame(String title)
	{
		super(title);
	}

	/**
	 * Builds a frame around content with the optional icon and menu bar. Null bounds pack the
	 * frame and centre it on the screen.
	 */
	public static BetterExternalFrame create(String title, JComponent content, Image icon,
											 JMenuBar menu, Rectangle bounds, boolean show)
	{
		BetterExternalFrame frame = new BetterExternalFrame(title);

		// The content fills the frame's centre.
		frame.getContentPane().add(content, BorderLayout.CENTER);
		if (icon != null)
			frame.setIconImage(icon);
		if (menu != null)
			frame.setJMenuBar(menu);
		// Given bounds are used as they are, without packing.
		if (bounds != null) {
			frame.setBounds(bounds);
		}
		else {
			// The frame is packed first so that centring uses its packed size.
			frame.pack();
			frame.setLocationRelativeTo(null);
		}
		// With show false the frame is built but stays hidden until the caller shows it.
		frame.setVisible(show);
		return frame;
	}
}
