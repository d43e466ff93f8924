/*
 * Holds one step of a gesture: the event type, the predicate its events must pass, and how many
 * times they may repeat, with min and max used by the counted quantifiers. It is immutable and
 * defers boundedness and satisfaction to its quantifier.
 */
package oblivion.event;

public final class EventSegment
{
    private final EventType type;
    private final EventPredicate predicate;
    private final EventQuantifier quantifier;
    private final int min, max;
    
    
    public EventSegment(
            EventType type, 
            EventPredicate predicate, 
            EventQuantifier quantifier, 
            int min, 
            int max)
    {
        this.type = type;
        this.predicate = predicate;
        this.quantifier = quantifier;
        this.min = min;
        this.max = max;
    }

    public EventSegment(
            EventType type, 
            EventPredicate predicate, 
            EventQuantifier quantifier, 
            int min)
    {
        // Leaves max at 0, so this form suits quantifiers that read only min, such as EXACTLY and
        // AT_LEAST.
        this(type, predicate, quantifier, min, 0);
    }

    public EventSegment(
            EventType type, 
            EventPredicate predicate, 
            EventQuantifier quantifier)
    {
        // Both limits are 0, which suits quantifiers that ignore them.
        this(type, predicate, quantifier, 0, 0);
    }
    
    
    public EventType getType()
    {
        return type;
    }
    
    public EventPredicate getPredicate()
    {
        return predicate;
    }
    
    public EventQuantifier getQuantifier()
    {
        return quantifier;
    }
    
    public int getMin()
    {
        return min;
    }
    
    public int getMax()
    {
        return max;
    }
    
    public boolean isBounded()
    {
        return quantifier.getBounded();
    }
    
    public boolean isSatisfied(int count)
    {
        return quantifier.satisfy(count, min, max);
    }
    
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append(type);
        
        // Uses display mode, so EXACTLY with min 3 prints the type, then {3}, then the predicate
        // in brackets.
        String qstring = quantifier.quantify(min, max, false);
        
        sb.append(qstring);
        sb.append("[").append(predicate).append("]");
        
        return sb.toString();
    }
}
