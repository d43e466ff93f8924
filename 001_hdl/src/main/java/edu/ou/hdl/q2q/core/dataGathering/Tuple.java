package edu.ou.hdl.q2q.core.dataGathering;

/**
 * One item of a view that an interaction touched, such as a selected genre.
 */
public class Tuple
{
    private final String value;

    /**
     * The value is kept as given; nothing checks it.
     */
    public Tuple(final String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
