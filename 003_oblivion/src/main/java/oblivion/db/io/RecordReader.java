package oblivion.db.io;

import java.io.BufferedReader;
import java.io.IOException;

import oblivion.db.DBException;
import oblivion.db.Record;
import oblivion.db.RecordFormat;
import oblivion.db.Schema;

/**
 * Reads records from text, one a line, in a record format. Comment and blank lines are skipped.
 * A line may hold fewer values than the schema has columns: the rest are left empty.
 */
public final class RecordReader {

    private final BufferedReader reader;
    private final RecordFormat format;
    private final Schema schema;

    public RecordReader(BufferedReader reader, RecordFormat format, Schema schema) {
        this.reader = reader;
        this.format = format;
        this.schema = schema;
    }

    /**
     * Reads the next record into record. Returns 0 for a good record, 2 for a corrupt one (more
     * values than columns, an unclosed quote or a value of the wrong type) and -1 at the end.
     */
    public int read(Record record) {
        String line;
        try {
            do {
                line = reader.readLine();
                if (line == null) {
                    return -1;
                }
                // Trimmed first, so indented comments and whitespace-only lines are skipped too.
                line = line.trim();
            }
            while (line.length() == 0 || line.startsWith(format.getComment()));
        }
        catch (IOException ex) {
            // Unchecked, and it carries only the I/O error's message.
            throw new DBException(ex.getMessage());
        }

        char quote = format.getQuote();
        int n = schema.size();
        int count = 0;
        int i = 0;
        try {
            while (i < line.length()) {
                if (Character.isWhitespace(line.charAt(i))) {
                    i++;
                    continue;
                }
                int end;
                String value;
                if (line.charAt(i) == quote) {
                    end = line.indexOf(quote, i + 1);
                    if (end < 0) {
                        return 2;
                    }
                    // end++ steps past the closing quote; a quoted value cannot hold the quote
                    // character.
                    value = line.substring(i + 1, end++);
                }
                else {
                    end = i;
                    // A quote inside an unquoted value is kept as part of the text.
                    while (end < line.length() && !Character.isWhitespace(line.charAt(end))) {
                        end++;
                    }
                    value = line.substring(i, end);
                }
                // The line is corrupt at the first value beyond the last column, and cells already
                // set stay set.
                if (count == n) {
                    return 2;
                }
                // Conversion happens here. A non-numeric value, or an empty quoted one, in a
                // number cell throws and is reported as corrupt.
                record.at(count++).setString(value);
                i = end;
            }
        }
        catch (NumberFormatException ex) {
            return 2;
        }
        for (; count < n; count++) {
            // Missing values become null, which is 0 or false in primitive cells.
            record.at(count).setObject(null);
        }
        return 0;
    }
}
