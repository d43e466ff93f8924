package oblivion.db;

/**
 * Failure inside the data layer; unchecked, so operators and queries can throw it anywhere.
 */
public class DBException extends RuntimeException {

    public DBException(String message) {
        // Only a message is kept. Wrapped I/O errors pass on just their message.
        super(message);
    }
}
