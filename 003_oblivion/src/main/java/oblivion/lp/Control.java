package oblivion.lp;

/**
 * An object whose state lives in {@link LiveProperty live properties} kept by a
 * {@link ControlProxy ControlProxy}; the proxy tells it of every property change.
 */
public interface Control {
    public ControlInfo describe();

    /**
     * Called through the proxy for each property change, until the proxy is disposed.
     */
    public void propertyChanged(LivePropertyEvent e);

    public void dispose();
}
