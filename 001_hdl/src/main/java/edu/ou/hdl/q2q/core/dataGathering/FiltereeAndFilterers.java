package edu.ou.hdl.q2q.core.dataGathering;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that is filtered (the filteree), the views that filter it with their tables and
 * selections, the filterers that leave it empty, and, when a filterer was just removed, that one.
 */
public class FiltereeAndFilterers
{
    private final String filtereeName;
    /**
     * Names of the views that filter the filteree; the data tables follow this order.
     */
    private final String[] filterersNames;
    private final List<TableAndSelection> filtererDataTables;
    private final ArrayList<String> warningMakers;
    /**
     * Taken as given, with no check against filterersNames or against the table passed with it.
     */
    private final String unFilteredFiltererName;
    private final TableAndSelection unFilteredFiltererTable;

    /**
     * Nothing is checked or copied. The array and lists stay the caller's, so later changes made
     * through them show here.
     */
    public FiltereeAndFilterers(final String filtereeName, final String[] filterersNames,
                                final List<TableAndSelection> filtererDataTables, final ArrayList<String> warningMakers,
                                final String unFilteredFiltererName, final TableAndSelection unFilteredFiltererTable)
    {
        this.filtereeName = filtereeName;
        this.filterersNames = filterersNames;
        this.filtererDataTables = filtererDataTables;
        this.warningMakers = warningMakers;
        this.unFilteredFiltererName = unFilteredFiltererName;
        this.unFilteredFiltererTable = unFilteredFiltererTable;
    }

    public String getFiltereeName()
    {
        return filtereeName;
    }

    public String[] getFilterersNames()
    {
        return filterersNames;
    }

    // The table and selection of each filterer, in the order of the names
    public List<TableAndSelection> getFiltererDataTables()
    {
        return filtererDataTables;
    }

    public ArrayList<String> getWarningMakers()
    {
        return warningMakers;
    }

    public String getUnFilteredFiltererName()
    {
        return unFilteredFiltererName;
    }

    public TableAndSelection getUnFilteredFiltererTable()
    {
        return unFilteredFiltererTable;
    }
}
