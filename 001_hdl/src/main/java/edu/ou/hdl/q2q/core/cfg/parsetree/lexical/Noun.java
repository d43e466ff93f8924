package edu.ou.hdl.q2q.core.cfg.parsetree.lexical;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;

/**
 * A noun. Its word is written as given unless its number is set to plural, which inflects the
 * last word: "genre" becomes "genres", "city" "cities", "box" "boxes".
 */
public class Noun extends NodeValues
{
    /**
     * Null until setNumber is called; null and SINGULAR both write the word unchanged.
     */
    private Number number;

    public Noun(final String word)
    {
        this(Tag.NN, word);
    }

    public Noun(final Tag tag, final String word)
    {
        super(tag, word);
    }

    public void setNumber(final Number number)
    {
        this.number = number;
        getProperties().add("number", number.toString());
    }

    @Override
    public String toString()
    {
        String word = super.toString();
        if (number != Number.PLURAL)
        {
            return word;
        }
        // The word must end with the suffix, and the match is case-sensitive: "box" gives "boxes",
        // "city" "cities", "day" "days".
        if (word.matches(".*(s|x|z|ch|sh)"))
        {
            return word + "es";
        }
        if (word.matches(".*[^aeiouAEIOU]y"))
        {
            return word.substring(0, word.length() - 1) + "ies";
        }
        return word + "s";
    }
}
