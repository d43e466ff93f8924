package oblivion.awt;

import javax.swing.JMenu;

/**
 * Builds a menu only when it is about to be shown, and releases it when it closes.
 */
public interface LazyMenuProxy
{
	/**
	 * This is called on each popup trigger. The menu it returns is handed to destroyMenu when its
	 * popup hides.
	 */
	public JMenu createMenu();

	public void destroyMenu(JMenu menu);
}
