package oblivion.db;

/**
 * How records are laid out in text.
 */
public final class RecordFormat {

    /**
     * Whitespace-separated values, one record a line; double quotes hold values with spaces,
     * and lines starting with "##" are comments.
     */
    public static final RecordFormat WS = new RecordFormat("##", '"');

    /**
     * Matched after the line is trimmed, so indented comment lines count too.
     */
    private final String comment;
    private final char quote;

    /**
     * Private, so WS is the only format there is.
     */
    private RecordFormat(String comment, char quote) {
        this.comment = comment;
        this.quote = quote;
    }

    public String getComment() {
        return comment;
    }

    public char getQuote() {
        return quote;
    }
}
