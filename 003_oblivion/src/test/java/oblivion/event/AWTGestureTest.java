package oblivion.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import oblivion.event.awt.AWTEventProxy;
import oblivion.event.awt.AWTEventType;

/**
 * AWT input on a panel, turned into streams by AWTEventProxy and matched against gesture patterns.
 */
public class AWTGestureTest
{
    static
    {
        // A first MouseEvent made on the event thread while the toolkit thread makes one can
        // deadlock on the class initialisation: initialise the class here, before any window, through
        // a method that MouseEvent declares itself (one inherited from InputEvent would not).
        MouseEvent.getMouseModifiersText(0);
    }

    /**
     * Feeds the pattern's combinator as EventProxy.eventPushed does (after the proxy has fed the
     * accumulators), and keeps the matches it returns.
     */
    static List<GestureMatch> watch(EventProxy proxy, EventPattern pattern)
    {
        // One combinator per call. The listener below feeds it the events of every stream the
        // pattern uses.
        EventCombinator combinator = new EventCombinator(proxy, pattern);
        List<GestureMatch> matches = new ArrayList<GestureMatch>();
        EventStreamListener l = new EventStreamListener()
        {
            public void eventPushed(EventWrapper wrapper)
            {
                matches.addAll(combinator.processEvent(wrapper));
            }

            public void eventPopped(EventWrapper wrapper)
            {
            }
        };

        for (EventSegment segment : pattern.getSegments())
        {
            EventStream stream = proxy.getEventStream(segment.getType());
            // Removing before adding keeps the listener on a stream only once when two segments
            // share a type, as the two MOUSE_PRESS segments do in the second test.
            stream.removeStreamListener(l);
            stream.addStreamListener(l);
        }
        return matches;
    }

    static MouseEvent mouse(JPanel p, int id, int x, int modifiers)
    {
        // x is used for both x and y, with one click on button 1.
        return new MouseEvent(p, id, 0, modifiers, x, x, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    public void keyWheelAndMouseInputMatchAGesture()
    {
        JPanel p = new JPanel();
        AWTEventProxy proxy = new AWTEventProxy(p);
        // getEventValues names segments by their index as a string, "0" to "4".
        List<GestureMatch> matches = watch(proxy, new EventPattern(
            new EventSegment(AWTEventType.KEY_PRESS, EventPredicate.ALL, EventQuantifier.ONCE),
            new EventSegment(AWTEventType.WHEEL_WHEEL, EventPredicate.ALL, EventQuantifier.ONCE_OR_MORE),
            new EventSegment(AWTEventType.MOUSE_PRESS, EventPredicate.ALL, EventQuantifier.ONCE),
            new EventSegment(AWTEventType.MOUSE_DRAG, EventPredicate.ALL, EventQuantifier.ZERO_OR_MORE),
            new EventSegment(AWTEventType.MOUSE_RELEASE, EventPredicate.ALL, EventQuantifier.ONCE)));

        // the panel has no focus, so the key event is handed to it past the focus manager
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(
            p, new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        // The wheel rotation is 2, which is read back as WheelSteps. The scroll amount is 3.
        p.dispatchEvent(new MouseWheelEvent(p, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                                            MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 2));
        // No segment covers a move, and the match still completes.
        p.dispatchEvent(mouse(p, MouseEvent.MOUSE_MOVED, 1, 0));
        p.dispatchEvent(mouse(p, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON1_DOWN_MASK));
        p.dispatchEvent(mouse(p, MouseEvent.MOUSE_DRAGGED, 2, InputEvent.BUTTON1_DOWN_MASK));
        p.dispatchEvent(mouse(p, MouseEvent.MOUSE_DRAGGED, 3, InputEvent.BUTTON1_DOWN_MASK));
        // Up to the release the latest match is incomplete.
        assertFalse(matches.get(matches.size() - 1).getComplete());
        p.dispatchEvent(mouse(p, MouseEvent.MOUSE_RELEASED, 4, 0));

        GestureMatch m = matches.get(matches.size() - 1);
        assertTrue(m.getComplete());
        // The first gesture gets sequence id 0.
        assertEquals(0, m.getSequenceID());
        assertEquals(List.of(KeyEvent.VK_A), m.getEventValues("0", "KeyCode"));
        assertEquals(List.of(2), m.getEventValues("1", "WheelSteps"));
        assertEquals(List.of(1), m.getEventValues("2", "MouseX"));
        assertEquals(List.of(2, 3), m.getEventValues("3", "MouseX"));
        assertEquals(List.of(4), m.getEventValues("4", "MouseX"));

        // a second gesture gets the next sequence id; disposing stops the streams
        p.dispatchEvent(mouse(p, MouseEvent.MOUSE_PRESSED, 5, 0));
        proxy.dispose();
        // Dispose leaves no mouse, motion, key or wheel listener on the panel.
        assertEquals(0, p.getMouseListeners().length + p.getMouseMotionListeners().length
                        + p.getKeyListeners().length + p.getMouseWheelListeners().length);
    }

    /** One event that two segments' predicates accept is encoded as a longer unit. */
    @Test
    public void overlappingPredicatesCountOneEventPerUnit()
    {
        JPanel p = new JPanel();
        AWTEventProxy proxy = new AWTEventProxy(p);
        List<GestureMatch> matches = watch(proxy, new EventPattern(
            new EventSegment(AWTEventType.MOUSE_PRESS, EventPredicate.SHIFT_DOWN, EventQuantifier.ONCE),
            new EventSegment(AWTEventType.MOUSE_PRESS, EventPredicate.ALL, EventQuantifier.ONCE),
            new EventSegment(AWTEventType.MOUSE_RELEASE, EventPredicate.ALL, EventQuantifier.ONCE)));

        // Two full rounds show the sequence id going from 0 to 1.
        for (int round = 0; round < 2; round++)
        {
            // The shifted press passes both press predicates. The plain press passes only segment
            // 1's, and each press lands in its own segment.
            p.dispatchEvent(mouse(p, MouseEvent.MOUSE_PRESSED, 1, InputEvent.SHIFT_DOWN_MASK));
            p.dispatchEvent(mouse(p, MouseEvent.MOUSE_PRESSED, 2, 0));
            p.dispatchEvent(mouse(p, MouseEvent.MOUSE_RELEASED, 3, 0));

            GestureMatch m = matches.get(matches.size() - 1);
            assertTrue(m.getComplete());
            assertEquals(round, m.getSequenceID());
            assertEquals(List.of(1), m.getEventValues("0", "MouseX"));
            assertEquals(List.of(2), m.getEventValues("1", "MouseX"));
            assertEquals(List.of(3), m.getEventValues("2", "MouseX"));
        }
    }
}
