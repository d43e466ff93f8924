package oblivion.db;

import java.util.BitSet;

/**
 * A set of selected indexes: record IDs, or column indexes.
 */
public class Selection extends BitSet {

    /** Adds the indexes of that selection to this one; null adds nothing. **/
    public Selection or(Selection that) {
        // Returns this for chaining, unlike BitSet.or.
        if (that != null) {
            super.or(that);
        }
        return this;
    }

    /** One character per index up to the last selected one, for example "0101". **/
    public String toBitstring() {
        StringBuilder sb = new StringBuilder();
        // length() ends at the highest set bit, so an empty selection gives an empty string.
        for (int i = 0; i < length(); i++) {
            sb.append(get(i) ? '1' : '0');
        }
        return sb.toString();
    }
}
