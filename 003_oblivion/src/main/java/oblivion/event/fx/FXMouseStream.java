/*
 * Turns seven JavaFX mouse event types on a Node into EventStreams: click, enter, exit, press,
 * release, drag and move. Each nested subclass attaches one event filter for its MouseEvent type
 * as it is constructed, and from then on every matching event reaching the node is passed to
 * pushEvent. dispose() runs the base clean-up and then removes that same filter. Reading a value
 * from a pushed event goes through the shared getEventValue, which resolves an FXMouseAttribute by
 * name.
 */
package oblivion.event.fx;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

public abstract class FXMouseStream extends EventStream {

    protected FXMouseStream(Node source) {
        super(source);
    }

    public final Node getNode() {
        return (Node)getSource();
    }

    @Override
    public Object getEventValue(EventWrapper wrapper, String name) {
        // For example, the name "MouseClickCount" on a clicked event returns the Integer from
        // getClickCount.
        return FXMouseAttribute.fromName(name).getValue(wrapper.getEvent());
    }

    // <editor-fold defaultstate="collapsed" desc="INNER CLASSES">
    public static final class Click extends FXMouseStream {

        /**
         * Holding the reference in a field keeps one handler object for the stream's lifetime.
         * That matters because removal in dispose() matches by identity.
         */
        private final EventHandler<MouseEvent> handler = this::handleEvent;

        public Click(Node source) {
            super(source);
            // Registration happens inside the constructor, so a Click stream starts receiving
            // events as soon as it is built; no separate start call exists.
            source.addEventFilter(MouseEvent.MOUSE_CLICKED, handler);
        }

        @Override
        public void dispose() {
            // The base dispose() runs first, and only then is the filter detached from the node.
            super.dispose();
            getNode().removeEventFilter(MouseEvent.MOUSE_CLICKED, handler);
        }

        /**
         * Each event is forwarded unchanged; nothing here filters or consumes it, so it continues
         * to the node's handlers.
         */
        public void handleEvent(MouseEvent e) {
            pushEvent(e);
        }
    }

    public static final class Enter extends FXMouseStream {

        private final EventHandler<MouseEvent> handler = this::handleEvent;

        public Enter(Node source) {
            super(source);
            source.addEventFilter(MouseEvent.MOUSE_ENTERED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(MouseEvent.MOUSE_ENTERED, handler);
        }

        public void handleEvent(MouseEvent e) {
            pushEvent(e);
        }
    }

    public static final class Exit extends FXMouseStream {

        private final EventHandler<MouseEvent> handler = this::handleEvent;

        public Exit(Node source) {
            super(source);
            source.addEventFilter(MouseEvent.MOUSE_EXITED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(MouseEvent.MOUSE_EXITED, handler);
        }

        public void handleEvent(MouseEvent e) {
            pushEvent(e);
        }
    }

    public static final class Press extends FXMouseStream {

        private final EventHandler<MouseEvent> handler = this::handleEvent;

        public Press(Node source) {
            super(source);
            source.addEventFilter(MouseEvent.MOUSE_PRESSED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(MouseEvent.MOUSE_PRESSED, handler);
        }

        public void handleEvent(MouseEvent e) {
            pushEvent(e);
        }
    }

    public static final class Release extends FXMouseStream {

        private final EventHandler<MouseEvent> handler = this::handleEvent;

        public Release(Node source) {
            super(source);
            source.addEventFilter(MouseEvent.MOUSE_RELEASED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(MouseEvent.MOUSE_RELEASED, handler);
        }

        public void handleEvent(MouseEvent e) {
            pushEvent(e);
        }
    }

    public static final class Drag extends FXMouseStream {

        private final EventHandler<MouseEvent> handler = this::handleEvent;

        public Drag(Node source) {
            super(source);
            // MOUSE_DRAGGED fires while the pointer moves with a button held, and MOUSE_MOVED only
            // while no button is held. Drag and Move therefore never receive the same motion
            // event.
            source.addEventFilter(MouseEvent.MOUSE_DRAGGED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(MouseEvent.MOUSE_DRAGGED, handler);
        }

        public void handleEvent(MouseEvent e) {
            pushEvent(e);
        }
    }

    public static final class Move extends FXMouseStream {

        private final EventHandler<MouseEvent> handler = this::handleEvent;

        public Move(Node source) {
            super(source);
            // Move streams can receive many events per second; each one reaches pushEvent.
            source.addEventFilter(MouseEvent.MOUSE_MOVED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(MouseEvent.MOUSE_MOVED, handler);
        }

        public void handleEvent(MouseEvent e) {
            pushEvent(e);
        }
    }
    // </editor-fold>
}
