/*
 * Drives MouseHandler and FocusMouseHandler with hand-made AWT mouse events on the event thread
 * and reads the editing and focusing flags from the control's ControlInfo. A press with the popup
 * flag set leaves editing off, while a plain press turns it on until release. Enter and exit turn
 * focusing on and off. A FocusMouseHandler also responds to events dispatched to a child
 * component.
 */
package oblivion.lpui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import oblivion.awt.layout.EdgeConstraints;
import oblivion.lp.ControlInfo;
import oblivion.lp.LivePropertyEvent;
import oblivion.lpui.TestControls.TestControl;
import oblivion.lpui.awt.FocusMouseHandler;
import oblivion.lpui.awt.MouseHandler;

import org.junit.jupiter.api.Test;

class MouseHandlerTest {
	static {
		// A first MouseEvent made on the event thread while the toolkit thread makes one can
		// deadlock on the class initialisation: initialise the class here, before any window, through
		// a method that MouseEvent declares itself (one inherited from InputEvent would not).
		MouseEvent.getMouseModifiersText(0);
	}

	/**
	 * A popup event is a button-3 press with its mask and the popup trigger set; otherwise it is
	 * button 1. Both use position 5,5 and one click.
	 */
	private static MouseEvent event(Component c, int id, boolean popup) {
		int button = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		int mask = popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		return new MouseEvent(c, id, System.currentTimeMillis(), mask, 5, 5, 1, popup, button);
	}

	@Test
	void mouseHandlerKeepsEditingAndFocusingFlags() throws Exception {
		// If an assertion fails inside, invokeAndWait throws InvocationTargetException, so the
		// test still fails.
		SwingUtilities.invokeAndWait(() -> {
			TestControl c = new TestControl();
			MouseHandler h = new MouseHandler(c);
			ControlInfo info = c.describe();

			// The popup press comes first, so editing is shown to be still off before the plain
			// press.
			h.mousePressed(event(c, MouseEvent.MOUSE_PRESSED, true));
			assertFalse(info.isActiveEditing(), "a popup press does not start editing");
			h.mousePressed(event(c, MouseEvent.MOUSE_PRESSED, false));
			assertTrue(info.isActiveEditing());
			// The editing change reaches the control as a type 4 variable event.
			LivePropertyEvent e = (LivePropertyEvent) c.events.at(c.events.size() - 1);
			assertEquals(4, e.getVariableEvent().getType());
			h.mouseReleased(event(c, MouseEvent.MOUSE_RELEASED, false));
			assertFalse(info.isActiveEditing());

			h.mouseEntered(event(c, MouseEvent.MOUSE_ENTERED, false));
			assertTrue(info.isActiveFocusing());
			h.mouseExited(event(c, MouseEvent.MOUSE_EXITED, false));
			assertFalse(info.isActiveFocusing());

			TestControl other = new TestControl();
			MouseHandler handler = new MouseHandler(other);
			// The source is c, not the control this handler was made for, and the handler throws a
			// RuntimeException for such an event.
			MouseEvent foreign = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0L, 0, 1, 1, 1, false, MouseEvent.BUTTON1);
			assertThrows(RuntimeException.class, () -> handler.mousePressed(foreign));
		});
	}

	@Test
	void focusMouseHandlerCoversDescendants() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			TestControl c = new TestControl();
			JLabel label = new JLabel("child");
			// Puts the label inside c, so it is a descendant rather than the control itself.
			EdgeConstraints.constrain(c, label, 0);
			// The handler is not kept; constructing it is enough for c's flags to follow events on
			// the label.
			new FocusMouseHandler(c);

			// dispatchEvent goes through the label's own listeners, so the flag change shows that
			// the handler reached the child.
			label.dispatchEvent(event(label, MouseEvent.MOUSE_ENTERED, false));
			assertTrue(c.describe().isActiveFocusing());
			label.dispatchEvent(event(label, MouseEvent.MOUSE_EXITED, false));
			assertFalse(c.describe().isActiveFocusing());
		});
	}
}
