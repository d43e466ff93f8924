package edu.ou.hdl.q2q.core.cfg.parsetree;

/**
 * This interface represents the values held by a node of the decorated tree,
 * so that callers need not know the exact node implementation details.
 */
public interface TreeNodeValues extends Cloneable
{

    /** Builds the visual encoding of the node */
    public void visualEncoding();

    /** Merges the children of a node if possible w/o loss of information */
    public void aggregation();

    /** Returns the string form of the node's tag */
    public String tagToString();

    /** Returns the denoting tag */
    public Tag getTag();

    /** Returns the XML representation of this object */
    public String toXML();

    /** Initializes this object by an XML representation */
    public void fromXML(String xml);

    /** Adds HTML tag to the node */
    public void addHTMLTag(String htmlTag);

    /** Removes HTML tag from the node */
    public boolean removeHTMLTag(String htmlTag);

    /** Gets the HTML tag of the node */
    public String getHTMLTag();

    /** Gets the closing HTML tag of the node */
    public String closingTag();

    /** Copies this node */
    public TreeNodeValues clone();

    /** Get variable that references to any node of the parse tree */
    public Variables getVariable();

    /** Get the properties of the node */
    public Properties getProperties();

    /** Get the interaction tags of the node */
    public InteractionType getInteractionType();

    /** Set the interaction tags of the node */
    public void setInteractionType(InteractionType interactionType);
}
