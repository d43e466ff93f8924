/*
 * Builds parse trees from bracketed strings with ParseTreeConstructor and checks how they render
 * as plain words, brackets, HTML and a row table. The tests also cover sibling lookup under nested
 * phrases, removal of matching leaves and of empty phrases, and copying a tree that contains a
 * node without an element.
 */
package edu.ou.hdl.q2q;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTree;
import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTreeConstructor;
import edu.ou.hdl.q2q.core.cfg.parsetree.Row;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;
import edu.ou.hdl.q2q.core.cfg.parsetree.TreeNode;
import edu.ou.hdl.q2q.core.cfg.parsetree.TreeTable;
import org.junit.jupiter.api.Test;

class ParseTreeTest
{
    @Test
    void bracketedTreeGivesWordsHtmlAndRows()
    {
        // The input has a ROOT level, but the expected bracket string starts at SBARQ.
        ParseTree tree = new ParseTreeConstructor(
                "(ROOT (SBARQ (WHNP (WP what)) (SQ (VBP are) (NP (DT the) (NNS movies)))))").getTree();
        assertEquals("what are the movies", tree.toString());
        assertEquals("(SBARQ (WHNP (WP what)) (SQ (VBP are) (NP (DT the) (NNS movies))))", tree.toParentheses());

        // Adds a <b> tag to the first NP node. The HTML then wraps that phrase's words, and
        // whitespace is collapsed before comparing.
        tree.getNode(Tag.NP).getElement().addHTMLTag("<b>");
        assertEquals("what are <b> the movies</b>", tree.toHTMLTag().replaceAll("\\s+", " ").trim());

        // Eight nodes lie from SBARQ down, and the table has 16 rows. The last row is an up row
        // for the first row's node, so the table ends by leaving the top node. A maximum record ID
        // of 7 fits IDs 0 to 7.
        TreeTable table = tree.toTable();
        assertEquals(16, table.getRows().size());
        assertEquals(7, table.getMaxRecordId());
        Row first = table.getRows().get(0);
        Row last = table.getRows().get(15);
        assertEquals(Tag.SBARQ, first.getNode().getElement().getTag());
        assertEquals(-1, first.getParentID());
        assertTrue(last.getUp() && last.getNode() == first.getNode());
    }

    @Test
    void doubledSpacesMultiWordLeavesAndSiblings()
    {
        // Doubled spaces between brackets are tolerated, and "New York" stays one leaf with two
        // words.
        ParseTree tree = new ParseTreeConstructor(
                "(S (NP  (NP (NNP New York)) (PP (IN of) (NP (NN genre)))) (VP (VBZ is)  (ADJP (JJ new))))").getTree();
        assertEquals("New York of genre is new", tree.toString());

        // The sibling is looked up under the node's own parent, not under the first NP's parent
        TreeNode inner = tree.getRoot().getChild(0).getChild(1).getChild(1);
        // The path root S, child 0 (outer NP), child 1 (PP), child 1 reaches NP (NN genre). Its IN
        // sibling is "IN of" inside the same PP.
        assertEquals("IN of", tree.getSibling(inner, Tag.IN).getElement().tagToString());
    }

    @Test
    void removalsReachEveryMatchingSibling()
    {
        // The first match empties and prunes its parent; the later matches are its parent's siblings
        ParseTree tree = new ParseTreeConstructor("(S (NP (NN x)) (VP (VBZ is)) (NN y) (NN z))").getTree();
        // Removes the NN leaves x, y and z; the NP that held x is pruned too, because it is left
        // empty.
        tree.removeall(Tag.NN);
        assertEquals("(S (VP (VBZ is)))", tree.toParentheses());

        tree = new ParseTreeConstructor("(S (NP (NN a)) (NP (NN b)) (VP (VBZ is)))").getTree();
        // Empties both NPs by hand so that removePhrasalWithNoChild has two childless phrases to
        // prune.
        tree.getRoot().getChild(0).getChildren().clear();
        tree.getRoot().getChild(1).getChildren().clear();
        tree.removePhrasalWithNoChild();
        assertEquals("(S (VP (VBZ is)))", tree.toParentheses());

        // A node without an element copies as one
        tree.insert(tree.getRoot(), new TreeNode());
        // The inserted node is the root's second child; the copy made by the ParseTree constructor
        // keeps it, with a null element.
        assertNull(new ParseTree(tree).getRoot().getChild(1).getElement());
    }
}
