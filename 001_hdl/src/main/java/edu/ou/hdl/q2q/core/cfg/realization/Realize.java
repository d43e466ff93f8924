package edu.ou.hdl.q2q.core.cfg.realization;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTree;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;
import edu.ou.hdl.q2q.core.cfg.parsetree.TreeNode;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Punctuation;

import java.util.List;

/**
 * Finishes the sentences of a tree: each sentence (the root, or each child of a ROOT that holds
 * several) starts with a capital and ends with its punctuation. Word forms already agree, as
 * the nouns and auxiliaries inflect themselves. The given tree is left unchanged.
 */
public class Realize
{
    private final ParseTree realizedTree;

    // A statement
    public Realize(final ParseTree tree)
    {
        this(tree, SentenceType.DECLARATIVE);
    }

    public Realize(final ParseTree tree, final SentenceType type)
    {
        // The tree is copied, so the caller's tree keeps its lower-case first word and gets no
        // punctuation node.
        realizedTree = new ParseTree(tree);
        TreeNode root = realizedTree.getRoot();
        if (root == null || type == SentenceType.INCOMPLETE)
        {
            return;
        }
        for (TreeNode sentence : root.getElement().getTag() == Tag.ROOT ? root.getChildren() : List.of(root))
        {
            TreeNode first = sentence;
            // A sentence's first word is its leftmost leaf, reached by always following child 0.
            while (first.getNumOfChildren() > 0)
            {
                first = first.getChild(0);
            }
            String word = first.getElement().toString();
            // An empty word is left as it is, since charAt(0) would throw on it.
            if (!word.isEmpty())
            {
                ((NodeValues)first.getElement()).setWord(Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
            sentence.getChildren().add(new TreeNode(
                    new Punctuation(Tag.PERIOD, type == SentenceType.INTERROGATIVE ? "?" : ".")));
        }
        // Size is recounted because each sentence gained one punctuation leaf.
        realizedTree.setSize();
    }

    public ParseTree getRealizedTree()
    {
        return realizedTree;
    }
}
