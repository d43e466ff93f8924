package oblivion.db;

/**
 * A projection of a schema by a map: slot i of the result takes old attribute map[i].
 */
public final class MapProjection {

    private final int[] map;

    public MapProjection(int[] map) {
        // Copied, so later changes to the caller's array do not reach it.
        this.map = map.clone();
    }

    int[] getMap() {
        // Gives the internal array, not a copy; Schema.project only reads it.
        return map;
    }

    /**
     * For each old attribute index, its slot in the result, or -1 when unused. For example, the
     * map {0,2} gives [0,-1,1].
     */
    public int[] invertMap() {
        int n = 0;
        for (int i = 0; i < map.length; i++) {
            n = Math.max(n, map[i] + 1);
        }
        int[] inverse = new int[n];
        java.util.Arrays.fill(inverse, -1);
        for (int i = 0; i < map.length; i++) {
            // When map names an old attribute twice, the later slot wins.
            inverse[map[i]] = i;
        }
        return inverse;
    }

    /**
     * For each attribute of from, the index of the attribute of to with the same name and type,
     * or -1 when to has none. The two flags are accepted as callers pass them and change nothing.
     */
    public static int[] calcBetterMap(Schema to, Schema from, boolean b1, boolean b2) {
        int[] result = new int[from.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = -1;
            // When to holds more than one match, the first one wins.
            for (int j = 0; j < to.size() && result[i] == -1; j++) {
                if (to.at(j).equals(from.at(i))) {
                    result[i] = j;
                }
            }
        }
        return result;
    }
}
