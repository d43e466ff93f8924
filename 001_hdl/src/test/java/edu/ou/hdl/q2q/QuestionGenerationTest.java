/*
 * Builds small movie tables with chosen selections and feeds them through an NLG strategy
 * (SelectingNLG or CrossFilteringNLG) and QuestionGeneration into GenerationTreesWrapper. The
 * wrapper uses the shared relation and template wrappers. getTextTrees returns one GenerationTrees
 * per wording, and the tests read the interaction, recent-selection, question, warning and
 * invalid-question trees of each wording. The cases cover selecting, filtering, unfiltering,
 * filterers with nothing selected, and filterers that have no relation to movies, which yield no
 * questions.
 */
package edu.ou.hdl.q2q;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.ou.hdl.q2q.core.NLG.QuestionGeneration;
import edu.ou.hdl.q2q.core.cfg.XMLwriter.BinaryRelationsXMLWrapper;
import edu.ou.hdl.q2q.core.cfg.XMLwriter.TemplateXMLWrapper;
import edu.ou.hdl.q2q.core.cfg.parsetree.InteractionType;
import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTree;
import edu.ou.hdl.q2q.core.cfggeneration.GenerationTrees;
import edu.ou.hdl.q2q.core.cfggeneration.GenerationTreesWrapper;
import edu.ou.hdl.q2q.core.cfggeneration.InteractionTuple;
import edu.ou.hdl.q2q.core.dataGathering.CrossFilteringNLG;
import edu.ou.hdl.q2q.core.dataGathering.FiltereeAndFilterers;
import edu.ou.hdl.q2q.core.dataGathering.RecentSelection;
import edu.ou.hdl.q2q.core.dataGathering.SelectingNLG;
import edu.ou.hdl.q2q.core.dataGathering.TableAndSelection;
import edu.ou.hdl.q2q.core.dataGathering.Tuple;
import edu.ou.hdl.q2q.core.documentplanning.Constituent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class QuestionGenerationTest
{
    /**
     * One-column value tables; a selection holds indexes into them, so view(GENRES, 1, 2) selects
     * Comedy and Drama.
     */
    private static final String[] GENRES = {"Action", "Comedy", "Drama", "Horror"};
    private static final String[] RATINGS = {"G", "PG", "R"};
    /**
     * JUnit makes a new test instance per test method by default, so each test gets its own
     * relation and template wrappers.
     */
    private final BinaryRelationsXMLWrapper relations = new BinaryRelationsXMLWrapper();
    private final TemplateXMLWrapper templates = new TemplateXMLWrapper();

    @Test
    void selectionOfTwoGenresGivesFourWordings()
    {
        // Nothing is selected in rating, so it asks no question
        FiltereeAndFilterers movies = new FiltereeAndFilterers("movies", new String[] {"genre", "rating"},
                List.of(view(GENRES, 1, 2), view(RATINGS)), new ArrayList<>(List.of("rating")), null, null);
        // The recent selection on genre holds the two selected tuples, Comedy and Drama.
        RecentSelection selection = new RecentSelection(InteractionType.SELECTING, "genre",
                new ArrayList<>(List.of(new Tuple("Comedy"), new Tuple("Drama"))), new ArrayList<>(), false);
        // The selecting path yields four wordings, w[0] to w[3], each phrasing the same two
        // selected values differently.
        GenerationTrees[] w = new GenerationTreesWrapper(new QuestionGeneration(
                new SelectingNLG(new FiltereeAndFilterers[] {movies}), selection),
                relations, templates, InteractionType.SELECTING).getTextTrees();

        assertEquals("selecting the Comedy genre and the Drama genre", w[0].getInteractionTree().toString());
        assertEquals("considering the Comedy and Drama genres", w[1].getRecSelectionTree().toString());
        assertEquals("[Which movies have genre Comedy? Which movies have genre Drama?]", w[0].getQuestionTree().toString());
        assertEquals("[Which movies have genres Comedy or Drama?]", w[1].getQuestionTree().toString());
        assertEquals("[Which movies have genre Comedy or genre Drama?]", w[2].getQuestionTree().toString());
        // The fourth wording groups the values in braces. Only the first question tree's HTML is
        // checked, with whitespace collapsed.
        assertEquals("Which movies have genres { Comedy or Drama } ?",
                w[3].getQuestionTree().get(0).toHTMLTag().replaceAll("\\s+", " ").trim());
    }

    @Test
    void filteringAndUnfilteringGiveQuestionsAndWarnings()
    {
        // Genre has Comedy and Drama selected and rating has PG, and both names are in the
        // filterer list, so questions come from both.
        FiltereeAndFilterers movies = new FiltereeAndFilterers("movies", new String[] {"genre", "rating"},
                List.of(view(GENRES, 1, 2), view(RATINGS, 1)), new ArrayList<>(List.of("genre", "rating")), null, null);
        GenerationTrees[] w = generate(InteractionType.FILTERING, movies, "rating").getTextTrees();
        assertEquals("filtering the movies on the rating", w[0].getInteractionTree().toString());
        assertEquals("[Which movies have genre Comedy? Which movies have genre Drama? Which movies have rating PG?]",
                w[0].getQuestionTree().toString());
        // The fourth wording merges both filterers into one question joined by "and have".
        assertEquals("[Which movies have genres Comedy or Drama and have rating PG?]", w[3].getQuestionTree().toString());
        assertEquals("[The genre and the rating do not match any movies.]", w[0].getWarningTrees().toString());
        // The two warnings differ only in whether "rating" takes its own article.
        assertEquals("[The genre and rating do not match any movies.]", w[1].getWarningTrees().toString());

        // Nothing is selected in rating: it gets a warning and no question, in every wording, with
        // or without other questions
        movies = new FiltereeAndFilterers("movies", new String[] {"genre", "rating"},
                List.of(view(GENRES, 1), view(RATINGS)), new ArrayList<>(List.of("rating")), null, null);
        // A filteree whose only filterer, rating, has nothing selected, to show that no question
        // is produced even when no other question exists.
        FiltereeAndFilterers alone = new FiltereeAndFilterers("movies", new String[] {"rating"},
                List.of(view(RATINGS)), new ArrayList<>(List.of("rating")), null, null);
        GenerationTrees[] unselected = generate(InteractionType.FILTERING, alone, "rating").getTextTrees();
        w = generate(InteractionType.FILTERING, movies, "rating").getTextTrees();
        // Uses w.length for unselected as well, which expects both runs to give the same number of
        // wordings.
        for (int i = 0; i < w.length; i++)
        {
            assertEquals("[Which movies have genre Comedy?]", w[i].getQuestionTree().toString());
            assertEquals("[The rating does not match any movies.]", w[i].getWarningTrees().toString());
            assertEquals(0, unselected[i].getQuestionTree().size());
        }

        // Rating is removed; director has no relation to movies, so it gets no question
        movies = new FiltereeAndFilterers("movies", new String[] {"genre", "director"},
                List.of(view(GENRES, 1), view(new String[] {"Lang", "Ford"}, 0)), new ArrayList<>(), "rating", view(RATINGS, 1));
        // Wraps the unfiltering result in an InteractionTuple and then wraps that tuple in another
        // one; the test reads the trees back through the outer tuple.
        w = new InteractionTuple(new InteractionTuple(InteractionType.UNFILTERING,
                generate(InteractionType.UNFILTERING, movies, "rating"))).getGenerationTreesWrapper().getTextTrees();
        assertEquals("unfiltering the movies on the rating", w[2].getInteractionTree().toString());
        // The removed filterer and its former selection, PG taken from view(RATINGS, 1), become
        // the invalid question.
        assertEquals("Which movies have rating PG?", w[2].getInvalidQuestionTree().toString());
        assertEquals("[Which movies have genre Comedy?]", w[2].getQuestionTree().toString());
        // The type's text may be built at run time
        assertEquals("rating", new Constituent(movies, InteractionType.UNFILTERING.name().toLowerCase())
                .getInvalidQuestionMessage().getFilterer());

        // A single filterer without a relation leaves no question, and the wording still copies
        movies = new FiltereeAndFilterers("movies", new String[] {"director"},
                List.of(view(new String[] {"Lang", "Ford"}, 0)), new ArrayList<>(), null, null);
        // The single-filterer result is wrapped once more in GenerationTreesWrapper, and the first
        // wording still has an empty question list.
        List<ParseTree> none = new GenerationTreesWrapper(generate(InteractionType.FILTERING, movies, "director"))
                .getTextTrees()[0].getQuestionTree();
        assertEquals(0, none.size());

        // Nor do two, when filtering or selecting
        movies = new FiltereeAndFilterers("movies", new String[] {"director", "writer"},
                List.of(view(new String[] {"Lang", "Ford"}, 0), view(new String[] {"Wilder"}, 0)), new ArrayList<>(), null, null);
        // Selects Lang under director, a filterer with no relation to movies.
        RecentSelection selection = new RecentSelection(InteractionType.SELECTING, "director",
                new ArrayList<>(List.of(new Tuple("Lang"))), new ArrayList<>(), false);
        assertEquals(0, generate(InteractionType.FILTERING, movies, "director").getTextTrees()[0].getQuestionTree().size());
        // The selecting path is checked on its fourth wording.
        assertEquals(0, new GenerationTreesWrapper(new QuestionGeneration(new SelectingNLG(new FiltereeAndFilterers[] {movies}),
                selection), relations, templates, InteractionType.SELECTING).getTextTrees()[3].getQuestionTree().size());
    }

    /**
     * Shared path for filtering and unfiltering: a CrossFilteringNLG over the filteree and the
     * filterer acted on, then the shared XML wrappers.
     */
    private GenerationTreesWrapper generate(final InteractionType type, final FiltereeAndFilterers ff, final String filterer)
    {
        return new GenerationTreesWrapper(new QuestionGeneration(new CrossFilteringNLG(type, ff, filterer)),
                relations, templates, type);
    }

    /**
     * Builds a one-column table with one row per value and a selection of row indexes. For
     * example, view(RATINGS, 1) gives rows {G}, {PG}, {R} with PG selected, and view(RATINGS)
     * selects nothing.
     */
    private static TableAndSelection view(final String[] values, final int... selected)
    {
        Object[][] rows = new Object[values.length][];
        for (int i = 0; i < values.length; i++)
        {
            rows[i] = new Object[] {values[i]};
        }
        return new TableAndSelection(new TableAndSelection.Table(rows), new TableAndSelection.Selection(selected));
    }
}
