/*
 * Connects one Swing component to the generic event proxy by creating one stream per AWT event
 * type and registering it under that type. The base proxy receives the component as its source.
 * The stream constructors attach their listeners to the component, so building the streams here
 * already subscribes to the component's key, mouse and wheel input.
 */
package oblivion.event.awt;

import javax.swing.JComponent;

import oblivion.event.EventProxy;

public final class AWTEventProxy extends EventProxy {

    public AWTEventProxy(JComponent source) {
        super(source);
    }

    @Override
    protected void initialize() {
        // The source is read back through the base class and cast, so it must still be the
        // JComponent passed to the constructor. Each stream below adds its own listener, which
        // means one key press reaches three key listeners, but only the matching stream forwards
        // it.
        JComponent source = (JComponent) getSource();
        addStream(AWTEventType.KEY_PRESS, new AWTKeyStream.Press(source));
        addStream(AWTEventType.KEY_RELEASE, new AWTKeyStream.Release(source));
        addStream(AWTEventType.KEY_TYPE, new AWTKeyStream.Type(source));
        addStream(AWTEventType.MOUSE_CLICK, new AWTMouseStream.Click(source));
        addStream(AWTEventType.MOUSE_ENTER, new AWTMouseStream.Enter(source));
        addStream(AWTEventType.MOUSE_EXIT, new AWTMouseStream.Exit(source));
        addStream(AWTEventType.MOUSE_PRESS, new AWTMouseStream.Press(source));
        addStream(AWTEventType.MOUSE_RELEASE, new AWTMouseStream.Release(source));
        addStream(AWTEventType.MOUSE_DRAG, new AWTMouseStream.Drag(source));
        addStream(AWTEventType.MOUSE_MOVE, new AWTMouseStream.Move(source));
        addStream(AWTEventType.WHEEL_WHEEL, new AWTWheelStream.Wheel(source));
    }
}
