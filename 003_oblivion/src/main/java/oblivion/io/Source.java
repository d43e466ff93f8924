package oblivion.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A text resource, such as an edition file, given by its URL. Sources are equal when their URLs
 * are the same.
 */
public final class Source {

    private final URL url;

    public Source(URL url) {
        this.url = url;
    }

    /** A new reader over the whole resource, as UTF-8. **/
    public BufferedReader createBufferedReader() throws IOException {
        // Each call opens a new stream, and the caller must close the reader.
        return new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
    }

    public boolean equals(Object object) {
        // URLs are compared by their text, not by URL.equals, which may resolve host names. Two
        // spellings of one resource stay unequal.
        return (object instanceof Source) && url.toString().equals(((Source) object).url.toString());
    }

    public int hashCode() {
        return url.toString().hashCode();
    }

    public String toString() {
        return url.toString();
    }
}
