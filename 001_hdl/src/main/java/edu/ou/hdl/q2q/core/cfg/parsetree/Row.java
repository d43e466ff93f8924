/*
 * Holds one record of the flattened tree table: a node, its parent, their numeric ids and the
 * node's properties. ParseTree.toTable writes one row when it enters each node and, after that
 * node's children, a copy of the row made by the copying constructor with up set.
 */
package edu.ou.hdl.q2q.core.cfg.parsetree;

/**
 * A row of the tree table, describing a node and its parent.
 */
public final class Row
{
    private final TreeNode node;
    private final TreeNode parentNode;
    private final int nodeID;
    /**
     * Holds -1 on the root's row, since toTable starts with parentId -1.
     */
    private final int parentID;
    /**
     * False on the row written when a node is entered, true on the closing copy written after its
     * children.
     */
    private final boolean up;
    private final Properties properties;

    public Row(final TreeNode node, final TreeNode parentNode, final int nodeID,
               final int parentID, final boolean up, final Properties properties)
    {
        this.node = node;
        this.parentNode = parentNode;
        this.nodeID = nodeID;
        this.parentID = parentID;
        this.up = up;
        this.properties = properties;
    }

    public Row(final int nodeID, final int parentID,
               final boolean up, final Properties properties)
    {
        this(null, null, nodeID, parentID, up, properties);
    }

    public Row(final Row that, final boolean up)
    {
        this(that.node, that.parentNode, that.nodeID,
             that.parentID, up, that.properties);
    }

    public TreeNode getNode()
    {
        return this.node;
    }

    public TreeNode getParentNode()
    {
        return this.parentNode;
    }

    public int getNodeID() { return this.nodeID; }

    public int getParentID() { return this.parentID; }

    public boolean getUp()
    {
        return up;
    }

    public Properties getProperties()
    {
        return properties;
    }
}
