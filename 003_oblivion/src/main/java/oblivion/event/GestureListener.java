/*
 * Callback that receives a pattern together with its latest gesture match.
 */
package oblivion.event;

public interface GestureListener
{
    public void gestureUpdated(EventPattern pattern, GestureMatch match);
}
