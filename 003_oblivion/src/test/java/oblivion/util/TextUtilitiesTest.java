/*
 * relevance scores a text against a query. It is positive for a matching word or a quoted phrase
 * in order and zero otherwise. Phrases may hold a trailing wildcard and an OR group, and an
 * unclosed quote throws IllegalArgumentException. In the named form, the first text given under a
 * name is used again later, whatever text is passed then.
 */
package oblivion.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextUtilitiesTest {
	private static final String TEXT = "The quick brown fox jumps";

	@Test
	void scoresPlainAndComplexPhraseQueries() {
		assertTrue(TextUtilities.relevance(TEXT, "quick") > 0);
		assertEquals(0f, TextUtilities.relevance(TEXT, "slow"));
		assertTrue(TextUtilities.relevance(TEXT, "\"quick brown\"") > 0);
		// Inside quotes word order matters, so the reversed pair scores zero.
		assertEquals(0f, TextUtilities.relevance(TEXT, "\"brown quick\""));
		assertTrue(TextUtilities.relevance(TEXT, "\"qui* (brown OR red)\"") > 0);
		assertEquals(0f, TextUtilities.relevance(TEXT, "\"qui* (green OR red)\""));
		assertThrows(IllegalArgumentException.class, () -> TextUtilities.relevance(TEXT, "\"quick"));
	}

	@Test
	void cachedTextsAreScoredUnderTheirNames() {
		assertTrue(TextUtilities.relevance("a", TEXT, "fox") > 0);
		assertEquals(0f, TextUtilities.relevance("b", "lazy dogs sleep", "fox"));
		// "b" was first given "lazy dogs sleep", so "ignored" is not scored and the cached text
		// matches "lazy dog*".
		assertTrue(TextUtilities.relevance("b", "ignored", "\"lazy dog*\"") > 0);
		assertTrue(TextUtilities.relevance("a", "ignored", "fox") > 0);
	}
}
