/*
 * Defines a yes-or-no test on a wrapped event, with shared instances that accept everything,
 * accept nothing, or accept AWT input events whose Alt, Control, Meta or Shift flag is set. None
 * of the classes shown overrides equals, so the shared constants compare by identity, which is how
 * pattern ids and accumulators tell predicates apart.
 */
package oblivion.event;

import java.awt.event.InputEvent;
import java.util.EventObject;

public interface EventPredicate
{
    /**
     * Reuse these constants rather than creating new instances: a new All() is a different key in
     * an EventPattern id map, and an accumulator built on it is unequal to one built on ALL.
     */
    public static final EventPredicate
        ALL = new All(),
        NONE = new None(),
        ALT_DOWN = new AltDown(),
        CONTROL_DOWN = new ControlDown(),
        META_DOWN = new MetaDown(),
        SHIFT_DOWN = new ShiftDown();
    
    
    public boolean test(EventWrapper wrapper);
    
    
    public final static class All implements EventPredicate
    {
        @Override
        public boolean test(EventWrapper wrapper)
        {
            return true;
        }
    }

    public final static class None implements EventPredicate
    {
        @Override
        public boolean test(EventWrapper wrapper)
        {
            return false;
        }
    }
    
    public final static class AltDown implements EventPredicate
    {
        @Override
        public boolean test(EventWrapper wrapper)
        {
            EventObject event = wrapper.getEvent();
            
            // Events that are not AWT InputEvents fail, as do input events without the flag; the
            // other modifier tests behave the same way.
            return event instanceof InputEvent 
                && ((InputEvent) event).isAltDown();
        }
    }

    public final static class ControlDown implements EventPredicate
    {
        @Override
        public boolean test(EventWrapper wrapper)
        {
            EventObject event = wrapper.getEvent();
            
            return event instanceof InputEvent 
                && ((InputEvent) event).isControlDown();
        }
    }

    public final static class MetaDown implements EventPredicate
    {
        @Override
        public boolean test(EventWrapper wrapper)
        {
            EventObject event = wrapper.getEvent();
            
            return event instanceof InputEvent 
                && ((InputEvent) event).isMetaDown();
        }
    }

    public final static class ShiftDown implements EventPredicate
    {
        @Override
        public boolean test(EventWrapper wrapper)
        {
            EventObject event = wrapper.getEvent();
            
            return event instanceof InputEvent 
                && ((InputEvent) event).isShiftDown();
        }
    }
}
