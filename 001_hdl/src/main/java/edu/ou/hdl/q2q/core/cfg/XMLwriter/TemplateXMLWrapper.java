package edu.ou.hdl.q2q.core.cfg.XMLwriter;

import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTreeConstructor;
import edu.ou.hdl.q2q.core.cfg.templates.Template;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The sentence templates, read from templates.xml: each a bracketed tree named by its template
 * element, with slots $1, $2, … as leaves.
 */
public class TemplateXMLWrapper
{
    /**
     * Keyed by the name attribute; a later template with the same name replaces an earlier one.
     */
    private final HashMap<String, Template> templates = new HashMap<>();

    public TemplateXMLWrapper()
    {
        // Any exception, whether reading the file or building a tree, fails construction with
        // IllegalStateException.
        try (InputStream in = TemplateXMLWrapper.class.getResourceAsStream("templates.xml"))
        {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("template");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element e = (Element)list.item(i);
                // Trimmed so the whitespace around the bracketed tree in the XML does not reach
                // the tree parser.
                templates.put(e.getAttribute("name"), new Template(new ParseTreeConstructor(e.getTextContent().trim()).getTree()));
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read templates.xml", e);
        }
    }

    // The named template, to be copied before it is filled out; null when there is none
    public Template getTemplate(final String name)
    {
        return templates.get(name);
    }
}
