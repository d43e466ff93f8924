package oblivion.view.base.query;

import java.util.HashMap;

/**
 * The outputs of one calculation, by name (for images: "Image" and "Size").
 */
public final class Result extends HashMap<String, Object> {
}
