package edu.ou.hdl.q2q.core.dataGathering;

import java.util.Arrays;

/**
 * The records of a view and which of them are selected. Record ids are row indices.
 */
public class TableAndSelection
{
    private final Table table;
    private final Selection selection;

    public TableAndSelection(final Table table, final Selection selection)
    {
        this.table = table;
        this.selection = selection;
    }

    public Table getTable()
    {
        return table;
    }

    public Selection getSelection()
    {
        return selection;
    }

    /**
     * The values of a view's records, one row per record.
     */
    public static class Table
    {
        private final Object[][] rows;

        public Table(final Object[][] rows)
        {
            this.rows = rows;
        }

        public int size()
        {
            return rows.length;
        }

        /**
         * id is a row index, so it must lie in 0..size()-1, or the array access throws.
         */
        public Object valueOfID(final int id, final int column)
        {
            return rows[id][column];
        }
    }

    /**
     * The ids of the selected records.
     */
    public static class Selection
    {
        private final int[] ids;

        public Selection(final int... ids)
        {
            this.ids = ids;
        }

        /**
         * The caller's array itself, not a copy.
         */
        public int[] get()
        {
            return ids;
        }

        /**
         * Linear scan of the ids; duplicates make no difference. Selection(2, 5).get(5) is true.
         */
        public boolean get(final int id)
        {
            return Arrays.stream(ids).anyMatch(i -> i == id);
        }
    }
}
