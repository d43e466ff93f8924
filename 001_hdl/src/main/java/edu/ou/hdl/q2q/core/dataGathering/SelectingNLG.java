package edu.ou.hdl.q2q.core.dataGathering;

/**
 * The views that a selection affects: each filteree of the selected view with its filterers.
 */
public class SelectingNLG
{
    private final FiltereeAndFilterers[] filtereeAndFilterers;

    public SelectingNLG(final FiltereeAndFilterers[] filtereeAndFilterers)
    {
        this.filtereeAndFilterers = filtereeAndFilterers;
    }

    /**
     * The caller's array itself, one entry per filteree of the selected view.
     */
    public FiltereeAndFilterers[] getfiltereeAndFilterers()
    {
        return filtereeAndFilterers;
    }
}
