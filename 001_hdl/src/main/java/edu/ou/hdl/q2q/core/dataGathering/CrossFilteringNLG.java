package edu.ou.hdl.q2q.core.dataGathering;

import edu.ou.hdl.q2q.core.cfg.parsetree.InteractionType;

/**
 * A filtering or unfiltering between views: the filteree with its filterers, and the filterer that
 * was just added or removed.
 */
public class CrossFilteringNLG
{
    private final InteractionType interactionType;
    private final FiltereeAndFilterers filtereeAndFilterers;
    private final String recentFiltererName;

    public CrossFilteringNLG(final InteractionType interactionType, final FiltereeAndFilterers filtereeAndFilterers,
                             final String recentFiltererName)
    {
        this.interactionType = interactionType;
        this.filtereeAndFilterers = filtereeAndFilterers;
        this.recentFiltererName = recentFiltererName;
    }

    /**
     * The type itself, for comparisons; getInteractionType gives only its text.
     */
    public InteractionType interactionType()
    {
        return interactionType;
    }

    // The type's own text, the same instance on every call
    public String getInteractionType()
    {
        return interactionType.toString();
    }

    /**
     * The object given to the constructor, not a copy.
     */
    public FiltereeAndFilterers getfiltereeAndFilterers()
    {
        return filtereeAndFilterers;
    }

    /**
     * Taken as given; nothing checks it against the filterers' names.
     */
    public String getRecentFiltererName()
    {
        return recentFiltererName;
    }
}
