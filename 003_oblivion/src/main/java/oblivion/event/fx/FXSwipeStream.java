/*
 * Exposes the four JavaFX swipe directions on a Node as separate event streams. Each direction
 * class adds an event filter for its SwipeEvent type when it is built and forwards every event it
 * receives to pushEvent. Its dispose first runs the superclass dispose and then detaches the
 * filter. Values of a pushed event are read by name through FXSwipeAttribute.
 */
package oblivion.event.fx;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.SwipeEvent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

public abstract class FXSwipeStream extends EventStream {
	protected FXSwipeStream(Node source) {
		super(source);
	}

	public final Node getNode() { return (Node) getSource(); }

	@Override
	public Object getEventValue(EventWrapper wrapper, String name) {
		// The name must be an FXSwipeAttribute display name such as "TouchCount"; for any other
		// name fromName returns null and this line throws NullPointerException.
		return FXSwipeAttribute.fromName(name).getValue(wrapper.getEvent());
	}

	public static final class Down extends FXSwipeStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<SwipeEvent> handler = this::handleEvent;

		/**
		 * The handler field is set after super(source) returns but before this body runs, so the
		 * filter registered here is never null.
		 */
		public Down(Node source) {
			super(source);

			// A filter runs in the capturing phase, so this stream gets the swipe before handlers
			// on this node or its descendants can consume it.
			source.addEventFilter(SwipeEvent.SWIPE_DOWN, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(SwipeEvent.SWIPE_DOWN, handler);
		}

		public void handleEvent(SwipeEvent e) { pushEvent(e); }
	}

	public static final class Left extends FXSwipeStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<SwipeEvent> handler = this::handleEvent;

		public Left(Node source) {
			super(source);

			source.addEventFilter(SwipeEvent.SWIPE_LEFT, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(SwipeEvent.SWIPE_LEFT, handler);
		}

		public void handleEvent(SwipeEvent e) { pushEvent(e); }
	}

	public static final class Right extends FXSwipeStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<SwipeEvent> handler = this::handleEvent;

		public Right(Node source) {
			super(source);

			source.addEventFilter(SwipeEvent.SWIPE_RIGHT, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(SwipeEvent.SWIPE_RIGHT, handler);
		}

		public void handleEvent(SwipeEvent e) { pushEvent(e); }
	}

	public static final class Up extends FXSwipeStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<SwipeEvent> handler = this::handleEvent;

		public Up(Node source) {
			super(source);

			source.addEventFilter(SwipeEvent.SWIPE_UP, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(SwipeEvent.SWIPE_UP, handler);
		}

		public void handleEvent(SwipeEvent e) { pushEvent(e); }
	}
}
