package edu.ou.hdl.q2q.core.cfg.grammar;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTree;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;
import edu.ou.hdl.q2q.core.cfg.parsetree.TreeNode;
import edu.ou.hdl.q2q.core.cfg.parsetree.TreeNodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Noun;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Punctuation;
import edu.ou.hdl.q2q.core.cfg.parsetree.phrasal.Modifier;
import edu.ou.hdl.q2q.core.cfg.parsetree.phrasal.Phrasal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the parse tree of one phrase, each constructor one construction. Aggregated items share
 * one phrase ("the Comedy and Drama genres", "genres Comedy or Drama"); otherwise each item gets
 * its own phrase, and its own clause unless the questions are aggregated. The values the user may
 * change are Modifier phrases.
 */
public class GeneralGrammar
{
    /**
     * Left without a root when the several-questions constructor receives no question.
     */
    private final ParseTree generationTree = new ParseTree();

    // A list of nouns: "the genre and the rating", aggregated "the genre and rating"
    public GeneralGrammar(final ArrayList<Constituent> constituents, final boolean aggregatedItems,
                          final boolean aggregatedQuestions)
    {
        ArrayList<TreeNode> parts = new ArrayList<>();
        for (Constituent c : constituents)
        {
            // Aggregated items become bare nouns so that one shared "the" can lead the whole list.
            parts.add(aggregatedItems ? noun(c, c.getNumber()) : nounPhrase(c, c.getNumber()));
        }
        ArrayList<TreeNode> children = coordinate(parts, "and");
        // The first constituent alone decides the shared determiner. With aggregated items, an
        // empty list throws IndexOutOfBoundsException here.
        if (aggregatedItems && constituents.get(0).hasDeterminer())
        {
            children.add(0, leaf(new NodeValues(Tag.DT, "the")));
        }
        // A single part becomes the root as it is, not wrapped in an NP.
        generationTree.setRoot(children.size() == 1 ? children.get(0) : node(new Phrasal(Tag.NP), children));
    }

    // A question clause per item, "movies have genre Comedy", or one for all items: "movies have
    // genres Comedy or Drama", or with the questions aggregated "movies have genre Comedy or genre Drama"
    public GeneralGrammar(final Constituent c1, final ArrayList<Constituent> c2, final Constituent c3,
                          final Relation r, final boolean aggregatedItems, final boolean aggregatedQuestions)
    {
        if (aggregatedItems)
        {
            // One clause for every value. c3 keeps its own number, so the head is plural only if
            // the caller set it so.
            generationTree.setRoot(clause(c1, r, valuePhrase(c3, c3.getNumber(), c2)));
            return;
        }
        ArrayList<TreeNode> objects = new ArrayList<>();
        for (Constituent item : c2)
        {
            // Each value gets its own singular head: "genre Comedy".
            objects.add(valuePhrase(c3, Number.SINGULAR, List.of(item)));
        }
        if (aggregatedQuestions)
        {
            // One clause whose object joins every value phrase with "or", the last pair taking
            // "or" and the others commas.
            generationTree.setRoot(clause(c1, r, node(new Phrasal(Tag.NP), coordinate(objects, "or"))));
            return;
        }
        ArrayList<TreeNode> clauses = new ArrayList<>();
        for (TreeNode object : objects)
        {
            clauses.add(clause(c1, r, object));
        }
        // One clause becomes the root itself; several sit side by side under ROOT.
        generationTree.setRoot(clauses.size() == 1 ? clauses.get(0) : node(new Phrasal(Tag.ROOT), clauses));
    }

    // Several questions: aggregated into one that joins their verb phrases with "and", or else
    // kept as sentences in a row. Missing questions are left out.
    public GeneralGrammar(final ParseTree[] trees, final boolean aggregatedItems, final boolean aggregatedQuestions)
    {
        ArrayList<TreeNode> sentences = new ArrayList<>();
        for (ParseTree tree : trees)
        {
            if (tree == null || tree.getRoot() == null)
            {
                continue;
            }
            TreeNode root = new ParseTree(tree).getRoot();
            // A ROOT is unpacked into its sentences, so nesting never goes deeper than one ROOT.
            sentences.addAll(root.getElement().getTag() == Tag.ROOT ? root.getChildren() : List.of(root));
        }
        if (sentences.isEmpty())
        {
            return;
        }
        // Merging needs every sentence to be an SBARQ as WHInversion builds it (WHNP, SQ). If any
        // sentence is not, they all stay separate sentences.
        if (aggregatedQuestions && sentences.stream().allMatch(s -> s.getElement().getTag() == Tag.SBARQ))
        {
            TreeNode first = sentences.get(0);
            // Child 1 of an SBARQ is its SQ.
            TreeNode sq = first.getChild(1);
            for (TreeNode other : sentences.subList(1, sentences.size()))
            {
                sq.getChildren().add(leaf(new NodeValues(Tag.CC, "and")));
                // Only the other sentences' SQ children move across, and their WH phrases are
                // dropped. The result asks about the first subject: "which movies have genre
                // Comedy and have genre Drama".
                sq.getChildren().addAll(other.getChild(1).getChildren());
            }
            generationTree.setRoot(first);
            return;
        }
        // One sentence becomes the root itself; several are kept in a row under ROOT.
        generationTree.setRoot(sentences.size() == 1 ? sentences.get(0) : node(new Phrasal(Tag.ROOT), sentences));
    }

