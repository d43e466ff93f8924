/*
 * Turns JavaFX scroll events on one Node into event streams, with one subclass per event type:
 * gesture start, gesture finish and each scroll step. Each subclass registers an event filter in
 * its constructor that passes every matching event to pushEvent, and removes that same filter in
 * dispose. getEventValue lets consumers read a pushed event's fields by attribute name through
 * FXScrollAttribute.
 */
package oblivion.event.fx;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.ScrollEvent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

public abstract class FXScrollStream extends EventStream {
	protected FXScrollStream(Node source) {
		super(source);
	}

	public final Node getNode() { return (Node) getSource(); }

	@Override
	public Object getEventValue(EventWrapper wrapper, String name) {
		// The name must be one of FXScrollAttribute's display names, such as "DeltaY"; for any
		// other name fromName returns null and this line throws NullPointerException.
		return FXScrollAttribute.fromName(name).getValue(wrapper.getEvent());
	}

	public static final class Start extends FXScrollStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<ScrollEvent> handler = this::handleEvent;

		public Start(Node source) {
			super(source);

			source.addEventFilter(ScrollEvent.SCROLL_STARTED, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(ScrollEvent.SCROLL_STARTED, handler);
		}

		public void handleEvent(ScrollEvent e) { pushEvent(e); }
	}

	public static final class Finish extends FXScrollStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<ScrollEvent> handler = this::handleEvent;

		public Finish(Node source) {
			super(source);

			source.addEventFilter(ScrollEvent.SCROLL_FINISHED, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(ScrollEvent.SCROLL_FINISHED, handler);
		}

		public void handleEvent(ScrollEvent e) { pushEvent(e); }
	}

	public static final class Scroll extends FXScrollStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<ScrollEvent> handler = this::handleEvent;

		public Scroll(Node source) {
			super(source);

			// SCROLL also fires for a mouse wheel, not only for touch gestures, while Start and
			// Finish fire only around gesture scrolls.
			source.addEventFilter(ScrollEvent.SCROLL, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(ScrollEvent.SCROLL, handler);
		}

		public void handleEvent(ScrollEvent e) { pushEvent(e); }
	}
}
