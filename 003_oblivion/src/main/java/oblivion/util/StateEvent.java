package oblivion.util;

import java.util.EventObject;

/**
 * A StateChanged event.
 */
public final class StateEvent extends EventObject {
	/**
	 * A constructor with a mandatory `source' of the event.
	 *
	 * @param source The initial source of the event.
	 */
	public StateEvent(final Object source) {
		super(source);
	}

	/**
	 * Notifies all of the StateListeners of a StateEvent.
	 *
	 * @param listeners Listeners to notify.
	 */
	public void fireStateChanged(final Bank listeners) {
		// The size is read once, so listeners added during notification are not called in this
		// pass.
		for(int i = 0, n = listeners.size(); i < n; ++i) {
			final StateListener listener = (StateListener)listeners.at(i);
			try {
				listener.stateChanged(this);
			} catch(RuntimeException e) {
				System.err.println("Bad StateListener: " + listener);
				e.printStackTrace();
			}
		}
	}
}
