package oblivion.db;

/**
 * Projections given by a bit per attribute.
 */
public final class BitProjection {

    private BitProjection() {
    }

    /** The indexes of the set bits, in order. For example, {true,false,true} gives [0,2]. **/
    public static int[] index(boolean[] bits) {
        // Counting first sizes the result exactly; no set bits, or an empty array, give an empty
        // result.
        int n = 0;
        for (int i = 0; i < bits.length; i++) {
            n += bits[i] ? 1 : 0;
        }
        int[] index = new int[n];
        for (int i = 0, j = 0; i < bits.length; i++) {
            if (bits[i]) {
                index[j++] = i;
            }
        }
        return index;
    }
}
