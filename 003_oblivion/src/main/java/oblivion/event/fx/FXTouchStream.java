/*
 * Splits JavaFX touch input on a Node into four streams: pressed, moved, stationary and released.
 * Each constructor adds an event filter for its TouchEvent type that hands events to pushEvent.
 * dispose calls the superclass first and then removes that filter. getEventValue reads the fields
 * of a pushed event by name through FXTouchAttribute.
 */
package oblivion.event.fx;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.TouchEvent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

public abstract class FXTouchStream extends EventStream {
	protected FXTouchStream(Node source) {
		super(source);
	}

	public final Node getNode() { return (Node) getSource(); }

	@Override
	public Object getEventValue(EventWrapper wrapper, String name) {
		// The name must be an FXTouchAttribute display name such as "TouchPoint"; for any other
		// name fromName returns null and this line throws NullPointerException.
		return FXTouchAttribute.fromName(name).getValue(wrapper.getEvent());
	}

	public static final class Move extends FXTouchStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<TouchEvent> handler = this::handleEvent;

		/**
		 * JavaFX delivers a separate TouchEvent for each touch point in a set, so one two-finger
		 * move can push two events here.
		 */
		public Move(Node source) {
			super(source);

			source.addEventFilter(TouchEvent.TOUCH_MOVED, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(TouchEvent.TOUCH_MOVED, handler);
		}

		public void handleEvent(TouchEvent e) { pushEvent(e); }
	}

	public static final class Press extends FXTouchStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<TouchEvent> handler = this::handleEvent;

		public Press(Node source) {
			super(source);

			source.addEventFilter(TouchEvent.TOUCH_PRESSED, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(TouchEvent.TOUCH_PRESSED, handler);
		}

		public void handleEvent(TouchEvent e) { pushEvent(e); }
	}

	public static final class Release extends FXTouchStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<TouchEvent> handler = this::handleEvent;

		public Release(Node source) {
			super(source);

			source.addEventFilter(TouchEvent.TOUCH_RELEASED, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(TouchEvent.TOUCH_RELEASED, handler);
		}

		public void handleEvent(TouchEvent e) { pushEvent(e); }
	}

	public static final class Stationary extends FXTouchStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<TouchEvent> handler = this::handleEvent;

		public Stationary(Node source) {
			super(source);

			// A point held still is reported as TOUCH_STATIONARY, not TOUCH_MOVED, so holds and
			// moves reach different streams.
			source.addEventFilter(TouchEvent.TOUCH_STATIONARY, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(TouchEvent.TOUCH_STATIONARY, handler);
		}

		public void handleEvent(TouchEvent e) { pushEvent(e); }
	}
}
