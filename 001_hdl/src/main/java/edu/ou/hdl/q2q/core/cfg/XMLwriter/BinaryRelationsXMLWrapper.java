package edu.ou.hdl.q2q.core.cfg.XMLwriter;

import edu.ou.hdl.q2q.core.cfg.grammar.Constituent;
import edu.ou.hdl.q2q.core.cfg.grammar.Relation;
import edu.ou.hdl.q2q.core.cfg.grammar.Roles;
import edu.ou.hdl.q2q.core.cfg.grammar.SyntacticRoles;
import edu.ou.hdl.q2q.core.cfg.grammar.Type;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Person;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Preposition;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Verb;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The relations between filterees and filterers, read from relations.xml, as in
 * {@code <relation filteree="movies" filterer="genre" subject="movie" verb="have" object="genre"/>}
 * with an optional preposition attribute. The subject is the filteree, asked about in the plural
 * ("which movies have …"); the object is the filterer.
 */
public class BinaryRelationsXMLWrapper
{
    /**
     * Keyed by filteree and filterer joined with a tab, so each pair maps to one relation. A later
     * element for the same pair replaces an earlier one.
     */
    private final HashMap<String, Relation> relations = new HashMap<>();

    public BinaryRelationsXMLWrapper()
    {
        // The file is read from this class's package on the class path. If it is missing or cannot
        // be parsed, construction fails with IllegalStateException and no partial map is left
        // behind.
        try (InputStream in = BinaryRelationsXMLWrapper.class.getResourceAsStream("relations.xml"))
        {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("relation");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element e = (Element)list.item(i);
                Relation r = new Relation();
                // The subject is plural and the object singular, so a relation reads "movies have
                // genre".
                r.setSubject(new Constituent(true, false, false, e.getAttribute("subject"), Number.PLURAL, Person.THIRD,
                        Roles.FILTEREE, false, SyntacticRoles.NOT_KNOWN, Type.CONCEPT));
                r.setVerb(new Verb(e.getAttribute("verb")));
                r.setObject(new Constituent(true, false, false, e.getAttribute("object"), Number.SINGULAR, Person.THIRD,
                        Roles.FILTERER, false, SyntacticRoles.NOT_KNOWN, Type.CONCEPT));
                // Without the attribute the preposition stays null, and the grammar puts the
                // object straight after the verb.
                if (e.hasAttribute("preposition"))
                {
                    r.setVerbPreposition(new Preposition(e.getAttribute("preposition")));
                }
                // The names are assumed to hold no tab, or two pairs could share a key.
                relations.put(e.getAttribute("filteree") + "\t" + e.getAttribute("filterer"), r);
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read relations.xml", e);
        }
    }

    // The relation of the pair, the same object on every call; null when there is none
    public Relation getRelation(final String filteree, final String filterer)
    {
        return relations.get(filteree + "\t" + filterer);
    }
}
