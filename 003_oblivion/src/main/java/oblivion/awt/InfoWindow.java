/*
 * Borderless window with a bold header, a scrollable editor pane showing the page loaded from a
 * URL, and a Close button that hides the window. The constructor builds the content pane, sets the
 * size to 600 by 400, then centers the window. That order is needed because center reads the
 * current size.
 */
package oblivion.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import oblivion.awt.better.BetterPanel;
import oblivion.awt.boundary.BoundaryUtilities;
import oblivion.awt.layout.RectConstraints;
import oblivion.awt.layout.RectLayout;

public final class InfoWindow extends JWindow implements ActionListener
{
	private static final Font HEADER_FONT =
			new Font("SansSerif", Font.BOLD, 16);
	private static final Font TEXT_FONT =
			new Font("Monospaced", Font.PLAIN, 12);

	private final String header;
	private final URL url;

	public InfoWindow(final String header, final URL url)
	{
		this.header = header;
		this.url = url;

		final JPanel c = new JPanel(RectLayout.DEFAULT);
		final JLabel headerLabel = new JLabel(header, SwingConstants.CENTER);
		final JButton button = new JButton("Close");
		button.addActionListener(this);
		headerLabel.setBorder(BoundaryUtilities.EMPTY_DOUBLE);
		headerLabel.setFont(HEADER_FONT);

		JEditorPane pane;
		try {
			pane = new JEditorPane(url);
		}
		catch (final IOException ex) {
			// If the URL cannot be read, the window still opens and shows a plain-text notice
			// instead.
			pane = new JEditorPane("text/plain", "[Could not load URL.]");
		}
		pane.setFont(TEXT_FONT);
		final JScrollPane sp = new JScrollPane(pane);
		final BetterPanel ps = BetterPanel.createLowered(sp);
		final BetterPanel pb = BetterPanel.createSpacer(button);
		c.setBorder(BoundaryUtilities.DOUBLE_RAISE_BEVEL_SPACER);
		RectConstraints.constrainHorizontal(c, headerLabel, 0, 0);
		RectConstraints.constrainBoth(c, ps, 0, 1);
		RectConstraints.constrainNone(c, pb, 0, 2);

		this.setContentPane(c);
		this.setSize(600, 400);
		this.center();
	}

	public void center()
	{
		final Dimension outer = this.getToolkit().getScreenSize();
		final Dimension inner = this.getSize();
		// Clamped at 0 so a window larger than the screen starts at the top-left; for a 1920 by
		// 1080 screen this gives (660, 340).
		final int x = Math.max(0, (outer.width - inner.width) / 2);
		final int y = Math.max(0, (outer.height - inner.height) / 2);
		this.setLocation(x, y);
	}

	public void actionPerformed(final ActionEvent e)
	{
		// Only hides the window, so it can be shown again.
		this.setVisible(false);
	}
}
