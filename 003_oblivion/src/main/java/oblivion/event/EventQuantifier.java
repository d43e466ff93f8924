/*
 * Lists the repetition kinds a gesture segment can use, each with a one-character symbol, a
 * description and a bounded flag. quantify turns a kind and its min and max into a regex
 * quantifier or a display string. satisfy says whether a count of events has reached the point
 * where the segment can accept no more. The nested Editor and Extensor bind the enum to the
 * EnumEditor and EnumExtensor base classes.
 */
package oblivion.event;

import oblivion.awt.editor.EnumEditor;
import oblivion.xml.extensor.EnumExtensor;

public enum EventQuantifier
{
    NONE("-", "exactly none", false),
    ONCE(".", "exactly once", true),
    ONCE_OR_NONE("?", "once or not at all", true),
    ZERO_OR_MORE("*", "zero or more times", false),
    ONCE_OR_MORE("+", "one or more times", false),
    EXACTLY("!", "exactly n times", true),
    AT_LEAST(">", "at least n times", false),
    AT_MOST("<", "at most n times", true),
    BETWEEN(":", "at least n but not more than m times", true);
    
    
    private final String symbol, description;
    /**
     * Bounded kinds have an upper limit on repetitions; only these can mark a gesture complete
     * through satisfy.
     */
    private final boolean bounded;
    
    
    private EventQuantifier(String symbol, String description, boolean bounded)
    {
        this.symbol = symbol;
        this.description = description;
        this.bounded = bounded;
    }
    
    

    public static EventQuantifier fromSymbol(String symbol)
    {
        // Linear search by symbol; an unknown symbol gives null.
        for (EventQuantifier d : EventQuantifier.values())
        {
            if (d.getSymbol().equals(symbol))
            {
                return d;
            }
        }
        
        return null;
    }
    
    
    public String getSymbol()
    {
        return symbol;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public boolean getBounded()
    {
        return bounded;
    }
    
    public String quantify(int min, int max, boolean regex)
    {
        switch (this)
        {
            case NONE:
                // In regex mode NONE and ONCE add nothing, so the group must match exactly once;
                // in display mode they show their symbol.
                return regex ? "" : symbol;
            case ONCE:
                return regex ? "" : symbol;
            case ONCE_OR_NONE:
                return symbol;
            case ZERO_OR_MORE:
                return symbol;
            case ONCE_OR_MORE:
                return symbol;
            case EXACTLY:
                // Counted kinds give brace quantifiers in both modes; for example BETWEEN with min
                // 2 and max 4 gives {2,4}. EXACTLY ignores max and AT_MOST ignores min.
                return "{" + min + "}";
            case AT_LEAST:
                return "{" + min + ",}";
            case AT_MOST:
                return "{0," + max + "}";
            case BETWEEN:
                return "{" + min + "," + max + "}";
            default:
                return null;
        }
    }
    
    public boolean satisfy(int count, int min, int max)
    {
        // True only when the count equals the upper limit: 1 for ONCE and ONCE_OR_NONE, min for
        // EXACTLY, max for AT_MOST and BETWEEN. The unlimited kinds and NONE always return false.
        switch (this)
        {
            case NONE:
                return false;
            case ONCE:
                return count == 1;
            case ONCE_OR_NONE:
                return count == 1;
            case ZERO_OR_MORE:
                return false;
            case ONCE_OR_MORE:
                return false;
            case EXACTLY:
                return count == min;
            case AT_LEAST:
                return false;
            case AT_MOST:
                return count == max;
            case BETWEEN:
                return count == max;
            default:
                return false;
        }
    }
    
    
    @Override
    public String toString()
    {
        return symbol;
    }
    
    
    public static final class Editor extends EnumEditor
    {
        public Editor()
        {
            super(EventQuantifier.class);
        }
        
        public void set(int value)
        {
            // Selects the constant at that ordinal, so 2 gives ONCE_OR_NONE; a value outside 0 to
            // 8 throws.
            setValue(EventQuantifier.class.getEnumConstants()[value]);
        }
    }

    public static final class Extensor extends EnumExtensor
    {
        public Extensor()
        {
            super(EventQuantifier.class);
        }
    }
}
