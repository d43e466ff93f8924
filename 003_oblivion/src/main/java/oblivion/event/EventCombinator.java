/*
 * Tracks one gesture pattern over the events of a proxy's streams by turning each accepted event
 * into text and running the pattern's regex over that text. The constructor asks the proxy for one
 * accumulator per segment. processEvent runs after the proxy has pushed the wrapper into those
 * accumulators, and it asks each accumulator whether it has just accepted the wrapper. Results
 * come back as GestureMatch objects whose sequence id advances after each complete match. The
 * input text and the events list are trimmed together when a match completes.
 */
package oblivion.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oblivion.util.Disposable;

/**
 * Appends one text unit per accepted event and matches that text against the pattern's regex. A
 * unit starts with a space and carries one id per accepting predicate, so an event two segments
 * accept gives a longer unit such as " Mp_00_01". The events list holds one wrapper per unit.
 */
public final class EventCombinator implements Disposable
{
    private final EventProxy proxy;
    private final EventPattern pattern;
    private int sequenceID;
    /**
     * LinkedHashSet keeps segment order and collapses segments with equal type and predicate into
     * one shared accumulator, so each predicate id is appended at most once per unit.
     */
    private final LinkedHashSet<EventAccumulator> accumulators;
    private final LinkedList<EventWrapper> events;
    private final StringBuilder input;
    
    
    public EventCombinator(EventProxy proxy, EventPattern pattern)
    {
        this.proxy = proxy;
        this.pattern = pattern;
        // Id given to the gesture in progress; it stays the same across partial matches and goes
        // up by one after each complete match.
        sequenceID = 0;
        accumulators = new LinkedHashSet<EventAccumulator>();
        events = new LinkedList<EventWrapper>();
        input = new StringBuilder();
        
        for (EventSegment segment: pattern.getSegments())
        {
            EventType type = segment.getType();
            EventPredicate predicate = segment.getPredicate();
            
            accumulators.add(proxy.createAccumulator(type, predicate));
        }
    }

    
    public final EventProxy getProxy()
    {
        return proxy;
    }
    
    public final EventPattern getPattern()
    {
        return pattern;
    }
    
    public ArrayList<GestureMatch> processEvent(EventWrapper wrapper)
    {
        ArrayList<GestureMatch> matches = new ArrayList();
        StringBuilder part = new StringBuilder();
        
        for (EventAccumulator accumulator : accumulators)
        {
            // True only for accumulators that accepted this very wrapper, which holds because the
            // proxy feeds the accumulators before calling this method.
            if (accumulator.isLastEvent(wrapper))
            {
                EventPredicate predicate = accumulator.getPredicate();
                
                part.append(pattern.encode(predicate));
            }
        }
        
        // When no segment accepts the event, it adds no unit and the input is left unchanged.
        if (part.length() == 0)
        {
            return matches;
        }

        // Maps the wrapper's stream back to the type whose symbol starts the unit.
        EventType type = proxy.getEventType(wrapper.getStream());
        
        part.insert(0, type.getSymbol());
        // The space is inserted last so it ends up first; units() counts these spaces to map text
        // positions to events.
        part.insert(0, " ");
        events.offerLast(wrapper);
        input.append(part);

        // One event can finish a gesture and leave enough input for another, so complete matches
        // are taken repeatedly; a partial match or no match ends the loop.
        for (GestureMatch gm = null;;)
        {
            gm = processMatch(sequenceID);

            if (gm == null)
            {
                break;
            }
            
            matches.add(gm);
            
            if (gm.getComplete())
            {
                sequenceID++;
            }
            else
            {
                break;
            }
        }
        
        return matches;
    }
    
    @Override
    public void dispose()
    {
        events.clear();
    }
    
    private GestureMatch processMatch(int sequenceID)
    {
        if (input.length() == 0)
        {
            return null;
        }
        
        System.out.println("========================================");
        System.out.println("calculating gesture match");
        
        Pattern p = pattern.getPattern();
        Matcher m = p.matcher(input);
        
        if (!m.find())
        {
            return null;
        }
        
        MatchResult mr = m.toMatchResult();
        Iterator<EventWrapper> e = events.iterator();
        // Counts the whole units before the match.
        int prior = units(input, 0, mr.start());
        
        System.out.println("### " + prior);
        
        for (int i = 0; i < prior; ++i)
        {
            e.next();
        }
        
        // When every unit lies before the match start, the match is empty at the end of input and
        // carries no events, so nothing is reported.
        if (!e.hasNext())
        {
            return null;
        }
            
        // Each segment adds four capture groups (the outer alternative, the inner unit group and
        // two id runs), so group LEAD + SKIP*k is the whole text of segment k, and k ends equal to
        // the segment count.
        int n = mr.groupCount(), k = 0, count = -1;
        GestureMatch gm = new GestureMatch(pattern, sequenceID);
        
        for (int i = EventPattern.LEAD; i <= n; i += EventPattern.SKIP)
        {
            String g = mr.group(i);
            String label = Integer.toString(k);
            EventSegment segment = pattern.getSegmentAt(k);

            System.out.println("group " + i + ": " + g);
            
            gm.addSegment(segment, label);
            
            // The number of spaces in the group is the number of units, and so of events, this
            // segment consumed; for example " Mp_00 Mp_00" gives two.
            for (int j = units(g, 0, g.length()); j > 0; --j)
            {
                gm.addEvent(segment, label, e.next());
            }
            
            ++k;
            // Only the last segment's count survives the loop, and it feeds the completion test.
            count = units(g, 0, g.length());
        }

        // Completes only when the last segment has a bounded quantifier and has already reached
        // the count at which no more events can join it.
        boolean bounded = pattern.isBounded(),
                satisfied = pattern.isSatisfied(k, count),
                complete = bounded && satisfied;
        
        // If the first search never read to the end of input, more units cannot alter that match;
        // finding a second match after it then also marks this one complete.
        if (!complete && !m.hitEnd())
        {
            if (m.find())
            {
                complete = true;
            }
        }
        
        if (complete)
        {
            int index = mr.end();
            
            System.out.println("***gesture completed (index=" + index + ")***");
            
            // Drops everything up to the match end, including the skipped units before it.
            int total = units(input, 0, index);
            
            // Example: for " Mp_00 Mp_01 Kx_00" with a match ending at index 12, total is 2, so
            // the first two units and their two events are removed.
            input.delete(0, index);
            
            for (int i = 0; i < total; ++i)
            {
                events.pollFirst();
            }
        }
        
        gm.setComplete(complete);
        
        return gm;
    }
    
    /**
     * Counts spaces in [start, end); since each unit holds exactly one space, its leading one,
     * this is the number of units in that range.
     */
    private static int units(CharSequence s, int start, int end)
    {
        int n = 0;
        
        for (int i = start; i < end; ++i)
        {
            if (s.charAt(i) == ' ')
            {
                ++n;
            }
        }
        
        return n;
    }
}
