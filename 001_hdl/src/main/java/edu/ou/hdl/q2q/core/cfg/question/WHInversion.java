package edu.ou.hdl.q2q.core.cfg.question;

import edu.ou.hdl.q2q.core.cfg.parsetree.NodeValues;
import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTree;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;
import edu.ou.hdl.q2q.core.cfg.parsetree.TreeNode;
import edu.ou.hdl.q2q.core.cfg.parsetree.phrasal.Phrasal;

/**
 * Turns declarative clauses into questions about their subject: "movies have genre Comedy"
 * becomes "which movies have genre Comedy". The subject's determiner gives way to "which"; the
 * word order of a subject question stays as it is.
 */
public class WHInversion
{
    private final ParseTree questionTree;

    public WHInversion(final ParseTree tree)
    {
        // Works on its own ParseTree, and getQuestionTree returns that tree.
        questionTree = new ParseTree(tree);
        TreeNode root = questionTree.getRoot();
        if (root == null)
        {
            return;
        }
        if (root.getElement().getTag() == Tag.S)
        {
            questionTree.setRoot(invert(root));
            return;
        }
        // A ROOT holds several sentences
        for (int i = 0; i < root.getNumOfChildren(); i++)
        {
            // Only S children are inverted; anything else under the root stays as it is.
            if (root.getChild(i).getElement().getTag() == Tag.S)
            {
                root.setChild(i, invert(root.getChild(i)));
            }
        }
        // Recounted because each inversion changes the node count: an SBARQ, a WHNP, "which" and
        // an SQ come in, and any DT goes out.
        questionTree.setSize();
    }

    public ParseTree getQuestionTree()
    {
        return questionTree;
    }

    // (S (NP [the] noun) rest) to (SBARQ (WHNP which noun) (SQ rest))
    private static TreeNode invert(final TreeNode clause)
    {
        TreeNode wh = new TreeNode(new Phrasal(Tag.WHNP));
        wh.getChildren().add(new TreeNode(new NodeValues(Tag.WDT, "which")));
        // Child 0 is taken to be the subject NP. Everything in it but a DT moves into the WH
        // phrase, so "the movies" becomes "which movies".
        for (TreeNode child : clause.getChild(0).getChildren())
        {
            if (child.getElement().getTag() != Tag.DT)
            {
                wh.getChildren().add(child);
            }
        }
        TreeNode sq = new TreeNode(new Phrasal(Tag.SQ));
        // Everything after the subject becomes the SQ, in the same order, since a subject question
        // needs no inversion.
        sq.getChildren().addAll(clause.getChildren().subList(1, clause.getNumOfChildren()));
        TreeNode question = new TreeNode(new Phrasal(Tag.SBARQ));
        question.getChildren().add(wh);
        question.getChildren().add(sq);
        return question;
    }
}
