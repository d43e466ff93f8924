package edu.ou.hdl.q2q.core.cfg.parsetree.lexical;

/**
 * Grammatical person; the generated questions speak of things, in the third person.
 */
public enum Person
{
    /**
     * The only value; constituents built from relations.xml always get it.
     */
    THIRD
}
