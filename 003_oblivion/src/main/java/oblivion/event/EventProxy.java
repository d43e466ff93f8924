/*
 * Connects a source's event streams to gesture recognition. A subclass registers its streams with
 * addStream during initialize(), which also subscribes the proxy to each stream. Each gesture
 * pattern added gets an EventCombinator, whose accumulators come from createAccumulator. On every
 * pushed event the proxy first updates all accumulators, then lets each combinator process the
 * event and prints the matches. On every popped event only the accumulators are updated.
 */
package oblivion.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import oblivion.util.Disposable;

public abstract class EventProxy implements Disposable, EventStreamListener
{
    private final Object source;
    /**
     * Two-way lookup between event types and their streams, kept in step by addStream.
     */
    private final HashMap<EventType, EventStream> fmap;
    private final HashMap<EventStream, EventType> imap;
    private final HashSet<EventStream> streams;
    private final HashSet<EventAccumulator> accumulators;
    private final HashSet<EventCombinator> combinators;
    
    

    public EventProxy(Object source)
    {
        this.source = source;
        fmap = new HashMap();
        imap = new HashMap();
        streams = new HashSet();
        accumulators = new HashSet();
        combinators = new HashSet();
        // Runs initialize() from this constructor, so a subclass override executes before the
        // subclass's own field initializers and constructor body.
        initialize();
    }
    

    public Object getSource()
    {
        return source;
    }

    public EventStream getEventStream(EventType type)
    {
        return fmap.get(type);
    }

    public EventType getEventType(EventStream stream)
    {
        return imap.get(stream);
    }
    
    public void addTestGesture(EventPattern pattern)
    {
        // Combinators compare by identity, so adding the same pattern twice creates two
        // independent combinators.
        EventCombinator combinator = new EventCombinator(this, pattern);
        
        combinators.add(combinator);
    }
    
    public EventAccumulator createAccumulator(
            EventType type, 
            EventPredicate predicate)
    {
        // A type with no registered stream gives a null stream, and such an accumulator receives
        // no events from any registered stream.
        EventStream stream = getEventStream(type);
        EventAccumulator accumulator = new EventAccumulator(stream, predicate);
        
        // Accumulators equal in stream and predicate collapse to the first one registered, so
        // several segments or patterns share one queue.
        if (!accumulators.contains(accumulator))
        {
            accumulators.add(accumulator);
        }
        else
        {
            // share the registered accumulator, which is the one fed with events
            for (EventAccumulator existing : accumulators)
            {
                if (existing.equals(accumulator))
                {
                    accumulator = existing;
                    break;
                }
            }
        }
        
        return accumulator;
    }

    
    protected abstract void initialize();
    
    protected void addStream(EventType type, EventStream stream)
    {
        fmap.put(type, stream);
        imap.put(stream, type);
        streams.add(stream);
        stream.addStreamListener(this);
    }
    
    
    @Override
    public void dispose()
    {
        // Detaches and disposes each stream, then forgets all combinators and accumulators without
        // disposing them.
        for (EventStream stream : streams)
        {
            stream.removeStreamListener(this);
            stream.dispose();
        }
        
        combinators.clear();
        accumulators.clear();
        streams.clear();
        fmap.clear();
        imap.clear();
    }
    
    
    @Override
    public void eventPushed(EventWrapper wrapper)
    {
        // Accumulators must see the wrapper before the combinators, because processEvent asks each
        // accumulator whether this wrapper was its latest.
        for (EventAccumulator accumulator : accumulators)
        {
            accumulator.pushEvent(wrapper);
        }
        
        for (EventCombinator combinator : combinators)
        {
            List<GestureMatch> matches = combinator.processEvent(wrapper);
            
            for (GestureMatch match : matches)
            {
                int id = match.getSequenceID();
                boolean complete = match.getComplete();
                
                System.out.println(id + (complete ? "*" : "?"));

                match.dump();
            }
        }
    }

    @Override
    public void eventPopped(EventWrapper wrapper)
    {
        // Combinators are not told of pops; only the accumulator queues shrink.
        for (EventAccumulator accumulator : accumulators)
        {
            accumulator.popEvent(wrapper);
        }
    }
}
