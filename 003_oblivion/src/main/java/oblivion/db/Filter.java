package oblivion.db;

/**
 * Marks a record filter (such as an expression filter) that queries carry and compare.
 */
public interface Filter {
}
