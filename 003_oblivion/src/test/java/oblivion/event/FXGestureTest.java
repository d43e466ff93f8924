/*
 * Builds JavaFX key, mouse and scroll events by hand and fires them at a bare Rectangle with
 * Event.fireEvent, so no stage is shown. An FXEventProxy on the node turns those events into
 * gesture events, and AWTGestureTest.watch collects the GestureMatch objects that a pattern
 * yields. Each test reads the last match, checks whether it is complete and reads attribute values
 * per segment, with each segment named by its index as a string. The scroll test also shows that a
 * pattern cannot begin anywhere but at its first segment.
 */
package oblivion.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.shape.Rectangle;

import org.junit.jupiter.api.Test;

import oblivion.event.fx.FXEventProxy;
import oblivion.event.fx.FXEventType;
import oblivion.event.fx.FXMouseAttribute;

/**
 * JavaFX events built and fired at a node, without starting the toolkit.
 */
public class FXGestureTest
{
    /**
     * x fills the scene and screen coordinates alike, so a MouseX read back from a match equals
     * the number passed here; the primary button is down and every modifier and the popup flag are
     * off.
     */
    static MouseEvent mouse(EventType<MouseEvent> type, double x)
    {
        return new MouseEvent(type, x, x, x, x, MouseButton.PRIMARY, 1,
                              false, false, false, false, true, false, false, false, false, false, null);
    }

    /**
     * dy is both the vertical delta and the total vertical delta, at position 1,1 with no
     * modifiers, so a DeltaY read from a match equals dy.
     */
    static ScrollEvent scroll(EventType<ScrollEvent> type, double dy)
    {
        return new ScrollEvent(type, 1, 1, 1, 1, false, false, false, false, false, false, 0, dy, 0, dy,
                               ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
                               ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null);
    }

    /**
     * The pattern is key press once, mouse press once, any number of drags, then mouse release
     * once.
     */
    @Test
    public void keyAndMouseEventsOnANodeMatchAGesture()
    {
        Rectangle node = new Rectangle(10, 10);
        FXEventProxy proxy = new FXEventProxy(node);
        // Segments are named "0" to "3" in the order given here, and getEventValues takes those
        // names.
        List<GestureMatch> matches = AWTGestureTest.watch(proxy, new EventPattern(
            new EventSegment(FXEventType.KEY_PRESS, EventPredicate.ALL, EventQuantifier.ONCE),
            new EventSegment(FXEventType.MOUSE_PRESS, EventPredicate.ALL, EventQuantifier.ONCE),
            new EventSegment(FXEventType.MOUSE_DRAG, EventPredicate.ALL, EventQuantifier.ZERO_OR_MORE),
            new EventSegment(FXEventType.MOUSE_RELEASE, EventPredicate.ALL, EventQuantifier.ONCE)));

        Event.fireEvent(node, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.SHIFT, true, false, false, false));
        // This move at 0 fits no segment, and the values asserted below show that it is recorded
        // under none of them.
        Event.fireEvent(node, mouse(MouseEvent.MOUSE_MOVED, 0));
        Event.fireEvent(node, mouse(MouseEvent.MOUSE_PRESSED, 1));
        Event.fireEvent(node, mouse(MouseEvent.MOUSE_DRAGGED, 2));
        Event.fireEvent(node, mouse(MouseEvent.MOUSE_DRAGGED, 3));
        Event.fireEvent(node, mouse(MouseEvent.MOUSE_RELEASED, 4));

        // Each event may add to the list, so the test reads the latest entry.
        GestureMatch m = matches.get(matches.size() - 1);
        assertTrue(m.getComplete());
        assertEquals(List.of(KeyCode.SHIFT), m.getEventValues("0", "KeyCode"));
        assertEquals(List.of(1.0), m.getEventValues("1", "MouseX"));
        // The zero-or-more segment keeps both drags in firing order, 2.0 then 3.0.
        assertEquals(List.of(2.0, 3.0), m.getEventValues("2", "MouseX"));
        assertEquals(List.of(4.0), m.getEventValues("3", "MouseX"));

        // a value is of the class its attribute declares
        Object button = m.getEventValues("1", "MouseButton").get(0);
        assertTrue(FXMouseAttribute.MOUSE_BUTTON.getType().isInstance(button));
    }

    /**
     * Needs SCROLL_START, then any number of SCROLL events, then SCROLL_FINISHED.
     */
    @Test
    public void scrollGestureNeedsItsStart()
    {
        Rectangle node = new Rectangle(10, 10);
        FXEventProxy proxy = new FXEventProxy(node);
        List<GestureMatch> matches = AWTGestureTest.watch(proxy, new EventPattern(
            new EventSegment(FXEventType.SCROLL_START, EventPredicate.ALL, EventQuantifier.ONCE),
            new EventSegment(FXEventType.SCROLL_SCROLL, EventPredicate.ALL, EventQuantifier.ZERO_OR_MORE),
            new EventSegment(FXEventType.SCROLL_FINISH, EventPredicate.ALL, EventQuantifier.ONCE)));

        // without a start, scrolling and finishing complete nothing
        Event.fireEvent(node, scroll(ScrollEvent.SCROLL, 5));
        Event.fireEvent(node, scroll(ScrollEvent.SCROLL_FINISHED, 0));
        // Not even an incomplete match is reported: the list is still empty, not just free of
        // complete matches.
        assertTrue(matches.isEmpty());
        // A type's symbol maps back to the same constant through fromSymbol.
        assertEquals(FXEventType.SCROLL_START, FXEventType.fromSymbol(FXEventType.SCROLL_START.getSymbol()));

        Event.fireEvent(node, scroll(ScrollEvent.SCROLL_STARTED, 0));
        Event.fireEvent(node, scroll(ScrollEvent.SCROLL, 5));
        Event.fireEvent(node, scroll(ScrollEvent.SCROLL, 7));
        // After the start and two scrolls a match exists but stays incomplete until the finish
        // segment arrives.
        assertFalse(matches.get(matches.size() - 1).getComplete());
        Event.fireEvent(node, scroll(ScrollEvent.SCROLL_FINISHED, 0));

        GestureMatch m = matches.get(matches.size() - 1);
        assertTrue(m.getComplete());
        // Only the 5 and 7 fired after the start are here; the earlier stray 5 came before any
        // start and is absent.
        assertEquals(List.of(5.0, 7.0), m.getEventValues("1", "DeltaY"));
    }
}
