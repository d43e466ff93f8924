/*
 * Attaches all of the JavaFX gesture and input streams to one scene-graph Node. The constructor
 * only accepts a Node and hands it to EventProxy, and the overridden initialize() reads that
 * source back to build the streams. Each stream is stored under its FXEventType key through
 * addStream, so callers can reach a stream by the type's symbol.
 */
package oblivion.event.fx;

import javafx.scene.Node;

import oblivion.event.EventProxy;

public final class FXEventProxy extends EventProxy {

    /**
     * Taking a Node rather than any object is what lets initialize() cast getSource() back to Node
     * without a check.
     */
    public FXEventProxy(Node source) {
        super(source);
    }

    @Override
    protected void initialize() {
        // The same node instance is passed to every stream, so all of them observe one node.
        Node source = (Node)getSource();
        // Each key is paired with the stream class that FXEventType lists as its streamType,
        // covering every one of that enum's 27 constants. A new constant in FXEventType needs a
        // matching addStream line here.
        addStream(FXEventType.KEY_PRESS,       new FXKeyStream.Press(source));
        addStream(FXEventType.KEY_RELEASE,     new FXKeyStream.Release(source));
        addStream(FXEventType.KEY_TYPE,        new FXKeyStream.Type(source));

        addStream(FXEventType.MOUSE_CLICK,     new FXMouseStream.Click(source));
        addStream(FXEventType.MOUSE_ENTER,     new FXMouseStream.Enter(source));
        addStream(FXEventType.MOUSE_EXIT,      new FXMouseStream.Exit(source));
        addStream(FXEventType.MOUSE_PRESS,     new FXMouseStream.Press(source));
        addStream(FXEventType.MOUSE_RELEASE,   new FXMouseStream.Release(source));
        addStream(FXEventType.MOUSE_DRAG,      new FXMouseStream.Drag(source));
        addStream(FXEventType.MOUSE_MOVE,      new FXMouseStream.Move(source));

        addStream(FXEventType.ROTATE_START,    new FXRotateStream.Start(source));
        addStream(FXEventType.ROTATE_FINISH,   new FXRotateStream.Finish(source));
        addStream(FXEventType.ROTATE_ROTATE,   new FXRotateStream.Rotate(source));

        addStream(FXEventType.SCROLL_START,    new FXScrollStream.Start(source));
        addStream(FXEventType.SCROLL_FINISH,   new FXScrollStream.Finish(source));
        addStream(FXEventType.SCROLL_SCROLL,   new FXScrollStream.Scroll(source));

        addStream(FXEventType.SWIPE_DOWN,      new FXSwipeStream.Down(source));
        addStream(FXEventType.SWIPE_LEFT,      new FXSwipeStream.Left(source));
        addStream(FXEventType.SWIPE_RIGHT,     new FXSwipeStream.Right(source));
        addStream(FXEventType.SWIPE_UP,        new FXSwipeStream.Up(source));

        addStream(FXEventType.TOUCH_MOVE,      new FXTouchStream.Move(source));
        addStream(FXEventType.TOUCH_PRESS,     new FXTouchStream.Press(source));
        addStream(FXEventType.TOUCH_RELEASE,   new FXTouchStream.Release(source));
        // TOUCH_UNMOVED maps to the Stationary stream, matching the pairing declared in
        // FXEventType.
        addStream(FXEventType.TOUCH_UNMOVED,   new FXTouchStream.Stationary(source));

        addStream(FXEventType.ZOOM_START,      new FXZoomStream.Start(source));
        addStream(FXEventType.ZOOM_FINISH,     new FXZoomStream.Finish(source));
        addStream(FXEventType.ZOOM_ZOOM,       new FXZoomStream.Zoom(source));
    }
}
