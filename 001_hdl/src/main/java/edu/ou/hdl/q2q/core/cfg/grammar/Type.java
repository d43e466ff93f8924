package edu.ou.hdl.q2q.core.cfg.grammar;

/**
 * The kind of thing a constituent names.
 */
public enum Type
{
    /**
     * The only value; every constituent built from relations.xml gets it.
     */
    CONCEPT
}
