/*
 * Pairs an event with the stream that produced it. Accumulators compare wrappers by identity, and
 * named values are read through the owning stream.
 */
package oblivion.event;

import java.util.EventObject;

public final class EventWrapper
{
    private final EventStream stream;
    private final EventObject event;
    
    
    public EventWrapper(EventStream stream, EventObject event)
    {
        this.stream = stream;
        this.event = event;
    }
    
    
    public final EventStream getStream()
    {
        return stream;
    }
    
    public final EventObject getEvent()
    {
        return event;
    }
    
    public final Object getEventValue(String name)
    {
        return stream.getEventValue(this, name);
    }
}
