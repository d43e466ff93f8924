package oblivion.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;

/**
 * This class contains methods related to the Java SystemEventQueue.
 */
public final class SystemEventUtilities {
	private static EventQueue queue         = null;
	private static boolean    checkedQueue = false;

	/**
	 * Checks whether there are any events already submitted.
	 *
	 * @return `true' if the SystemEventQueue is empty, otherwise `false'.
	 */
	public static boolean isQueueEmpty() {
		checkQueue();
		if(queue != null) {
			return queue.peekEvent() == null;
		}

		return false;
	}

	/**
	 * Submits a `Runnable' to the SystemEventQueue, for later processing.
	 *
	 * @param r Runnable to run on the SystemEventQueue.
	 */
	public static void invokeLater(final Runnable r) {
		checkQueue();
		if(queue != null) {
			queue.postEvent(new RunnableEvent(r));
		} else {
			System.err.println("No SystemEventQueue");
		}
	}

	/**
	 * An internal utility method for obtaining the SystemEventQueue.
	 */
	private static void checkQueue() {
		// The lookup runs once; a SecurityException leaves `queue' null for all later calls, which
		// then fall back to the no-queue paths.
		if(!checkedQueue) {
			try {
				queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			} catch(SecurityException e) {}
			checkedQueue = true;
		}
	}

	/**
	 * An AWT `AWTEvent' with a `Runnable' field.
	 */
	private static class RunnableEvent extends AWTEvent {
		/**
		 * The AWT event id of RunnableEvents.
		 */
		static final int       EVENT_ID = 3000;

		/**
		 * All RunnableEvents are sent to the same Component.
		 */
		static final Component TARGET   = new RunnableTarget();

		/**
		 * This event's `Runnable' to be run on the SystemEventQueue.
		 */
		public final Runnable  runnable;

		/**
		 * A constructor with a mandatory Runnable.
		 *
		 * @param source The Runnable to run on the SystemEventQueue.
		 */
		public RunnableEvent(final Runnable source) {
			super(TARGET, EVENT_ID);
			runnable = source;
		}
	}

	/**
	 *  A private Component on which RunnableEvents are
	 * listened for, and dispatched upon.
	 */
	private static class RunnableTarget extends Component {
		/**
		 * A constructor, which has no mandatory fields.
		 */
		public RunnableTarget() {
			// Without enabling this mask the component would never receive the events posted to
			// it.
			enableEvents(RunnableEvent.EVENT_ID);
		}

		/**
		 * An overridden AWTEvent processor. Runs RunnableEvents.
		 *
		 * @param e The AWTEvent to process, and possibly run.
		 */
		protected void processEvent(final AWTEvent e) {
			// Runs on the event dispatch thread, in posting order relative to other queued events.
			if(e instanceof RunnableEvent) {
				((RunnableEvent)e).runnable.run();
			}
		}
	}
}
