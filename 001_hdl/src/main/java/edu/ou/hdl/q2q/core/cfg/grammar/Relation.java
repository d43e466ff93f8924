package edu.ou.hdl.q2q.core.cfg.grammar;

import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Preposition;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Verb;

/**
 * A binary relation: a subject, a verb with an optional preposition, and an object, as in
 * "movies have genre" or "filtering movies on genre".
 */
public class Relation
{
    private Constituent subject;
    private Constituent object;
    private Verb verb;
    private Preposition verbPreposition;

    /**
     * Constituent1 is the subject and Constituent2 the object.
     */
    public Constituent getConstituent1()
    {
        return subject;
    }

    public Constituent getConstituent2()
    {
        return object;
    }

    // The filtering view's constituent, whichever side it is on
    public Constituent filterer()
    {
        // Falls back to the object whenever the subject is missing or is not a filterer, even if
        // the object is not a filterer either.
        return subject != null && subject.getRole() == Roles.FILTERER ? subject : object;
    }

    public Verb getVerb()
    {
        return verb;
    }

    public Preposition getVerbPreposition()
    {
        return verbPreposition;
    }

    public void setSubject(final Constituent subject)
    {
        this.subject = subject;
    }

    public void setObject(final Constituent object)
    {
        this.object = object;
    }

    public void setVerb(final Verb verb)
    {
        this.verb = verb;
    }

    public void setVerbPreposition(final Preposition verbPreposition)
    {
        this.verbPreposition = verbPreposition;
    }
}
