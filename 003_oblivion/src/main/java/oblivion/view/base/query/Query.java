package oblivion.view.base.query;

import java.util.HashMap;

/**
 * The inputs of one calculation, by name. A view puts its own values under names that start
 * with "__"; its renderer adds its snapshot under names of its own.
 */
public final class Query extends HashMap<String, Object> {
}
