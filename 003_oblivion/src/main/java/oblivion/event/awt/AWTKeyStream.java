/*
 * Provides key event streams over a Swing component. Each concrete stream registers itself as a
 * KeyListener when constructed and forwards just one of the three callbacks to pushEvent, leaving
 * the other two empty. Attribute reads are delegated to AWTKeyAttribute by name. dispose must be
 * called to detach the listener. Otherwise the component keeps the stream reachable and keeps
 * calling it.
 */
package oblivion.event.awt;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

/**
 * @hidden
 */
public abstract class AWTKeyStream extends EventStream {

    protected AWTKeyStream(JComponent source) { super(source); }



    public final JComponent getComponent() { return (JComponent) getSource(); }

    /**
     * An unrecognised name makes fromName return null, and the chained call then throws
     * NullPointerException. The wrapped event must be a KeyEvent.
     */
    @Override
    public Object getEventValue(EventWrapper wrapper, String name) {
        return AWTKeyAttribute.fromName(name).getValue(wrapper.getEvent());
    }



    /**
     * @hidden
     */
    public final static class Press extends AWTKeyStream implements KeyListener {

        public Press(JComponent source) {
            super(source);
            // Listening starts during construction, before any caller code runs.
            source.addKeyListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeKeyListener(this);
        }



        @Override
        public void keyPressed(KeyEvent e) { pushEvent(e); }

        @Override
        public void keyReleased(KeyEvent e) { }

        @Override
        public void keyTyped(KeyEvent e) { }

    }

    /**
     * @hidden
     */
    public final static class Release extends AWTKeyStream implements KeyListener {

        public Release(JComponent source) {
            super(source);
            source.addKeyListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeKeyListener(this);
        }



        @Override
        public void keyPressed(KeyEvent e) { }

        /**
         * The only callback that forwards: the release phase of a key.
         */
        @Override
        public void keyReleased(KeyEvent e) { pushEvent(e); }

        @Override
        public void keyTyped(KeyEvent e) { }

    }

    /**
     * @hidden
     */
    public final static class Type extends AWTKeyStream implements KeyListener {

        public Type(JComponent source) {
            super(source);
            source.addKeyListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeKeyListener(this);
        }



        @Override
        public void keyPressed(KeyEvent e) { }

        @Override
        public void keyReleased(KeyEvent e) { }

        /**
         * The only callback that forwards. Typed events come from key input that produces a
         * character, so keys like Shift alone trigger press and release but not this.
         */
        @Override
        public void keyTyped(KeyEvent e) { pushEvent(e); }

    }

}
