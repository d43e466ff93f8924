package edu.ou.hdl.q2q.core.cfg.parsetree.lexical;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;

/**
 * A punctuation mark; a phrase writes it without a space before it.
 */
public class Punctuation extends NodeValues
{
    /**
     * The mark is held as the word, so tagToString gives ", ," for a comma.
     */
    public Punctuation(final Tag tag, final String mark)
    {
        super(tag, mark);
    }
}
