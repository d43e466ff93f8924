/*
 * Cache key for a clustering result, made from the data set name, filter, cluster count and
 * schema. equals and hashCode are decided by these same four fields, so equal keys always share a
 * hash.
 */
package edu.ou.hdl.timecluster.core;

import java.util.Objects;

import oblivion.db.Filter;
import oblivion.db.Schema;

/**
 * Cache key of a clustering: data set name, attribute filter, cluster number and schema, equal
 * when all four are equal.
 */
public final class ClusteringParameters {

    private final String dataName;
    private final Filter filter;
    private final int clusterNumber;
    private final Schema schema;

    public ClusteringParameters(String dataName, Filter filter, int clusterNumber, Schema schema) {
        this.dataName = dataName;
        this.filter = filter;
        this.clusterNumber = clusterNumber;
        this.schema = schema;
    }

    public boolean equals(Object object) {
        if (!(object instanceof ClusteringParameters)) {
            return false;
        }
        ClusteringParameters that = (ClusteringParameters) object;
        // The int is compared first; Objects.equals lets two null names, filters or schemas match.
        return clusterNumber == that.clusterNumber && Objects.equals(dataName, that.dataName) &&
               Objects.equals(filter, that.filter) && Objects.equals(schema, that.schema);
    }

    public int hashCode() {
        // Objects.hash boxes clusterNumber and combines all four fields in a fixed order.
        return Objects.hash(dataName, filter, clusterNumber, schema);
    }
}
