package oblivion.awt;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Popup trigger test shared by the popup menus.
 */
public final class PopupMouseHandler
{
	private PopupMouseHandler()
	{
	}

	/**
	 * The platform's popup trigger, or any right-button event, so that press and release behave
	 * the same on every platform.
	 */
	public static boolean isPopupTrigger(MouseEvent e)
	{
		return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
	}
}
