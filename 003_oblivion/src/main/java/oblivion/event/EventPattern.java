/*
 * Compiles a sequence of segments into one regular expression over the text units EventCombinator
 * builds, and supplies the helpers that code needs. Each distinct predicate gets a numeric id,
 * encoded as an underscore and two digits. Each segment becomes a group matching units of its type
 * symbol that carry its id among any others, quantified by the segment's quantifier. The
 * constructor must build the id map before the regex, because the regex embeds encoded ids.
 */
package oblivion.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class EventPattern
{
    public static final int SYMBOL_LENGTH = 2, ID_DIGITS = 2;
    /**
     * BASE is the zero padding for ids. FORM matches any run of further encoded ids, so a unit
     * carrying several ids still matches a segment that needs only one of them.
     */
    public static final String 
            BASE = "00000000".substring(0, ID_DIGITS),
            FORM = "(_\\d{" + ID_DIGITS + "})*";
    // one encoded event: leading space, symbol, underscore, predicate id
    public static final int UNIT = 2 + SYMBOL_LENGTH + ID_DIGITS;
    /**
     * LEAD is the group number of the first segment and SKIP the number of groups each segment
     * adds; BUFFER is the regex capacity reserved per segment.
     */
    public static final int LEAD = 1, SKIP = 4, BUFFER = 40;
    /**
     * Offsets inside a unit: the symbol sits just after the leading space, the id just after the
     * underscore.
     */
    private static final int OFFSET_S_LO = 1 + 0,
                             OFFSET_S_HI = 1 + SYMBOL_LENGTH,
                             OFFSET_P_LO = 2 + SYMBOL_LENGTH,
                             OFFSET_P_HI = 2 + SYMBOL_LENGTH + ID_DIGITS;
    private final ArrayList<EventSegment> segments;
    private final HashMap<EventPredicate, Integer> idmap;
    private final StringBuilder regex;
    private final Pattern pattern;
    
    public EventPattern(EventSegment... segments)
    {
        this.segments = new ArrayList (Arrays.asList(segments));
        idmap = new HashMap();
        buildIDMap();
        regex = new StringBuilder(BUFFER * this.segments.size());
        buildRegex();
        pattern = Pattern.compile(regex.toString());
    }

    public Pattern getPattern()
    {
        return pattern;
    }
    
    public EventSegment getSegmentAt(int n)
    {
        return segments.get(n);
    }
    
    public int getSegmentCount()
    {
        return segments.size();
    }
    
    public ArrayList<EventSegment> getSegments()
    {
        return segments;
    }
    
    public Iterator<EventSegment> iterator()
    {
        return segments.iterator();
    }
    
    public String encode(EventPredicate predicate)
    {
        // Zero-pads the id to ID_DIGITS, so id 3 gives "_03". A predicate with no id makes the
        // unboxing throw, and an id of 100 or more makes substring throw.
        String val = Integer.toString(idmap.get(predicate));
        String pad = BASE.substring(val.length());
        
        return "_" + pad + val;
    }
    
    public String decodeSymbol(String s, int unit)
    {
        // Assumes every unit is exactly UNIT characters, that is, one id per unit; unit 2 starts
        // at 12, so its symbol is chars 13 to 14 and its id chars 16 to 17.
        int start = unit * UNIT;

        return s.substring(start + OFFSET_S_LO, start + OFFSET_S_HI);
    }
    
    public String decodePredicateID(String s, int unit)
    {
        int start = unit * UNIT;

        return s.substring(start + OFFSET_P_LO, start + OFFSET_P_HI);
    }
    
    public boolean isBounded()
    {
        // Completion depends only on the last segment; a pattern with no segments makes get(-1)
        // throw.
        return segments.get(segments.size() - 1).isBounded();
    }
    
    public boolean isSatisfied(int groups, int count)
    {
        int n = segments.size();
        
        // Requires a group for every segment and requires the last segment to have reached its
        // limiting count.
        return groups == n
            && segments.get(n - 1).isSatisfied(count);
    }

    
    private void buildIDMap()
    {
        for (EventSegment segment : segments)
        {
            EventPredicate predicate = segment.getPredicate();
            
            if (!idmap.containsKey(predicate))
            {
                // Ids follow first appearance: predicates A, B, A get 0, 1, and A keeps 0.
                // Equality here is the predicate's equals and hashCode.
                idmap.put(predicate, idmap.size());
            }
        }
    }
    
    private void buildRegex()
    {
        for (EventSegment segment : segments)
        {
            EventType type = segment.getType();
            EventPredicate predicate = segment.getPredicate();
            EventQuantifier quantifier = segment.getQuantifier();
            int min = segment.getMin(), max = segment.getMax();
            
            // For symbol Mp, id 00 and ONCE_OR_MORE this emits (( Mp(_\d{2})*_00(_\d{2})*)+|\z).
            // The \z branch lets a segment match empty at the end of input, so a gesture prefix
            // that reaches the end still matches.
            regex.append("(( ").append(type.getSymbol());
            regex.append(FORM);
            regex.append(encode(predicate));
            regex.append(FORM);
            regex.append(")");
            regex.append(quantifier.quantify(min, max, true));
            regex.append("|\\z)");
        }
    }
}
