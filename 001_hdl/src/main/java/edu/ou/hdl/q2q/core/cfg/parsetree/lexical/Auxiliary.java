package edu.ou.hdl.q2q.core.cfg.parsetree.lexical;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;

/**
 * An auxiliary verb, written in the third person singular ("does", "is", "has", "was") and
 * turned to the plural form when its number is set to plural.
 */
public class Auxiliary extends NodeValues
{
    private static final String[][] PLURALS = {{"does", "do"}, {"is", "are"}, {"has", "have"}, {"was", "were"}};

    /**
     * Singular until setNum is called, so the word is written unchanged by default.
     */
    private Number num = Number.SINGULAR;

    public Auxiliary(final String word)
    {
        super(Tag.AUX, word);
    }

    public void setNum(final Number num)
    {
        this.num = num;
        getProperties().add("number", num.toString());
    }

    @Override
    public String toString()
    {
        String word = super.toString();
        if (num == Number.PLURAL)
        {
            for (String[] p : PLURALS)
            {
                // Matched ignoring case, but the plural comes back in lower case: "Does" gives
                // "do". Words not in the table stay as they are.
                if (p[0].equalsIgnoreCase(word))
                {
                    return p[1];
                }
            }
        }
        return word;
    }
}
