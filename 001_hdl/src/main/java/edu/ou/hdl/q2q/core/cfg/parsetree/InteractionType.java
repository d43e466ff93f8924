package edu.ou.hdl.q2q.core.cfg.parsetree;

/**
 * The kinds of interaction that questions are generated for. The text is the verb that names the
 * interaction; it is one constant per type, so callers may compare it by reference.
 */
public enum InteractionType
{
    SELECTING("selecting"), DESELECTING("deselecting"), FILTERING("filtering"), UNFILTERING("unfiltering");

    private final String verb;

    private InteractionType(final String verb)
    {
        this.verb = verb;
    }

    @Override
    public String toString()
    {
        // visualEncoding writes this text as an HTML class name, so changing a verb also changes
        // the class a style sheet must match.
        return verb;
    }
}
