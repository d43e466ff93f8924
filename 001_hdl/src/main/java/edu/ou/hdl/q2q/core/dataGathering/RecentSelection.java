package edu.ou.hdl.q2q.core.dataGathering;

import edu.ou.hdl.q2q.core.cfg.parsetree.InteractionType;

import java.util.ArrayList;

/**
 * The latest selection or deselection in one view: the items selected, the items deselected, and
 * whether all items of the view are now selected.
 */
public class RecentSelection
{
    private final InteractionType interactionType;
    private final String tableName;
    private final ArrayList<Tuple> recentSelectionList;
    private final ArrayList<Tuple> deselectedItems;
    private final boolean allSelected;

    /**
     * The lists are kept as passed, not copied. allSelected is taken as given and never derived
     * from the lists.
     */
    public RecentSelection(final InteractionType interactionType, final String tableName,
                           final ArrayList<Tuple> recentSelectionList, final ArrayList<Tuple> deselectedItems,
                           final boolean allSelected)
    {
        this.interactionType = interactionType;
        this.tableName = tableName;
        this.recentSelectionList = recentSelectionList;
        this.deselectedItems = deselectedItems;
        this.allSelected = allSelected;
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

    public String getTableName()
    {
        return tableName;
    }

    /**
     * The caller's list itself; changes to it show here.
     */
    public ArrayList<Tuple> getRecentSelectionList()
    {
        return recentSelectionList;
    }

    public ArrayList<Tuple> getDeselectedItems()
    {
        return deselectedItems;
    }

    public boolean isAllSelected()
    {
        return allSelected;
    }
}
