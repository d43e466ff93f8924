package edu.ou.hdl.q2q.core.cfg.parsetree;

import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Auxiliary;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Noun;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Preposition;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Punctuation;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Verb;
import edu.ou.hdl.q2q.core.cfg.parsetree.phrasal.Phrasal;

/**
 * Makes the node values for a tag read from a bracketed tree.
 */
public final class NodevaluesFromTagFactory
{
    private NodevaluesFromTagFactory()
    {
    }

    // A tag without a word opens a phrase
    public static TreeNodeValues createObject(final Tag t)
    {
        // Every tag gives a Phrasal here, even a word tag, when it comes without a word.
        return new Phrasal(t);
    }

    // A tag with a word is a leaf, typed by the word class of the tag
    public static TreeNodeValues createObject(final Tag t, final String word)
    {
        // Auxiliary takes no tag, so an AUX leaf is always tagged AUX. Tags not listed, such as DT
        // or CC, get plain NodeValues.
        switch (t)
        {
            case NN: case NNS: case NNP: case NNPS:
                return new Noun(t, word);
            case VB: case VBD: case VBG: case VBN: case VBP: case VBZ:
                return new Verb(t, word);
            case AUX:
                return new Auxiliary(word);
            case IN: case TO:
                return new Preposition(t, word);
            case PERIOD: case COMMA: case COLON: case OPEN_QUOTE: case CLOSE_QUOTE: case LRB: case RRB:
                return new Punctuation(t, word);
            default:
                return new NodeValues(t, word);
        }
    }
}
