package edu.ou.hdl.q2q.core.cfg.parsetree;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The values of one parse tree node: its tag, its word (null for a phrase), its HTML tags, its
 * properties and the interaction it stands for. Word classes and phrases extend it; a word whose
 * class needs nothing more is held as it is.
 */
public class NodeValues implements TreeNodeValues
{
    /**
     * Matches only what toXML writes: tag first, an optional word, then "/>". Any other attribute
     * order, or any extra attribute, is rejected.
     */
    private static final Pattern XML = Pattern.compile("<node tag=\"([^\"]*)\"(?: word=\"([^\"]*)\")?\\s*/>");

    private Tag tag;
    private String word;
    private ArrayList<String> htmlTags = new ArrayList<>();
    private Properties properties = new Properties();
    private InteractionType interactionType;

    public NodeValues(final Tag tag, final String word)
    {
        this.tag = tag;
        this.word = word;
        // A null word is left out of the properties; only the tag is always recorded.
        properties.add("tag", tag.toString());
        if (word != null)
        {
            properties.add("word", word);
        }
    }

    // The word as it appears in the phrase; a phrase has none
    @Override
    public String toString()
    {
        return word == null ? "" : word;
    }

    // Changes the word, as realisation does to capitalise it
    public void setWord(final String word)
    {
        this.word = word;
        properties.add("word", word);
    }

    // Marks the node with the interaction it stands for, so a style sheet can show it
    public void visualEncoding()
    {
        if (interactionType != null)
        {
            // Opens a span whose class is the interaction's verb, such as "filtering"; closingTag
            // later closes it as "</span>".
            addHTMLTag("<span class=\"" + interactionType + "\">");
        }
    }

    // A node's values hold no children, so there is nothing to merge here
    public void aggregation()
    {
    }

    // The tag, followed by the word for a leaf, as in a bracketed tree
    public String tagToString()
    {
        // A leaf gives "DT the"; a phrase gives just "NP".
        return word == null ? tag.toString() : tag + " " + toString();
    }

    public Tag getTag()
    {
        return tag;
    }

    public String toXML()
    {
        return "<node tag=\"" + escape(tag.toString()) + "\""
                + (word == null ? "" : " word=\"" + escape(word) + "\"") + "/>";
    }

    public void fromXML(final String xml)
    {
        Matcher m = XML.matcher(xml.trim());
        if (!m.matches())
        {
            throw new IllegalArgumentException("Not a node: " + xml);
        }
        tag = Tag.fromString(unescape(m.group(1)));
        word = m.group(2) == null ? null : unescape(m.group(2));
        properties.add("tag", tag.toString());
        properties.add("word", word);
    }

    public void addHTMLTag(final String htmlTag)
    {
        htmlTags.add(htmlTag);
    }

    public boolean removeHTMLTag(final String htmlTag)
    {
        return htmlTags.remove(htmlTag);
    }

    // The opening HTML tags followed by the word
    public String getHTMLTag()
    {
        return String.join("", htmlTags) + toString();
    }

    // The closing HTML tags, innermost first
    public String closingTag()
    {
        StringBuilder result = new StringBuilder();
        for (int i = htmlTags.size() - 1; i >= 0; i--)
        {
            // Takes the name after "<" up to the first space or ">", so '<span class="x">' closes
            // as "</span>". Every tag is assumed to start with "<".
            result.append("</").append(htmlTags.get(i).substring(1).split("[\\s>]")[0]).append(">");
        }
        return result.toString();
    }

    public NodeValues clone()
    {
        try
        {
            NodeValues copy = (NodeValues)super.clone();
            // A new list and new properties, so HTML tags added to a clone never reach the
            // original. Tag, word and interaction type are immutable and are shared as they are.
            copy.htmlTags = new ArrayList<>(htmlTags);
            copy.properties = new Properties();
            for (Map.Entry<String, String> e : properties.getList().entrySet())
            {
                copy.properties.add(e.getKey(), e.getValue());
            }
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }

    public Variables getVariable()
    {
        // Always null here.
        return null;
    }

    public Properties getProperties()
    {
        return properties;
    }

    public InteractionType getInteractionType()
    {
        return interactionType;
    }

    public void setInteractionType(final InteractionType interactionType)
    {
        this.interactionType = interactionType;
    }

    private static String escape(final String s)
    {
        // "&" is escaped first so the entities added after it are not escaped again.
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String unescape(final String s)
    {
        // "&amp;" is unescaped last so that "&amp;lt;" comes back as "&lt;", not "<".
        return s.replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
