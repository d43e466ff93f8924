/*
 * Holds a preposition as a parse tree leaf whose word is written exactly as given.
 */
package edu.ou.hdl.q2q.core.cfg.parsetree.lexical;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;

/**
 * A preposition, written as given.
 */
public class Preposition extends NodeValues
{
    public Preposition(final String word)
    {
        // Prepositions read from relations.xml carry no tag of their own, so IN is assumed.
        this(Tag.IN, word);
    }

    public Preposition(final Tag tag, final String word)
    {
        super(tag, word);
    }
}
