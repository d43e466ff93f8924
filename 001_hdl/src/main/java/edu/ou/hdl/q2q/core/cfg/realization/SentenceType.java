package edu.ou.hdl.q2q.core.cfg.realization;

/**
 * How a tree is finished: a statement ends in a full stop, a question in a question mark, and an
 * incomplete phrase is left as it is, in lower case.
 */
public enum SentenceType
{
    /**
     * Realize returns before both capitalizing and punctuating only for INCOMPLETE.
     */
    DECLARATIVE, INTERROGATIVE, INCOMPLETE
}
