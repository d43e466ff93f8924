package oblivion.view.gam.query;

import java.util.Arrays;

/**
 * A GAM or GAM strategy: a value made of its class and constructor parameters, so that equal
 * GAM queries are recognized as equal.
 */
abstract class GAMPart {

    private final Object[] params;

    GAMPart(Object... params) {
        // The array is held as given, so changing it later changes equality and the hash.
        this.params = params;
    }

    public boolean equals(Object object) {
        // Classes must match exactly, so different subclasses with equal parameters are unequal.
        return (object != null) && (object.getClass() == getClass()) &&
               Arrays.equals(params, ((GAMPart) object).params);
    }

    public int hashCode() {
        return getClass().hashCode() ^ Arrays.hashCode(params);
    }

    public String toString() {
        String name = getClass().getName();
        name = name.substring(name.lastIndexOf('.') + 1).replace('$', '.');
        String args = Arrays.toString(params);
        // The brackets are stripped: "[0.5]" becomes "0.5", which gives
        // "Constitution.Poisson(0.5)".
        return name + "(" + args.substring(1, args.length() - 1) + ")";
    }
}
