package edu.ou.hdl.q2q.core.cfg.parsetree.lexical;

/**
 * Grammatical number, for agreement of nouns and auxiliaries.
 */
public enum Number
{
    /**
     * Auxiliary and Noun inflect only for PLURAL.
     */
    SINGULAR, PLURAL
}