    // The items of a view: "selecting the Comedy genre and the Drama genre", aggregated
    // "selecting the Comedy and Drama genres"
    public GeneralGrammar(final ArrayList<Constituent> items, final Constituent table, final Relation r,
                          final boolean aggregatedItems, final boolean aggregatedQuestions)
    {
        ArrayList<TreeNode> phrases = new ArrayList<>();
        if (aggregatedItems)
        {
            // Aggregated items share one head that keeps the table's own number; separate items
            // each take a singular head.
            phrases.add(itemsPhrase(table, table.getNumber(), items));
        }
        else
        {
            for (Constituent item : items)
            {
                phrases.add(itemsPhrase(table, Number.SINGULAR, List.of(item)));
            }
        }
        TreeNode object = phrases.size() == 1 ? phrases.get(0) : node(new Phrasal(Tag.NP), coordinate(phrases, "and"));
        // The verb is cloned because each clone gets its own HTML tags and properties. Marking one
        // tree's verb therefore never reaches the Relation's verb, which every tree shares.
        generationTree.setRoot(node(new Phrasal(Tag.VP), leaf(r.getVerb().clone()), object));
    }

    // An interaction between two views: "filtering the movies on the genre"
    public GeneralGrammar(final Constituent c1, final Constituent c2, final Relation r,
                          final boolean aggregatedItems, final boolean aggregatedQuestions)
    {
        // The relation's preposition, if any, goes before c2: "filtering the movies on the genre".
        generationTree.setRoot(node(new Phrasal(Tag.VP), leaf(r.getVerb().clone()), nounPhrase(c1, c1.getNumber()),
                object(r, nounPhrase(c2, c2.getNumber()))));
    }

    public ParseTree getGenerationTree()
    {
        return generationTree;
    }

    // "[the] head"
    private static TreeNode nounPhrase(final Constituent c, final Number number)
    {
        TreeNode np = node(new Phrasal(Tag.NP));
        if (c.hasDeterminer())
        {
            np.getChildren().add(leaf(new NodeValues(Tag.DT, "the")));
        }
        np.getChildren().add(noun(c, number));
        return np;
    }

    // "[the] item and item head", the items changeable
    private static TreeNode itemsPhrase(final Constituent head, final Number number, final List<Constituent> items)
    {
        TreeNode np = nounPhrase(head, number);
        // Inserted just before the head noun and after any determiner: "the Comedy and Drama
        // genres".
        np.getChildren().add(np.getNumOfChildren() - 1, values(items, "and"));
        return np;
    }

    // "head item or item", the items changeable
    private static TreeNode valuePhrase(final Constituent head, final Number number, final List<Constituent> items)
    {
        return node(new Phrasal(Tag.NP), noun(head, number), values(items, "or"));
    }

    private static TreeNode values(final List<Constituent> items, final String conjunction)
    {
        ArrayList<TreeNode> nouns = new ArrayList<>();
        for (Constituent item : items)
        {
            nouns.add(noun(item, item.getNumber()));
        }
        // Wrapped in a Modifier so the values are marked as the part the user may change.
        return node(new Modifier(Tag.NP), coordinate(nouns, conjunction));
    }

    // "subject verb [preposition] object"
    private static TreeNode clause(final Constituent subject, final Relation r, final TreeNode object)
    {
        return node(new Phrasal(Tag.S), nounPhrase(subject, subject.getNumber()),
                node(new Phrasal(Tag.VP), leaf(r.getVerb().clone()), object(r, object)));
    }

    private static TreeNode object(final Relation r, final TreeNode object)
    {
        if (r.getVerbPreposition() == null)
        {
            return object;
        }
        // Cloned for the same reason as the verb: the preposition object is shared by every tree
        // built from the relation.
        return node(new Phrasal(Tag.PP), leaf(r.getVerbPreposition().clone()), object);
    }

    private static TreeNode noun(final Constituent c, final Number number)
    {
        // A new Noun on every call, so the number set here never touches the Constituent.
        Noun noun = new Noun(c.getHead());
        noun.setNumber(number);
        return leaf(noun);
    }

    // "a", "a and b", "a, b and c"
    private static ArrayList<TreeNode> coordinate(final List<TreeNode> parts, final String conjunction)
    {
        ArrayList<TreeNode> result = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++)
        {
            if (i > 0)
            {
                result.add(i < parts.size() - 1 ? leaf(new Punctuation(Tag.COMMA, ","))
                                                : leaf(new NodeValues(Tag.CC, conjunction)));
            }
            result.add(parts.get(i));
        }
        return result;
    }

    private static TreeNode leaf(final TreeNodeValues values)
    {
        return new TreeNode(values);
    }

    private static TreeNode node(final TreeNodeValues values, final TreeNode... children)
    {
        return node(values, Arrays.asList(children));
    }

    private static TreeNode node(final TreeNodeValues values, final List<TreeNode> children)
    {
        TreeNode node = new TreeNode(values);
        node.getChildren().addAll(children);
        return node;
    }
}
