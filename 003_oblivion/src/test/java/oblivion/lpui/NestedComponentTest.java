/*
 * Places a TestControl in a Pile in a visible JFrame, then asks NestedManager for a TestNested
 * over it. The test checks that the nested component covers the top right quarter of the context,
 * follows a resize and a re-show, opens its popup on a button-3 press, and after delete leaves its
 * parent and world and stops following. All Swing work runs on the event thread, and flush waits
 * for events queued by the previous step.
 */
package oblivion.lpui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import oblivion.awt.layout.PileConstraints;
import oblivion.awt.menu.HelpMenuItem;
import oblivion.awt.option.OptionsMenu;
import oblivion.lpui.TestControls.TestControl;
import oblivion.lpui.TestControls.TestNested;
import oblivion.lpui.awt.ControlContainer;
import oblivion.lpui.awt.NestedManager;
import oblivion.lpui.awt.Pile;
import oblivion.lpui.meta.World;

import org.junit.jupiter.api.Test;

class NestedComponentTest {
	static {
		// A first MouseEvent made on the event thread while the toolkit thread makes one can
		// deadlock on the class initialisation: initialise the class here, before any window, through
		// a method that MouseEvent declares itself (one inherited from InputEvent would not).
		MouseEvent.getMouseModifiersText(0);
	}

	/**
	 * An empty invokeAndWait returns only after everything queued before it has run, so layout and
	 * component events from the previous step are done.
	 */
	private static void flush() throws Exception {
		SwingUtilities.invokeAndWait(() -> {});
	}

	@Test
	void nestedComponentFollowsItsContextAndOpensItsPopup() throws Exception {
		NestedManager.put(TestNested.class, ControlContainer.class);
		World world = new World();
		TestControl context = new TestControl();
		Pile pile = new Pile();
		JFrame frame = new JFrame();
		// A one-element array lets the lambda pass the created component back out.
		TestNested[] nested = new TestNested[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				PileConstraints.constrain(pile, context, -1);
				frame.getContentPane().add(pile);
				frame.setSize(300, 200);
				frame.setVisible(true);
				frame.validate();
				nested[0] = (TestNested) NestedManager.create(TestNested.class, context, world);
			});
			TestNested n = nested[0];
			// With no name given, the world name is "TestControls.TestNested".
			assertEquals("TestControls.TestNested", world.name(n));
			// The nested component is added to the pile, the context's parent, not to the context.
			assertSame(pile, n.getParent());
			Rectangle r = context.getBounds();
			// The expected x is r.width / 2 with y 0, which places the context at the pile's
			// origin; for example, a 280 by 160 context gives (140, 0, 140, 80).
			assertEquals(new Rectangle(r.width / 2, 0, r.width / 2, r.height / 2), n.getBounds());

			SwingUtilities.invokeAndWait(() -> {
				frame.setSize(500, 400);
				frame.validate();
			});
			flush();
			r = context.getBounds();
			assertEquals(new Rectangle(r.width / 2, 0, r.width / 2, r.height / 2), n.getBounds(), "follows a resize");

			SwingUtilities.invokeAndWait(() -> {
				// The bounds are set to 1 by 1 first, so only the hide and show can restore the
				// quarter.
				n.setBounds(0, 0, 1, 1);
				context.setVisible(false);
				context.setVisible(true);
			});
			flush();
			assertEquals(new Rectangle(r.width / 2, 0, r.width / 2, r.height / 2), n.getBounds(), "follows a show");

			// A button-3 press with the popup trigger set is what opens the nested component's
			// menu.
			SwingUtilities.invokeAndWait(() -> n.dispatchEvent(new MouseEvent(n, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 3, 3, 1, true, MouseEvent.BUTTON3)));
			flush();
			assertTrue(n.menu.getPopupMenu().isVisible());
			// The help item is at index 0 and the options menu at index 2.
			assertTrue(n.menu.getMenuComponent(0) instanceof HelpMenuItem);
			assertTrue(n.menu.getMenuComponent(2) instanceof OptionsMenu);

			SwingUtilities.invokeAndWait(() -> {
				// The popup is hidden before delete, so it is not left showing.
				n.menu.getPopupMenu().setVisible(false);
				NestedManager.delete(n);
			});
			assertNull(n.getParent());
			assertNull(World.world(n));

			// A deleted component no longer follows its context.
			SwingUtilities.invokeAndWait(() -> {
				n.setBounds(0, 0, 1, 1);
				frame.setSize(300, 200);
				frame.validate();
			});
			flush();
			// The resize now leaves the 1 by 1 bounds as they were, where before it would have
			// recomputed the quarter.
			assertEquals(new Rectangle(0, 0, 1, 1), n.getBounds());
		}
		finally {
			// The frame is disposed on the event thread even when an assertion fails.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
