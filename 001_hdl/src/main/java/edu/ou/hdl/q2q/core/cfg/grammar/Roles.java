package edu.ou.hdl.q2q.core.cfg.grammar;

/**
 * The part a constituent plays in an interaction.
 */
public enum Roles
{
    /**
     * BinaryRelationsXMLWrapper gives a relation's subject FILTEREE and its object FILTERER.
     */
    SELECTION, SELECTIONTABLE, FILTEREE, FILTERER
}
