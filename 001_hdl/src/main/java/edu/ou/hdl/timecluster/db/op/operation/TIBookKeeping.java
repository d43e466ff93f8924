package edu.ou.hdl.timecluster.db.op.operation;

import edu.ou.hdl.timecluster.core.CBasicRange;

import java.util.LinkedHashMap;
import java.util.Map;

import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.Schema;

/**
 * Book keeping of temporal interactions, for a heat map of the (min, max) plane: each
 * construction counts one visit of the range [min, max] of the data set, and the table holds
 * one record per range visited so far in the data set: its min, its max and its visits.
 */
public final class TIBookKeeping extends MemoryTable {

    private static final Schema SCHEMA = new Schema(int.class, "Min", int.class, "Max", int.class, "Visits");

    /** data set name to visits per range, in the order first visited **/
    private static final Map<String, LinkedHashMap<CBasicRange, Integer>> VISITS =
        new LinkedHashMap<String, LinkedHashMap<CBasicRange, Integer>>();

    public TIBookKeeping(Data data, int min, int max) {
        super(SCHEMA);
        // The lock makes each visit count once and keeps the map from changing while it is listed.
        synchronized (VISITS) {
            LinkedHashMap<CBasicRange, Integer> visits = VISITS.get(data.getName());
            if (visits == null) {
                visits = new LinkedHashMap<CBasicRange, Integer>();
                VISITS.put(data.getName(), visits);
            }
            // Adds 1 to the range's count, or starts it at 1.
            visits.merge(new CBasicRange(min, max), 1, Integer::sum);
            for (Map.Entry<CBasicRange, Integer> e : visits.entrySet()) {
                Record r = new Record(SCHEMA, false);
                r.setInt(0, e.getKey().min());
                r.setInt(1, e.getKey().max());
                r.setInt(2, e.getValue());
                // Records come in the order the ranges were first visited.
                addWithID(r);
            }
        }
    }
}
