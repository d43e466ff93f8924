package oblivion.db;

/**
 * Marks the record ordering that an ordering operator creates for sorting.
 */
public interface Comparison {
}
