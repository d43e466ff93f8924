package edu.ou.hdl.q2q.core.cfg.parsetree;

/**
 * A variable that references a node of the parse tree; no node carries one yet.
 */
public class Variables
{
}
