/*
 * Provides the mouse wheel event stream over a Swing component. The Wheel stream registers itself
 * as a MouseWheelListener when constructed and forwards every wheel movement to pushEvent.
 * Attribute reads go through AWTWheelAttribute by name. dispose removes the listener so the
 * component stops delivering to the stream.
 */
package oblivion.event.awt;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;

import oblivion.event.EventStream;
import oblivion.event.EventWrapper;

/**
 * @hidden
 */
public abstract class AWTWheelStream extends EventStream {

    protected AWTWheelStream(JComponent source) { super(source); }



    public final JComponent getComponent() { return (JComponent) getSource(); }

    @Override
    public Object getEventValue(EventWrapper wrapper, String name) {
        // Unknown names yield null from fromName, so this line then throws NullPointerException.
        return AWTWheelAttribute.fromName(name).getValue(wrapper.getEvent());
    }



    /**
     * @hidden
     */
    public static final class Wheel extends AWTWheelStream implements MouseWheelListener {

        public Wheel(JComponent source) {
            super(source);
            source.addMouseWheelListener(this);
        }

        @Override
        public void dispose() {
            super.dispose();
            getComponent().removeMouseWheelListener(this);
        }



        @Override
        public void mouseWheelMoved(MouseWheelEvent e) { pushEvent(e); }

    }

}
