package edu.ou.hdl.q2q.core.cfg.parsetree.phrasal;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;

/**
 * An inner node of the tree, a phrase or clause, with no word of its own.
 */
public class Phrasal extends NodeValues
{
    /**
     * The null word gives an empty toString and a bare tag in tagToString.
     */
    public Phrasal(final Tag tag)
    {
        super(tag, null);
    }
}
