/*
 * Turns the three phases of a JavaFX rotation gesture on a Node into EventStreams. Each nested
 * subclass registers an event filter for one RotateEvent type when constructed and forwards caught
 * events to pushEvent. dispose() removes that filter after the base clean-up. Values are read by
 * name through FXRotateAttribute.
 */
package oblivion.event.fx;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.RotateEvent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

public abstract class FXRotateStream extends EventStream {

    protected FXRotateStream(Node source) {
        super(source);
    }

    public final Node getNode() {
        return (Node)getSource();
    }

    @Override
    public Object getEventValue(EventWrapper wrapper, String name) {
        // For example, "RotateAngle" on a rotate event returns the Double from getAngle.
        return FXRotateAttribute.fromName(name).getValue(wrapper.getEvent());
    }

    // <editor-fold defaultstate="collapsed" desc="INNER CLASSES">
    public static final class Start extends FXRotateStream {

        /**
         * The field keeps the same handler instance for both addEventFilter and removeEventFilter,
         * which matters because removal matches by identity.
         */
        private final EventHandler<RotateEvent> handler = this::handleEvent;

        public Start(Node source) {
            super(source);
            // ROTATION_STARTED fires once when a gesture begins, ROTATE fires repeatedly during
            // it, and ROTATION_FINISHED fires once at its end.
            source.addEventFilter(RotateEvent.ROTATION_STARTED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(RotateEvent.ROTATION_STARTED, handler);
        }

        public void handleEvent(RotateEvent e) {
            pushEvent(e);
        }
    }

    public static final class Finish extends FXRotateStream {

        private final EventHandler<RotateEvent> handler = this::handleEvent;

        public Finish(Node source) {
            super(source);
            source.addEventFilter(RotateEvent.ROTATION_FINISHED, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(RotateEvent.ROTATION_FINISHED, handler);
        }

        public void handleEvent(RotateEvent e) {
            pushEvent(e);
        }
    }

    public static final class Rotate extends FXRotateStream {

        private final EventHandler<RotateEvent> handler = this::handleEvent;

        public Rotate(Node source) {
            super(source);
            // A rotate gesture can emit many ROTATE events, and each one reaches pushEvent.
            source.addEventFilter(RotateEvent.ROTATE, handler);
        }

        @Override
        public void dispose() {
            super.dispose();
            getNode().removeEventFilter(RotateEvent.ROTATE, handler);
        }

        public void handleEvent(RotateEvent e) {
            pushEvent(e);
        }
    }
    // </editor-fold>
}
