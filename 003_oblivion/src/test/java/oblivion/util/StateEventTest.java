/*
 * fireStateChanged keeps going after a listener throws, so a later listener still gets the event
 * and its source. SystemEventUtilities.invokeLater runs its task on the AWT dispatch thread.
 */
package oblivion.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class StateEventTest {
	@Test
	void firesEveryListenerPastAFailingOne() {
		final Bank heard = new Bank();
		final Bank listeners = new Bank();
		// The throwing listener comes first; if firing stopped at the failure, heard would stay
		// empty.
		listeners.add((StateListener)e -> { throw new IllegalStateException("bad"); });
		listeners.add((StateListener)e -> heard.add(e.getSource()));
		new StateEvent("source").fireStateChanged(listeners);
		assertArrayEquals(new Object[] {"source"}, heard.toArray());
	}

	@Test
	void invokeLaterRunsOnTheEventQueue() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// The value is written before countDown, and a successful await sees everything done
		// before countDown, so the read below sees it.
		final boolean[] onQueue = new boolean[1];
		SystemEventUtilities.invokeLater(() -> {
			onQueue[0] = EventQueue.isDispatchThread();
			done.countDown();
		});
		// Waits at most five seconds; a false result means the task never ran.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(onQueue[0]);
	}
}
