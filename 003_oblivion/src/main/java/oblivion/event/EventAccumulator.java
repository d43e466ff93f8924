/*
 * Keeps, in arrival order, the wrappers from one stream that one predicate accepts, so callers can
 * ask whether a given wrapper was the latest one accepted. The owner pushes each new wrapper and
 * pops each wrapper the stream drops, and both calls apply the same stream and predicate test.
 * Because the stream drops its oldest wrapper first, a pop that passes the test removes the oldest
 * kept wrapper. Equality and hash code use only the stream and predicate, never the queued
 * wrappers.
 */
package oblivion.event;

import java.util.ArrayDeque;

import oblivion.util.Disposable;

public final class EventAccumulator implements Disposable
{
    private final EventStream stream;
    private final EventPredicate predicate;
    private final ArrayDeque<EventWrapper> events;
    
    
    public EventAccumulator(EventStream stream, EventPredicate predicate)
    {
        this.stream = stream;
        this.predicate = predicate;
        events = new ArrayDeque<EventWrapper>();
    }

    /**
     * Copies only the stream and predicate; the new accumulator starts with an empty queue.
     */
    public EventAccumulator(EventAccumulator that)
    {
        this(that.stream, that.predicate);
    }
    
    
    public final EventStream getStream()
    {
        return stream;
    }
    
    public final EventPredicate getPredicate()
    {
        return predicate;
    }
    
    public void pushEvent(EventWrapper wrapper)
    {
        // The stream is compared by identity here, while equals uses equals(); a wrapper from
        // another stream is ignored even if the predicate would accept it.
        if ((stream == wrapper.getStream()) 
                && predicate.test(wrapper))
        {
            events.offerLast(wrapper);
        }
    }

    public void popEvent(EventWrapper wrapper)
    {
        if ((stream == wrapper.getStream())
                && predicate.test(wrapper))
        {
            // Removes the head without checking that it is this wrapper, relying on the stream
            // popping its oldest wrapper first.
            events.pollFirst();
        }
    }
    
    public boolean isLastEvent(EventWrapper wrapper)
    {
        // Identity test against the newest kept wrapper; an empty queue yields null, so the result
        // is false for any non-null wrapper.
        return wrapper == events.peekLast();
    }
    
    public Object getEventValue(EventWrapper wrapper, String name)
    {
        return stream.getEventValue(wrapper, name);
    }
    
    
    @Override
    public void dispose()
    {
        events.clear();
    }
    
    @Override
    public Object clone()
    {
        return new EventAccumulator(this);
    }
    
    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        else if (!(object instanceof EventAccumulator))
        {
            return false;
        }
        
        EventAccumulator that = (EventAccumulator) object;
        
        // Two accumulators with the same stream and predicate are equal whatever they hold, which
        // lets a proxy reuse one registered accumulator for equal requests.
        return (this.stream == null ?
                   that.stream == null :
                   this.stream.equals(that.stream))
            && (this.predicate == null ?
                   that.predicate == null :
                   this.predicate.equals(that.predicate));
    }
    
    @Override
    public int hashCode()
    {
        // Starts from the class hash and XORs in the hashes of the non-null fields, the same
        // fields equals compares.
        int hc = getClass().hashCode();
        
        if (stream != null)
        {
            hc ^= stream.hashCode();
        }
        
        if (predicate != null)
        {
            hc ^= predicate.hashCode();
        }
        
        return hc;
    }
    
    @Override
    public String toString()
    {
        return getClass().toString() + '(' 
            + stream + ',' 
            + predicate + ')';
    }
}
