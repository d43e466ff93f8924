/*
 * Publishes JavaFX zoom gestures on a Node as three streams: the gesture start, each zoom step and
 * the finish. Each subclass adds an event filter for its ZoomEvent type in its constructor, passes
 * events to pushEvent, and removes the same filter in dispose. getEventValue reads a pushed
 * event's fields by name through FXZoomAttribute.
 */
package oblivion.event.fx;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.ZoomEvent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

public abstract class FXZoomStream extends EventStream {
	protected FXZoomStream(Node source) {
		super(source);
	}

	public final Node getNode() { return (Node) getSource(); }

	@Override
	public Object getEventValue(EventWrapper wrapper, String name) {
		// The name must be a display name such as "Factor" or "Total"; for any other name fromName
		// returns null and this line throws NullPointerException.
		return FXZoomAttribute.fromName(name).getValue(wrapper.getEvent());
	}

	public static final class Start extends FXZoomStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<ZoomEvent> handler = this::handleEvent;

		public Start(Node source) {
			super(source);

			source.addEventFilter(ZoomEvent.ZOOM_STARTED, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(ZoomEvent.ZOOM_STARTED, handler);
		}

		public void handleEvent(ZoomEvent e) { pushEvent(e); }
	}

	public static final class Finish extends FXZoomStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<ZoomEvent> handler = this::handleEvent;

		public Finish(Node source) {
			super(source);

			source.addEventFilter(ZoomEvent.ZOOM_FINISHED, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(ZoomEvent.ZOOM_FINISHED, handler);
		}

		public void handleEvent(ZoomEvent e) { pushEvent(e); }
	}

	public static final class Zoom extends FXZoomStream {
		// Same instance for add and remove, so dispose really detaches it
		private final EventHandler<ZoomEvent> handler = this::handleEvent;

		public Zoom(Node source) {
			super(source);

			// Between ZOOM_STARTED and ZOOM_FINISHED each step arrives as ZOOM, so this stream
			// carries the changing factors while Start and Finish mark the bounds of the gesture.
			source.addEventFilter(ZoomEvent.ZOOM, handler);
		}

		@Override
		public void dispose() {
			super.dispose();
			getNode().removeEventFilter(ZoomEvent.ZOOM, handler);
		}

		public void handleEvent(ZoomEvent e) { pushEvent(e); }
	}
}
