/*
 * Describes one named, typed value that can be read from an event.
 */
package oblivion.event;

import java.util.EventObject;

public interface EventAttribute
{
    public String getName();
    public Class getType();
    public Object getValue(EventObject event);
}
