/*
 * Describes an event kind: its regex symbol, naming parts and classes.
 */
package oblivion.event;

public interface EventType
{
    public String getSymbol();
    public String getFamily();
    public String getMember();
    public Class getAttributeType();
    public Class getStreamType();
}
