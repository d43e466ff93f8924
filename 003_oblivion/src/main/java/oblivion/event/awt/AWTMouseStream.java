/*
 * Turns Swing mouse events on one JComponent into pushes on an EventStream. Each of the seven
 * nested streams registers itself as a listener on the component in its constructor, forwards one
 * kind of event to pushEvent and ignores the others, and removes itself in dispose after
 * EventStream's own dispose. Values of a pushed event are read by attribute name through
 * AWTMouseAttribute. Five nested streams use MouseListener, while Drag and Move use
 * MouseMotionListener, which AWT keeps as a separate listener list.
 */
package oblivion.event.awt;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

/**
 * @hidden
 */
public abstract class AWTMouseStream extends EventStream {

    protected AWTMouseStream(JComponent source) { super(source); }



    /**
     * The cast holds because the only constructor takes a JComponent and passes it to EventStream
     * as the source.
     */
    public final JComponent getComponent() { return (JComponent) getSource(); }

    @Override
    public Object getEventValue(EventWrapper wrapper, String name) {
        // The name is resolved to an AWTMouseAttribute on every call, which then reads the value
        // from the wrapped event.
        return AWTMouseAttribute.fromName(name).getValue(wrapper.getEvent());
    }



    /**
     * @hidden
     */
    public final static class Click extends AWTMouseStream implements MouseListener {

        public Click(JComponent source) {
            super(source);
            // Registering in the constructor starts delivery at once; until dispose, every click
            // on the component reaches pushEvent.
            source.addMouseListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            // Without this removal the component would keep the stream as a listener and keep
            // calling pushEvent after disposal.
            getComponent().removeMouseListener(this);
        }



        /**
         * AWT reports a click only after a press and release at the same place, so this comes
         * after the matching press and release events.
         */
        @Override
        public void mouseClicked(MouseEvent e) { pushEvent(e); }

        /**
         * The other MouseListener methods must be implemented but push nothing, so this stream
         * sees clicks only.
         */
        @Override
        public void mouseEntered(MouseEvent e) { }

        @Override
        public void mouseExited(MouseEvent e) { }

        @Override
        public void mousePressed(MouseEvent e) { }

        @Override
        public void mouseReleased(MouseEvent e) { }

    }

    /**
     * @hidden
     */
    public final static class Enter extends AWTMouseStream implements MouseListener {

        public Enter(JComponent source) {
            super(source);
            source.addMouseListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeMouseListener(this);
        }



        @Override
        public void mouseClicked(MouseEvent e) { }

        /**
         * Fires when the pointer enters the component's bounds; Exit handles the matching leave.
         */
        @Override
        public void mouseEntered(MouseEvent e) { pushEvent(e); }

        @Override
        public void mouseExited(MouseEvent e) { }

        @Override
        public void mousePressed(MouseEvent e) { }

        @Override
        public void mouseReleased(MouseEvent e) { }

    }

    /**
     * @hidden
     */
    public final static class Exit extends AWTMouseStream implements MouseListener {

        public Exit(JComponent source) {
            super(source);
            source.addMouseListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeMouseListener(this);
        }



        @Override
        public void mouseClicked(MouseEvent e) { }

        @Override
        public void mouseEntered(MouseEvent e) { }

        @Override
        public void mouseExited(MouseEvent e) { pushEvent(e); }

        @Override
        public void mousePressed(MouseEvent e) { }

        @Override
        public void mouseReleased(MouseEvent e) { }

    }

    /**
     * @hidden
     */
    public final static class Press extends AWTMouseStream implements MouseListener {

        public Press(JComponent source) {
            super(source);
            source.addMouseListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeMouseListener(this);
        }



        @Override
        public void mouseClicked(MouseEvent e) { }

        @Override
        public void mouseEntered(MouseEvent e) { }

        @Override
        public void mouseExited(MouseEvent e) { }

        /**
         * Pushes on the press itself, before any release or click of the same gesture.
         */
        @Override
        public void mousePressed(MouseEvent e) { pushEvent(e); }

        @Override
        public void mouseReleased(MouseEvent e) { }

    }

    /**
     * @hidden
     */
    public final static class Release extends AWTMouseStream implements MouseListener {

        public Release(JComponent source) {
            super(source);
            source.addMouseListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeMouseListener(this);
        }



        @Override
        public void mouseClicked(MouseEvent e) { }

        @Override
        public void mouseEntered(MouseEvent e) { }

        @Override
        public void mouseExited(MouseEvent e) { }

        @Override
        public void mousePressed(MouseEvent e) { }

        @Override
        public void mouseReleased(MouseEvent e) { pushEvent(e); }

    }

    /**
     * @hidden
     */
    public final static class Drag extends AWTMouseStream implements MouseMotionListener {

        public Drag(JComponent source) {
            super(source);
            // Drag and Move register with addMouseMotionListener, so their dispose must use
            // removeMouseMotionListener to match.
            source.addMouseMotionListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeMouseMotionListener(this);
        }



        /**
         * AWT sends drags while a button is held, and motion without buttons to mouseMoved, which
         * Move handles.
         */
        @Override
        public void mouseDragged(MouseEvent e) { pushEvent(e); }

        @Override
        public void mouseMoved(MouseEvent e) { }

    }

    /**
     * @hidden
     */
    public final static class Move extends AWTMouseStream implements MouseMotionListener {

        public Move(JComponent source) {
            super(source);
            source.addMouseMotionListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeMouseMotionListener(this);
        }



        @Override
        public void mouseDragged(MouseEvent e) { }

        @Override
        public void mouseMoved(MouseEvent e) { pushEvent(e); }

    }

}
