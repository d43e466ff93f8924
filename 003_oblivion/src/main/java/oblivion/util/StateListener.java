package oblivion.util;

import java.util.EventListener;

/**
 * A StateListener is used to listen for state changes.
 */
public interface StateListener extends EventListener {
	/**
	 * Notification that an object's state has changed.
	 *
	 * @param e The notifying event.
	 */
	public void stateChanged(final StateEvent e);
}
