package edu.ou.hdl.q2q.core.documentplanning;

// The message is the contents and relation is the  structure. what kind of structure 
// exists with this text. integer and the strings are contents. the way they are related is
// the relation.
public enum DiscourseRelation {EXPLANATION,PARALLELL, CONTRAST, CONTRIBUTION,
	
	/**
	 * Relation labels that document plans and constituents use to tag how their parts connect.
	 */
	ELABORATION, SEQUENCE}
