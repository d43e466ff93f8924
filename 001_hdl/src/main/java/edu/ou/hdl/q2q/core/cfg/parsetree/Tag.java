package edu.ou.hdl.q2q.core.cfg.parsetree;

/**
 * The labels of parse tree nodes: the Penn Treebank tags as the Stanford parser prints them, plus
 * AUX for auxiliaries.
 */
public enum Tag
{
    // Clause and phrase labels
    ROOT("ROOT"), S("S"), SBAR("SBAR"), SBARQ("SBARQ"), SINV("SINV"), SQ("SQ"), ADJP("ADJP"),
    ADVP("ADVP"), CONJP("CONJP"), FRAG("FRAG"), INTJ("INTJ"), LST("LST"), NAC("NAC"), NP("NP"),
    NX("NX"), PP("PP"), PRN("PRN"), PRT("PRT"), QP("QP"), RRC("RRC"), UCP("UCP"), VP("VP"),
    WHADJP("WHADJP"), WHADVP("WHADVP"), WHNP("WHNP"), WHPP("WHPP"), X("X"),

    // Word labels
    CC("CC"), CD("CD"), DT("DT"), EX("EX"), FW("FW"), IN("IN"), JJ("JJ"), JJR("JJR"), JJS("JJS"),
    LS("LS"), MD("MD"), NN("NN"), NNS("NNS"), NNP("NNP"), NNPS("NNPS"), PDT("PDT"), POS("POS"),
    PRP("PRP"), PRP$("PRP$"), RB("RB"), RBR("RBR"), RBS("RBS"), RP("RP"), SYM("SYM"), TO("TO"),
    UH("UH"), VB("VB"), VBD("VBD"), VBG("VBG"), VBN("VBN"), VBP("VBP"), VBZ("VBZ"), WDT("WDT"),
    WP("WP"), WP$("WP$"), WRB("WRB"), AUX("AUX"),

    // Punctuation labels
    PERIOD("."), COMMA(","), COLON(":"), OPEN_QUOTE("``"), CLOSE_QUOTE("''"), LRB("-LRB-"),
    RRB("-RRB-"), HASH("#"), DOLLAR("$");

    /**
     * Kept apart from the constant name because labels such as "." or "-LRB-" are not Java
     * identifiers.
     */
    private final String label;

    private Tag(final String label)
    {
        this.label = label;
    }

    // The label as written in a bracketed tree
    @Override
    public String toString()
    {
        return label;
    }

    // The tag of a bracketed tree label, such as "NP" or "."
    public static Tag fromString(final String label)
    {
        // A linear, case-sensitive search on the exact label. An unknown label throws rather than
        // returning null.
        for (Tag t : values())
        {
            if (t.label.equals(label))
            {
                return t;
            }
        }
        throw new IllegalArgumentException("Unknown tag: " + label);
    }
}
