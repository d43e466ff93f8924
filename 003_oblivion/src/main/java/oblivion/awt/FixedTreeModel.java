/*
 * Tree model holding only a root that is always a leaf: it reports no children, gives index -1 for
 * any child, and ignores listeners and edits, so a tree shows a single fixed node.
 */
package oblivion.awt;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class FixedTreeModel implements TreeModel
{
	/**
	 * Shared constants showing an empty or a "None" label as the lone node.
	 */
	public static final FixedTreeModel BLANK = new FixedTreeModel("");
	public static final FixedTreeModel NONE = new FixedTreeModel("None");

	private final Object root;

	public FixedTreeModel(final Object root)
	{
		this.root = root;
	}

	public void addTreeModelListener(final TreeModelListener l)
	{
	}

	public void removeTreeModelListener(final TreeModelListener l)
	{
	}

	public Object getRoot()
	{
		return root;
	}

	public int getChildCount(final Object parent)
	{
		return 0;
	}

	public Object getChild(final Object parent, final int index)
	{
		return null;
	}

	public int getIndexOfChild(final Object parent, final Object child)
	{
		return -1;
	}

	public boolean isLeaf(final Object node)
	{
		return true;
	}

	public void valueForPathChanged(final TreePath path, final Object value)
	{
	}
}
