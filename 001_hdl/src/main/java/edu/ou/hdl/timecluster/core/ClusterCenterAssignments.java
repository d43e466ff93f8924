package edu.ou.hdl.timecluster.core;

import java.util.HashMap;

/**
 * The clustering of one range: record index to cluster number. Records outside the range have
 * no entry.
 */
public final class ClusterCenterAssignments {

    private final HashMap<Integer, Integer> assignments;

    public ClusterCenterAssignments(HashMap<Integer, Integer> assignments) {
        this.assignments = assignments;
    }

    /**
     * The map itself, so changes show through to every holder.
     */
    public HashMap<Integer, Integer> clusterAssignments() {
        return assignments;
    }
}
