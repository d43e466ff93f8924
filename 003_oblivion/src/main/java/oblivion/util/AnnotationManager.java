package oblivion.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the annotation of each annotated object, for as long as the object lives.
 */
public final class AnnotationManager {
	/**
	 * Weak keys are compared with equals, so equal objects share one entry. An entry goes once its
	 * key is unreachable.
	 */
	private static final Map NOTES = Collections.synchronizedMap(new WeakHashMap());

	public static boolean hasAnnotation(final Object object) {
		return NOTES.get(object) != null;
	}

	/**
	 * Retrieves the annotation of `object'.
	 *
	 * @return The annotation, or `null' if it has none.
	 */
	public static Annotation create(final Object object) {
		// This only looks the note up; it never makes one.
		return (Annotation) NOTES.get(object);
	}

	/**
	 * Gives `object' the annotation `note' (Annotations are immutable, so it is shared).
	 */
	public static void duplicate(final Object object, final Annotation note) {
		// Replaces any earlier note of object.
		NOTES.put(object, note);
	}

	/**
	 * Gives `to' the annotation of `from', if it has one.
	 */
	public static void transduce(final Object from, final Object to) {
		final Annotation note = create(from);
		if(note != null) {
			duplicate(to, note);
		}
	}
}
