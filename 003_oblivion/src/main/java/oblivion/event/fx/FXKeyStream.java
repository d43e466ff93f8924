/*
 * Turns the three JavaFX keyboard event types on a Node into EventStreams. Each nested subclass
 * registers an event filter for one KeyEvent type in its constructor and forwards every event it
 * catches to pushEvent. dispose() detaches that filter again. Value lookups are shared in the base
 * class and go through FXKeyAttribute by name.
 */
package oblivion.event.fx;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.KeyEvent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

public abstract class FXKeyStream extends EventStream {

    protected FXKeyStream(Node source) {
        super(source);
    }

    public final Node getNode() {
        return (Node)getSource();
    }

    @Override
    public Object getEventValue(EventWrapper wrapper, String name) {
        // The name picks the attribute, and the attribute reads the wrapped event. For example,
        // "IsShiftDown" on a key press returns whether Shift was held.
        return FXKeyAttribute.fromName(name).getValue(wrapper.getEvent());
    }

    // <editor-fold defaultstate="collapsed" desc="INNER CLASSES">
    public static final class Press extends FXKeyStream {

        /**
         * The method reference is kept in a final field because removeEventFilter needs the same
         * handler object that was added; a fresh this::handleEvent would be a different instance.
         * Field initializers run after super(source), so the field is set before the constructor
         * body registers it.
         */
        private final EventHandler<KeyEvent> handler = this::handleEvent;

        public Press(Node source) {
            super(source);
            // A filter, unlike a handler, sees the event during the capturing phase, before
            // handlers on the node and its children run.
            source.addEventFilter(KeyEvent.KEY_PRESSED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            // getNode() casts the stored source back to Node so the exact filter registered in the
            // constructor can be removed.
            getNode().removeEventFilter(KeyEvent.KEY_PRESSED, handler);
        }

        public void handleEvent(KeyEvent e) {
            pushEvent(e);
        }
    }

    public static final class Release extends FXKeyStream {

        private final EventHandler<KeyEvent> handler = this::handleEvent;

        public Release(Node source) {
            super(source);
            source.addEventFilter(KeyEvent.KEY_RELEASED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(KeyEvent.KEY_RELEASED, handler);
        }

        public void handleEvent(KeyEvent e) {
            pushEvent(e);
        }
    }

    public static final class Type extends FXKeyStream {

        private final EventHandler<KeyEvent> handler = this::handleEvent;

        public Type(Node source) {
            super(source);
            source.addEventFilter(KeyEvent.KEY_TYPED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(KeyEvent.KEY_TYPED, handler);
        }

        public void handleEvent(KeyEvent e) {
            pushEvent(e);
        }
    }
    // </editor-fold>
}
