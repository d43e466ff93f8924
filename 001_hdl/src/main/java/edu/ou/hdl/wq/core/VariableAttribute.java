package edu.ou.hdl.wq.core;

/**
 * The grids of a WQDataSet that hold one value per cell for each dot (time step); NaN marks a
 * cell without data.
 */
public enum VariableAttribute
{
    /**
     * Its name gives the file RUNOFF.txt; its label heads the table column.
     */
    RUNOFF("Runoff");

    private final String label;

    private VariableAttribute(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
