package edu.ou.hdl.q2q.core.cfg.grammar;

/**
 * The syntactic role of a constituent, where it is known.
 */
public enum SyntacticRoles
{
    /**
     * The only value; every constituent built from relations.xml gets it.
     */
    NOT_KNOWN
}
