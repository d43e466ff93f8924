/*
 * Base for a queue of events from one source that tells its listeners about each event added or
 * removed. Subclasses call pushEvent to wrap and append an event and popEvent to remove the oldest
 * one. Listeners are notified in registration order, and subclasses supply named values for events
 * through getEventValue.
 */
package oblivion.event;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EventObject;

import oblivion.util.Disposable;

public abstract class EventStream implements Disposable
{
    private final Object source;
    private final ArrayDeque<EventWrapper> events;
    private final ArrayList<EventStreamListener> listeners;
    
    
    protected EventStream(Object source)
    {
        this.source = source;
        events = new ArrayDeque<EventWrapper>();
        listeners = new ArrayList<EventStreamListener>();
    }
    
    
    public final Object getSource()
    {
        return source;
    }

    public void addStreamListener(EventStreamListener l)
    {
        listeners.add(l);
    }
    
    public void removeStreamListener(EventStreamListener l)
    {
        listeners.remove(l);
    }

    public abstract Object getEventValue(EventWrapper wrapper, String name);
    
    @Override
    public void dispose()
    {
        listeners.clear();
        events.clear();
    }
    
    
    protected void pushEvent(EventObject event)
    {
        EventWrapper wrapper = new EventWrapper(this, event);
        
        // The wrapper is queued before the listeners run, and every listener receives this same
        // wrapper object, which accumulators compare by identity.
        events.offerLast(wrapper);
        
        // Adding or removing a listener from inside a callback changes the list during this loop
        // and can make it throw ConcurrentModificationException.
        for (EventStreamListener l : listeners)
        {
            l.eventPushed(wrapper);
        }
    }
    
    protected EventObject popEvent()
    {
        EventWrapper wrapper = events.pollFirst();
        
        // An empty queue returns null and notifies no one.
        if (wrapper == null)
        {
            return null;
        }
        
        for (EventStreamListener l : listeners)
        {
            l.eventPopped(wrapper);
        }
        
        return wrapper.getEvent();
    }
}
