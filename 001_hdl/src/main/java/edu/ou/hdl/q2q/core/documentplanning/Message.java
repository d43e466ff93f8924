/*
 * Empty base type shared by the question, selection, interaction and warning messages.
 */
package edu.ou.hdl.q2q.core.documentplanning;

public class Message {
}
