package DataStructures;

/**
 * Stand-in for the Instance of an outside data-mining library that no registry serves: a point
 * of attribute values, as the time-clustering operations use it for cluster centers. Written
 * from its callers in edu.ou.hdl.timecluster.
 */
public final class Instance {

    private final double[] values;

    public Instance(double[] values) {
        this.values = values.clone();
    }

    public int numAttributes() {
        return values.length;
    }

    /** A copy of the values. **/
    public double[] toDoubleArray() {
        return values.clone();
    }
}
