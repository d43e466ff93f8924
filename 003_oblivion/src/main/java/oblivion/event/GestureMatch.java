/*
 * Records one recognition of a gesture pattern as a small tree. The root has no segment. Each call
 * to addSegment adds a child keyed by a label, and addEvent appends wrappers to the child with
 * that label, so callers must add a segment before its events. EventCombinator labels the children
 * with segment indices "0", "1" and so on, and marks the match complete or partial. The sequence
 * id ties the partial matches of one gesture to its completion.
 */
package oblivion.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GestureMatch
{
    private final EventPattern pattern;
    /**
     * Shared by every partial match of one gesture attempt and by its final complete match.
     */
    private final int sequenceID;
    private final Node root;
    /**
     * False until setComplete is called.
     */
    private boolean complete;
    
    
    public GestureMatch(EventPattern pattern, int sequenceID)
    {
        this.pattern = pattern;
        this.sequenceID = sequenceID;
        root = new Node();
    }
    
    
    public EventPattern getEventPattern()
    {
        return pattern;
    }
    
    public int getSequenceID()
    {
        return sequenceID;
    }
    
    public Node getRoot()
    {
        return root;
    }
    
    public boolean getComplete()
    {
        return complete;
    }
    
    public void setComplete(boolean complete)
    {
        this.complete = complete;
    }
    
    public void addSegment(EventSegment segment, String label)
    {
        root.addChild(segment, label);
    }
    
    public void addEvent(EventSegment segment, String label, EventWrapper wrapper)
    {
        // Only the label picks the node; an unknown label makes getChild return null, and this
        // call then throws.
        root.getChild(label).addEvent(wrapper);
    }
    
    public ArrayList<EventWrapper> getEvents(String label)
    {
        // An unknown label throws here as well, because getChild returns null.
        return root.getChild(label).getEvents();
    }
    
    public ArrayList<Object> getEventValues(String label, String name)
    {
        return root.getChild(label).getEventValues(name);
    }
    
    public void dump()
    {
        root.dump(0);
    }
    
    
    public final static class Node
    {
        private final EventSegment segment;
        private final LinkedHashMap<String, Node> children;
        private final ArrayList<EventWrapper> events;
        
        
        public Node(EventSegment segment)
        {
            this.segment = segment;
            children = new LinkedHashMap<String, Node>();
            events = new ArrayList<EventWrapper>();
        }

        public Node()
        {
            this(null);
        }
        
        
        public final EventSegment getSegment()
        {
            return segment;
        }
        
        public Node addChild(EventSegment segment, String label)
        {
            Node child = new Node(segment);
            
            // A repeated label replaces the earlier child together with its events.
            children.put(label, child);
            
            return child;
        }
        
        public int getChildCount()
        {
            return children.size();
        }
        
        public Node getChild(String label)
        {
            return children.get(label);
        }
        
        public void addEvent(EventWrapper wrapper)
        {
            events.add(wrapper);
        }
        
        public EventWrapper getEventAt(int index)
        {
            return events.get(index);
        }
        
        public int getEventCount()
        {
            return events.size();
        }
        
        public ArrayList<EventWrapper> getEvents()
        {
            // A shallow copy: callers get a new list, but the wrappers themselves are shared.
            return (ArrayList<EventWrapper>) events.clone();
        }
        
        public Object getEventValue(int index, String name)
        {
            return events.get(index).getEventValue(name);
        }
        
        public ArrayList<Object> getEventValues(String name)
        {
            ArrayList<Object> values = new ArrayList();
            
            for (EventWrapper event : events)
            {
                // Each value comes from the wrapper's stream through getEventValue, in event
                // order.
                values.add(event.getEventValue(name));
            }
            
            return values;
        }
        
        public void dump(int level)
        {
            // Two spaces per level, cut from a 16-space string, so level 1 gives two spaces and
            // any level above 8 makes substring throw.
            String padding = "                ".substring(0, level * 2);

            // The root prints "null" because it has no segment.
            System.out.println(padding + segment);

            for (EventWrapper event : events)
            {
                System.out.println(padding + "  +" + event.getEvent());
            }

            for (Node child : children.values())
            {
                child.dump(level + 1);
            }
        }
    }
}
