package oblivion.util;

/**
 * A text note attached to an object through the AnnotationManager.
 */
public final class Annotation {
	/**
	 * The note is final and has no setter, which lets the manager share one note among objects.
	 */
	private final String text;

	public Annotation(final String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
