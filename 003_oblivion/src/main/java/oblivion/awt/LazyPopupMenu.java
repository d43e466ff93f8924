package oblivion.awt;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A popup menu on a component whose items are built by a proxy each time it opens, and handed
 * back to the proxy when it closes.
 */
public final class LazyPopupMenu extends MouseAdapter
{
	private final Component invoker;
	private final LazyMenuProxy proxy;

	public LazyPopupMenu(Component invoker, LazyMenuProxy proxy)
	{
		this.invoker = invoker;
		this.proxy = proxy;
		// dispose removes this listener again.
		invoker.addMouseListener(this);
	}

	public void dispose()
	{
		invoker.removeMouseListener(this);
	}

	/**
	 * Opens on the press only, since a right-button release is a trigger too.
	 */
	public void mousePressed(MouseEvent e)
	{
		if (!PopupMouseHandler.isPopupTrigger(e))
			return;
		// A fresh menu and listener are made on every trigger press.
		final JMenu menu = proxy.createMenu();
		JPopupMenu popup = menu.getPopupMenu();
		popup.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent pe)
			{
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent pe)
			{
				// This runs on every hide, whether an item was chosen or the popup was cancelled.
				proxy.destroyMenu(menu);
			}

			public void popupMenuCanceled(PopupMenuEvent pe)
			{
			}
		});
		// The coordinates are relative to the invoker, where the press happened.
		popup.show(invoker, e.getX(), e.getY());
	}
}
