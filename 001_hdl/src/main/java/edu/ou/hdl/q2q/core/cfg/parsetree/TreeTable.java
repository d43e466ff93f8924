package edu.ou.hdl.q2q.core.cfg.parsetree;

import java.util.ArrayList;

/**
 * The rows of a parse tree in depth-first order, an entry and a closing row per node.
 */
public class TreeTable
{
    private final ArrayList<Row> rows = new ArrayList<>();

    public ArrayList<Row> getRows()
    {
        return rows;
    }

    public void addRow(final Row row)
    {
        rows.add(row);
    }

    // The highest node id in the table, -1 when it is empty
    public int getMaxRecordId()
    {
        // Starts at -1 so an empty table gives -1.
        int max = -1;
        for (Row row : rows)
        {
            max = Math.max(max, row.getNodeID());
        }
        return max;
    }
}
