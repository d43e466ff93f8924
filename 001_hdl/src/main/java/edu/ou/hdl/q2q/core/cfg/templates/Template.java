package edu.ou.hdl.q2q.core.cfg.templates;

import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTree;

import java.util.ArrayList;

/**
 * A sentence tree with slots: the leaves $1, $2, … stand for the trees that fill it out, in
 * order.
 */
public class Template
{
    private final ParseTree template_tree;

    public Template(final ParseTree template_tree)
    {
        this.template_tree = template_tree;
    }

    // A copy to fill out, leaving the original's slots open
    public Template(final Template that)
    {
        this.template_tree = new ParseTree(that.template_tree);
    }

    /**
     * Tree i fills slot $(i+1). Slots past the list stay open. This template's own tree changes,
     * so fill a copy to reuse the template.
     */
    public void filloutTemplate(final ArrayList<ParseTree> trees)
    {
        for (int i = 0; i < trees.size(); i++)
        {
            template_tree.replace("$" + (i + 1), trees.get(i).getRoot());
        }
        // Recounted because the filled slots are now whole subtrees.
        template_tree.setSize();
    }

    public ParseTree getTemplate_tree()
    {
        return template_tree;
    }
}
