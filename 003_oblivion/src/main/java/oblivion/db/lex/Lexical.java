package oblivion.db.lex;

/**
 * A lexical value: one that may change after it was handed on.
 */
public interface Lexical {

    /** A frozen stand-in for a lexical value, taken when an expression is copied. **/
    final class Snapshot implements Lexical {

        private final Lexical lexical;

        public Snapshot(Lexical lexical) {
            // Holds the reference it is given; toString gives "null" for null.
            this.lexical = lexical;
        }

        public String toString() {
            return String.valueOf(lexical);
        }
    }
}
