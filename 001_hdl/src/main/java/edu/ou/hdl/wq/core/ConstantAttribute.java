package edu.ou.hdl.wq.core;

/**
 * The grids of a WQDataSet that hold one value per cell for the whole run. MASK is 1 or more for
 * cells inside the area; SUBCATCHMENT holds the ID of the cell's subcatchment.
 */
public enum ConstantAttribute
{
    /**
     * The constant's name, not its label, names its grid file (MASK.txt); the label heads the
     * table column.
     */
    MASK("Mask"),
    SUBCATCHMENT("Subcatchment");

    private final String label;

    private ConstantAttribute(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
