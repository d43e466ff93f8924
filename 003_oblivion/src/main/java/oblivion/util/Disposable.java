package oblivion.util;

/**
 * An object that holds resources (listeners, registrations) which must be released explicitly.
 */
public interface Disposable {
	/**
	 * Releases this object's resources; the object is not used afterward.
	 */
	public void dispose();
}
