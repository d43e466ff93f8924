/*
 * Holds a verb as a parse tree leaf whose word is written as given, never inflected.
 */
package edu.ou.hdl.q2q.core.cfg.parsetree.lexical;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;

/**
 * A verb, written as given.
 */
public class Verb extends NodeValues
{
    public Verb(final String word)
    {
        // Verbs read from relations.xml carry no tag, so they take the base form VB.
        this(Tag.VB, word);
    }

    public Verb(final Tag tag, final String word)
    {
        super(tag, word);
    }
}
