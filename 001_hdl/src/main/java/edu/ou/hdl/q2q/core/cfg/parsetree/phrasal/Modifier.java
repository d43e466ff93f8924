package edu.ou.hdl.q2q.core.cfg.parsetree.phrasal;

import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;

/**
 * A phrase that the user may change, such as the values a question asks about; its HTML is set
 * off in braces.
 */
public class Modifier extends Phrasal
{
    /**
     * Differs from Phrasal only by its class, which marks the phrase as changeable.
     */
    public Modifier(final Tag tag)
    {
        super(tag);
    }
}
