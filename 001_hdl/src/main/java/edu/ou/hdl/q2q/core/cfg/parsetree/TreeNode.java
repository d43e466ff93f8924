package edu.ou.hdl.q2q.core.cfg.parsetree;

import java.util.ArrayList;

/**
 * A class which holds each terminal element and its hierarchical positioning.
 */
public final class TreeNode
{
    private TreeNodeValues element;
    private final ArrayList<TreeNode> children;

    // Constructor
    public TreeNode(final TreeNodeValues element)
    {
        this.element = element;
        this.children = new ArrayList<>();
    }

    public TreeNode()
    {
        this((TreeNodeValues)null);
    }

    // Deep Copy
    public TreeNode(final TreeNode that)
    {
        this.element = that.element == null ? null : that.element.clone();
        this.children = new ArrayList<>();

        // Recursively add each elements based on implicit order of 'that'
        for (TreeNode child : that.children)
        {
            this.children.add(new TreeNode(child));
        }
    }

    // Returns the current element of the tree
    public TreeNodeValues getElement()
    {
        return this.element;
    }

    // Sets the current element of the tree to the passed parameter
    public void setElement(final TreeNodeValues element)
    {
        this.element = element;
    }

    // Returns the children of the current tree node
    public ArrayList<TreeNode> getChildren()
    {
        return this.children;
    }

    // Returns number of childrens for the tree node
    public int getNumOfChildren()
    {
        return this.children.size();
    }

    // Returns the element at the specified position in this tree node
    public TreeNode getChild(final int index)
    {
        return this.children.get(index);
    }

    public void setChild(final int index, final TreeNode node)
    {
        this.children.set(index, node);
    }
}
