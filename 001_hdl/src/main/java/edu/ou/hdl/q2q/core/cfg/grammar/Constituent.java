package edu.ou.hdl.q2q.core.cfg.grammar;

import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Person;

/**
 * A noun phrase to be generated: its head word, its number, the part it plays and whether it
 * takes the definite article. The grammar writes it as "[the] head", the head inflected for the
 * number. The other flags, the person, the syntactic role and the type describe it further; the
 * grammar does not need them.
 */
public class Constituent
{
    private final String head;
    /**
     * This is the only field that can change after construction. setNumber affects every holder of
     * this object, including the Relation that getRelation hands out on every call.
     */
    private Number number;
    private final Roles role;
    private final boolean determiner;

    /**
     * Only head, number, role and determiner are stored; the other arguments are accepted and
     * dropped.
     */
    public Constituent(final boolean noun, final boolean aggregatable, final boolean recent, final String head,
                       final Number number, final Person person, final Roles role, final boolean determiner,
                       final SyntacticRoles syntacticRole, final Type type)
    {
        this.head = head;
        this.number = number;
        this.role = role;
        this.determiner = determiner;
    }

    public String getHead()
    {
        return head;
    }

    public Number getNumber()
    {
        return number;
    }

    public void setNumber(final Number number)
    {
        this.number = number;
    }

    public Roles getRole()
    {
        return role;
    }

    public boolean hasDeterminer()
    {
        return determiner;
    }
}
