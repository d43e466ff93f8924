/*
 * Receives each wrapper as its stream adds or removes it.
 */
package oblivion.event;

public interface EventStreamListener
{
    public void eventPushed(EventWrapper wrapper);
    public void eventPopped(EventWrapper wrapper);
}
