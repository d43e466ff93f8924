package oblivion.util;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.SimpleAnalyzer;
import org.apache.lucene.index.memory.MemoryIndex;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.queryparser.complexPhrase.ComplexPhraseQueryParser;

/**
 * This class contains several text utilities, related to text analysis and indexing: such as text relevance.
 */
public final class TextUtilities {
	/**
	 * A shared Lucene Analyzer to perform relevance queries.
	 */
	private static Analyzer    LUCENE_ANALYZER = new SimpleAnalyzer();

	/**
	 * A shared memory field index for cached text fields.
	 */
	private static MemoryIndex LUCENE_INDEX    = new MemoryIndex();

	/**
	 * A map of field names to field values.
	 */
	private static Hash        LUCENE_MAP      = new Hash();

	/**
	 * This method does not cache off a text field.
	 *
	 * @param text  A String of text on which to perform the relevance analysis.
	 * @param query A String representing a Lucene Query.
	 */
	public static float relevance(final String text, final String query) {
		// A fresh index per call, so nothing from earlier texts affects the score.
		try {
			final Analyzer    analyzer = new SimpleAnalyzer();
			final MemoryIndex index    = new MemoryIndex();
			index.addField("content", text, analyzer);
			final QueryParser parser   = new ComplexPhraseQueryParser("content", analyzer);
			return index.search(parser.parse(query));
		} catch(Exception e) {
			// Parse and analysis failures are rethrown as IllegalArgumentException, keeping only
			// the message.
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * This method does cache off a text field under `name'; later calls with the same `name' keep the first text.
	 *
	 * @param name  A String identifying this target of this relevance query.
	 * @param text  A String of text on which to perform the relevance analysis.
	 * @param query A String representing a Lucene Query.
	 */
	public static float relevance(final String name, final String text, final String query) {
		try {
			// Each name is indexed once into the shared index; the map only records that it is
			// already there.
			if(LUCENE_MAP.get(name) == null) {
				LUCENE_INDEX.addField(name, text, LUCENE_ANALYZER);
				LUCENE_MAP.add(name, text);
			}
			final QueryParser parser = new ComplexPhraseQueryParser(name, LUCENE_ANALYZER);
			// The query is parsed against the field `name', so only that cached text is scored.
			return LUCENE_INDEX.search(parser.parse(query));
		} catch(Exception e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
