package edu.ou.hdl.q2q.core.cfg.parsetree;

import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Punctuation;
import edu.ou.hdl.q2q.core.cfg.parsetree.phrasal.Modifier;
import edu.ou.hdl.q2q.core.cfg.parsetree.phrasal.Phrasal;

import java.util.ArrayList;
import java.util.Stack;

/**
 * A class for ParseTree data structure.
 */
public class ParseTree
{
    private TreeNode root;
    private int size;

    // Constructor for a ParseTree class
    public ParseTree(final TreeNode root)
    {
        // Copies the whole given tree, so later edits here never reach the caller's nodes; a null
        // root leaves this tree empty with size 0.
        deepCopyConstructor(root);
        // Size is counted from the copy, not passed in, so it always matches the node count.
        this.size = getSize(this.root);
    }

    // Constructor for a ParseTree class
    public ParseTree()
    {
        this.root = null;
        this.size = 0;
    }

    // Copy constructor
    public ParseTree(final ParseTree that)
    {
        deepCopyConstructor(that.root);
        this.size = getSize(root);
    }

    // Returns the root of the tree
    public TreeNode getRoot()
    {
        return root;
    }

    // Set the root of tree
    public void setRoot(final TreeNode root)
    {
        this.root = root;
        this.size = getSize(root); // Need to recalculate size after setting the root
    }

    // Returns the size of the tree
    public int getSize()
    {
        return size;
    }

    // Returns the size of the tree from the current root
    public int getSize(final TreeNode root)
    {
        if (root == null)
        {
            return 0;
        }

        int size = 1; // root is included
        Stack<TreeNode> stack = new Stack<TreeNode>();
        stack.push(root);
        while (!stack.isEmpty())
        {
            TreeNode currentNode = stack.pop();
            // Every child adds one, so the root is counted once up front and each other node once
            // when its parent is popped.
            for (TreeNode child: currentNode.getChildren())
            {
                size++;
                stack.push(child);
            }
        }
        return size;
    }

    /**
     * Only creates a root; on a non-empty tree it prints an error, returns null and leaves the
     * tree and size unchanged.
     */
    public TreeNode insert(final TreeNodeValues o)
    {
        // If the root of the current tree is null, this is an empty tree
        // Add the root of the tree
        if (root == null)
        {
            root = new TreeNode(o);
            size++;
        }
        else // The current tree root is not null
             // a root can only be added when the tree is empty
        {
            System.err.println("Error: need to specify the parent to expand");
            return null;
        }
        return root;
    }

    // Add a new node holding the value under the parent
    public TreeNode insert(final TreeNode parent, final TreeNodeValues o)
    {
        TreeNode current = null;
        // A null parent or an empty tree replaces the root, dropping any existing tree, while size
        // still goes up by one.
        if (root != null && parent != null)
        {
            parent.getChildren().add(new TreeNode(o));
            // The new node was appended, so it is the last child.
            current = parent.getChild(parent.getNumOfChildren() - 1);
        }
        else
        {
            root = new TreeNode(o);
            current = root;
        }
        size++;
        return current;
    }

    // Attach a sub-tree to the current tree
    public TreeNode insert(final TreeNode parent, final TreeNode subtreeRoot)
    {
        if (root != null && parent != null)
        {
            parent.getChildren().add(subtreeRoot);
        }
        else
        {
            root = subtreeRoot;
        }
        // Counts the subtree as one node whatever its real size, so size can fall behind until
        // setSize or setRoot is called.
        size++;
        return subtreeRoot;
    }

    public TreeNode insert(final int index, final TreeNode parent, final TreeNodeValues o)
    {
        TreeNode current = null;
        if (root != null && parent != null)
        {
            // Shifts later children right; an index outside 0 to the child count throws
            // IndexOutOfBoundsException from the list.
            parent.getChildren().add(index, new TreeNode(o));
            current = parent.getChild(index);
        }
        else
        {
            root = new TreeNode(o);
            current = root;
        }
        size++;
        return current;
    }

    // Insert a sub-tree to the tree at index
    // return the root of the sub-tree
    public TreeNode insert(final int index, final TreeNode parent, final TreeNode subtreeRoot)
    {
        if (root != null && parent != null)
        {
            parent.getChildren().add(index, subtreeRoot);
        }
        else
        {
            root = subtreeRoot;
        }
        size++;
        return subtreeRoot;
    }

    // Remove a node by the value and replace it with a node that contains the new value
    // (replace a subtree with a new subtree that only contains the new value)
    public boolean replace(final String s, final TreeNode newSubTree)
    {
        TreeNode targetParentNode = getParent(s);
        if (targetParentNode == null)
        {
            return false;
        }

        ArrayList<TreeNode> children = targetParentNode.getChildren();
        for (int i = 0; i < children.size(); i++)
        {
            if (children.get(i).getElement().toString().equalsIgnoreCase(s))
            {
                // Replaces every matching child of that one parent, not only the first.
                targetParentNode.setChild(i, newSubTree);
            }
        }
        setSize();
        return true;
    }

    // Get the tree node of the tree by its tag,
    // return null if the tree node does not exist or the tree is empty
    // return the first matched tree node
    public TreeNode getNode(final Tag t)
    {
        return getNode(root, t);
    }

    // Recursively get the first subtree whose root matches the tag
    private TreeNode getNode(final TreeNode root, final Tag t)
    {
        TreeNode correctNode = null;
        // Empty tree
        if (root == null)
        {
            return null;
        }
        // Not the correct node
        if (!root.getElement().getTag().equals(t))
        {
            for (int i = 0; i < root.getNumOfChildren(); i++)
            {
                correctNode = getNode(root.getChildren().get(i), t);
                if (correctNode != null)
                {
                    return correctNode;
                }
            }
            return correctNode;
        }
        else
        {
            correctNode = root;
        }

        return correctNode;
    }

    // Get the leaf node that contains the target string
    // return null if the tree node does not exist or it is empty
    // assumed there is only one leaf node that contains the terminal string
    public TreeNode getNode(final String s)
    {
        return getNode(root, s);
    }

    // Recursively find out the correct leaf node
    // return null if the terminal string is a non-leaf
    private TreeNode getNode(final TreeNode root, final String s)
    {
        TreeNode correctNode = null;
        // Empty tree
        if (root == null)
        {
            return null;
        }
        // root is inner node
        if (root.getChildren().size() != 0)
        {
            for (int i = 0; i < root.getNumOfChildren(); i++)
            {
                correctNode = getNode(root.getChildren().get(i), s);
                if (correctNode != null)
                {
                    return correctNode;
                }
            }
            return correctNode;
        }
        // Found the correct leaf node
        else
        {
            if (s.equals(root.getElement().toString()))
            {
                correctNode = root;
            }
        }
        return correctNode;
    }

    // Get all occurrences of the leaf node that contains the target string
    public ArrayList<TreeNode> getNodes(final String s)
    {
        ArrayList<TreeNode> correctNodes = new ArrayList<>();
        return getNodes(root, correctNodes, s);
    }

    /**
     * Collects matching leaves in preorder; root must not be null, so calling this on an empty
     * tree throws NullPointerException.
     */
    private ArrayList<TreeNode> getNodes(final TreeNode root,
                                         ArrayList<TreeNode> correctNodes, final String s)
    {
        if (root.getChildren().size() == 0)
        {
            if (s.equals(root.getElement().toString()))
            {
                correctNodes.add(root);
            }
        }
        for (int i = 0; i < root.getNumOfChildren(); i++)
        {
            getNodes(root.getChildren().get(i), correctNodes, s);
        }
        return correctNodes;
    }

    // Get all nodes whose tag matches the target tag
    public ArrayList<TreeNode> getNodes(final Tag t)
    {
        ArrayList<TreeNode> correctNodes = new ArrayList<>();
        return getNodes(root, correctNodes, t);
    }

    /**
     * Matching nodes are still descended, so nested nodes with the same tag are all collected,
     * parents before children; an empty tree throws.
     */
    private ArrayList<TreeNode> getNodes(final TreeNode root,
                                         ArrayList<TreeNode> correctNodes, final Tag t)
    {
        if (root.getElement().getTag().equals(t))
        {
            correctNodes.add(root);
        }
        for (int i = 0; i < root.getNumOfChildren(); i++)
        {
            getNodes(root.getChildren().get(i), correctNodes, t);
        }
        return correctNodes;
    }

    // Print the tree in preorder
    public void preorder()
    {
        preorder(root, 0);
    }

    /**
     * Each level is indented by two more spaces than its parent.
     */
    public void preorder(final TreeNode root, int space)
    {
        if (root == null)
        {
            return;
        }

        space(space);
        System.out.print("|--> " + root.getElement().tagToString() + "\n");
        space++;

        // DFS main algorithm
        for (int i = 0; i < root.getChildren().size(); i++)
        {
            preorder(root.getChildren().get(i), space);
        }
    }

    /**
     * Prints the indent as well as returning it; the returned string has one space per level,
     * unlike the two printed.
     */
    private String space(final int space)
    {
        String s = "";
        for (int i = 0; i < space; i++)
        {
            s = s + " ";
            System.out.print("  ");
        }
        return s;
    }

    // Remove the first node whose tree node value matches the tag
    // Return the first removed node, return null if no node is removed
    // Doing a DFS to find the matched node
    public TreeNode remove(final Tag t)
    {
        Stack<TreeNode> stack = new Stack<TreeNode>();
        return remove(stack, root, t);
    }

    /**
     * The stack holds the path from the root to the current node's parent, so stack.peek() is the
     * parent of a match.
     */
    private TreeNode remove(Stack<TreeNode> stack,
                            final TreeNode root, final Tag t)
    {
        TreeNode correctNode = null;
        // Empty tree
        if (size == 0)
        {
            return null;
        }
        // Not the correct node
        if (!root.getElement().getTag().equals(t))
        {
            stack.push(root);
            for (int i = 0; i < root.getNumOfChildren(); i++)
            {
                correctNode = remove(stack, root.getChildren().get(i), t);
                if (correctNode != null)
                {
                    break;
                }
            }
            // Pops this node's own entry on the way back up so the stack again ends at the
            // caller's node.
            if (!stack.isEmpty())
            {
                stack.pop();
            }
            return correctNode;
        }
        // Found the correct node
        else
        {
            correctNode = root;
            // The tree has more than one node
            if (!stack.isEmpty())
            {
                // Remove the correct the node from the tree
                stack.peek().getChildren().remove(correctNode);

                // Remove the ancestors that are left without children
                while (stack.peek().getChildren().size() == 0)
                {
                    TreeNode node = stack.pop();
                    if (stack.isEmpty())
                    {
                        break;
                    }
                    stack.peek().getChildren().remove(node);
                }
                // Recounted because the removed subtree and pruned ancestors may be many nodes.
                size = getSize(this.root);
                return correctNode;
            }
            // Only one node in the tree
            else
            {
                // Removing the root clears the whole tree.
                root.getChildren().clear(); // remove links to all its children
                this.root = null;
                this.size = 0;
            }
        }
        return correctNode;
    }

    // Remove all occurrences of the tree node whose values match the tag
    // Doing a DFS to remove a node and its sub-tree
    public void removeall(final Tag t)
    {
        Stack<TreeNode> stack = new Stack<TreeNode>();
        removeall(stack, root, t);
    }

    /**
     * The loop goes over a copy of the children, as the recursion may remove some of them.
     */
    private void removeall(Stack<TreeNode> stack,
                           final TreeNode root, final Tag t)
    {
        // Empty tree
        if (size == 0)
        {
            return;
        }

        // If the current node matches the tag
        if (root.getElement().getTag().equals(t))
        {
            // The tree has more than one node
            if (!stack.isEmpty())
            {
                // Remove the current node from the tree
                stack.peek().getChildren().remove(root);
                // Remove its ancestors if they have no children left
                while (stack.peek().getChildren().size() == 0)
                {
                    TreeNode node = stack.pop();
                    if (stack.isEmpty())
                    {
                        break;
                    }
                    stack.peek().getChildren().remove(node);
                }
                // Recalculate the size of the tree
                size = getSize(this.root);
                // A removed node's subtree is not searched further.
                return;
            }
            // Only one node in the tree
            else
            {
                root.getChildren().clear();
                this.root = null;
                this.size = 0;
            }
        }
        // Not the correct node
        else
        {
            stack.push(root);
            for (TreeNode child : new ArrayList<>(root.getChildren()))
            {
                removeall(stack, child, t);
            }
            // Pruning may have popped this node's entry already
            if (!stack.isEmpty() && stack.peek() == root)
            {
                stack.pop();
            }
        }
    }

    // Remove the first leaf node that contains the matched string
    // The string must be a leaf
    // Return the removed node
    public TreeNode remove(final String s)
    {
        Stack<TreeNode> stack = new Stack<TreeNode>();
        return remove(stack, root, s);
    }

    /**
     * Leaves are compared with case ignored, unlike getNode(String), which matches case exactly.
     */
    private TreeNode remove(Stack<TreeNode> stack,
                            final TreeNode root, final String s)
    {
        TreeNode correctNode = null;
        // Empty tree
        if (size == 0)
        {
            return null;
        }
        // Not a leaf
        if (root.getChildren().size() != 0)
        {
            stack.push(root);
            for (int i = 0; i < root.getChildren().size(); i++)
            {
                correctNode = remove(stack, root.getChildren().get(i), s);
                if (correctNode != null)
                {
                    break;
                }
            }
            if (!stack.isEmpty())
            {
                stack.pop();
            }
            return correctNode;
        }
        // Found the correct node
        else
        {
            if (root.getElement().toString().equalsIgnoreCase(s))
            {
                correctNode = root;
                // Tree is with more than one node
                if (!stack.isEmpty())
                {
                    // Remove the correct the node from the tree
                    stack.peek().getChildren().remove(correctNode);

                    // Remove the ancestors that are left without children
                    while (stack.peek().getChildren().size() == 0)
                    {
                        TreeNode node = stack.pop();
                        if (stack.isEmpty())
                        {
                            break;
                        }
                        stack.peek().getChildren().remove(node);
                    }
                    size = getSize(this.root);

                    return correctNode;
                }
                // The first and only node
                else
                {
                    // Only reached when the root itself is a matching leaf, which empties the
                    // tree.
                    root.getChildren().clear();
                    this.root = null;
                    this.size = 0;
                }
            }
        }
        return correctNode;
    }

    // Deep copy constructor for tree
    private void deepCopyConstructor(final TreeNode oldRoot)
    {
        if (oldRoot == null)
        {
            return;
        }
        // Builds a deep copy; insert with a null parent then sets it as root and leaves size at 1,
        // which the constructors then overwrite with a full count.
        root = new TreeNode(oldRoot);
        insert(null, root);
    }

    // Get the sibling node of the queriedNode by its tag name,
    // return null if not found
    public TreeNode getSibling(final TreeNode n, final Tag t)
    {
        if (n == null)
        {
            return null;
        }
        TreeNode parent = getParent(root, n);
        return getChild(parent, t);
    }

    // Find the parent of the node itself, null if it is the root or not in the tree
    private TreeNode getParent(final TreeNode currentNode, final TreeNode n)
    {
        if (currentNode == null)
        {
            return null;
        }
        for (TreeNode child : currentNode.getChildren())
        {
            TreeNode parent = child == n ? currentNode : getParent(child, n);
            if (parent != null)
            {
                return parent;
            }
        }
        return null;
    }

    // get the child of the parent by the tag name, return null if not found
    public TreeNode getChild(final TreeNode parent, final Tag t)
    {
        if (parent == null)
        {
            return null;
        }

        for (int i = 0; i < parent.getChildren().size(); i++)
        {
            if (parent.getChildren().get(i).getElement().getTag().equals(t))
            {
                return parent.getChildren().get(i);
            }
        }

        return null;
    }

    // get the index of the child of the parent by the tag name, return -1 if not found
    public int getChildIndex(final TreeNode parent, final Tag t)
    {
        if (parent == null)
        {
            return -1;
        }

        for (int i = 0; i < parent.getChildren().size(); i++)
        {
            if (parent.getChildren().get(i).getElement().getTag().equals(t))
            {
                return i;
            }
        }

        return -1;
    }

    // Get the first parent of the queriedNode by its tag name,
    // return null if not found
    public TreeNode getParent(final Tag t)
    {
        return getParent(null, root, t);
    }

    /**
     * Parent is null for the root, so a match at the root returns null, the same as no match.
     */
    private TreeNode getParent(TreeNode parent, final TreeNode currentNode, final Tag t)
    {
        TreeNode correctparent = null;
        // Empty tree
        if (currentNode == null)
        {
            return null;
        }
        // Not the correct node
        if (!currentNode.getElement().getTag().equals(t))
        {
            parent = currentNode;
            for (int i = 0; i < currentNode.getNumOfChildren(); i++)
            {
                correctparent = getParent(parent, currentNode.getChildren().get(i), t);
                if (correctparent != null)
                {
                    return correctparent;
                }
            }
            return correctparent;
        }
        // Found the correct node
        // Get the parent node
        else
        {
            correctparent = parent;
        }
        return correctparent;
    }

    // Get all parents of the node by its tag name
    public ArrayList<TreeNode> getParents(final Tag t)
    {
        ArrayList<TreeNode> correctParents = new ArrayList<>();
        return getParents(null, root, correctParents, t);
    }

    /**
     * Matches below a matching node are not searched; a root match adds a null entry to the list.
     */
    private ArrayList<TreeNode> getParents(TreeNode parent, final TreeNode currentNode,
                                           ArrayList<TreeNode> correctParents, final Tag t)
    {
        // Empty tree
        if (currentNode == null)
        {
            return null;
        }

        // Found the correct node
        if (currentNode.getElement().getTag().equals(t))
        {
            correctParents.add(parent);
        }
        // Not the correct node
        else
        {
            parent = currentNode;
            for (int i = 0; i < currentNode.getNumOfChildren(); i++)
            {
                getParents(parent, currentNode.getChildren().get(i), correctParents, t);
            }
        }
        return correctParents;
    }

    // Get the first parent of a leaf node that contains the target string
    public TreeNode getParent(final String s)
    {
        return getParent(null, root, s);
    }

    private TreeNode getParent(TreeNode parent, final TreeNode currentNode, final String s)
    {
        TreeNode correctparent = null;
        // Empty tree
        if (currentNode == null)
        {
            return null;
        }

        // Current node is not a leaf
        if (currentNode.getChildren().size() != 0)
        {
            parent = currentNode;
            for (int i = 0; i < currentNode.getNumOfChildren(); i++)
            {
                correctparent = getParent(parent, currentNode.getChildren().get(i), s);
                if (correctparent != null)
                {
                    return correctparent;
                }
            }
            return correctparent;
        }
        // Found the leaf
        else
        {
            if (currentNode.getElement().toString().equals(s))
            {
                correctparent = parent;
            }
        }
        return correctparent;
    }

    // Get all parents of the leaf node that contains the target string
    public ArrayList<TreeNode> getParents(final String s)
    {
        ArrayList<TreeNode> correctParents = new ArrayList<>();
        return getParents(null, root, correctParents, s);
    }

    /**
     * currentNode must not be null, so an empty tree throws NullPointerException.
     */
    private ArrayList<TreeNode> getParents(TreeNode parent, final TreeNode currentNode,
                                           ArrayList<TreeNode> correctParents, final String s)
    {
        // Current node is a leaf
        if (currentNode.getChildren().size() == 0)
        {
            // Found the leaf
            if (currentNode.getElement().toString().equals(s))
            {
                correctParents.add(parent);
            }
        }
        else
        {
            parent = currentNode;
            for (int i = 0; i < currentNode.getNumOfChildren(); i++)
            {
                getParents(parent, currentNode.getChildren().get(i), correctParents, s);
            }

        }
        return correctParents;
    }

    // Climb down the tree with DFS traversal to reset the size
    public void setSize()
    {
        // Empty tree
        if (root == null)
        {
            size = 0;
            return;
        }
        size = 1; // Root is included
        Stack<TreeNode> stack = new Stack<TreeNode>();
        stack.push(root);
        while (!stack.isEmpty())
        {
            TreeNode currentNode = stack.pop();
            for (TreeNode child: currentNode.getChildren())
            {
                size++;
                stack.push(child);
            }
        }
    }

    // Return the word to the left of the leaf in the phrase, null if there is none
    public String getLeftLeafHead(final TreeNode currentLeaf)
    {
        String currentLeafHead = currentLeaf.getElement().toString();
        String phrase = this.toString();
        // An empty tree gives a null phrase here and throws NullPointerException.
        String[] phrases = phrase.split("\\s");
        for (int i = 0; i < phrases.length; i++)
        {
            if (phrases[i].equalsIgnoreCase(currentLeafHead))
            {
                if (i > 0)
                {
                    return phrases[i - 1];
                }
                else
                {
                    return null;
                }
            }
        }
        return null;
    }

    // Return the word to the right of the leaf in the phrase, null if there is none
    public String getRightLeafHead(final TreeNode currentLeaf)
    {
        String currentLeafHead = currentLeaf.getElement().toString();
        String phrase = this.toString();
        String[] phrases = phrase.split("\\s");
        for (int i = 0; i < phrases.length; i++)
        {
            if (phrases[i].equalsIgnoreCase(currentLeafHead))
            {
                if (i < phrases.length - 1)
                {
                    return phrases[i + 1];
                }
                else
                {
                    return null;
                }
            }
        }
        return null;
    }

    // remove all Phrasal nodes without children
    public void removePhrasalWithNoChild()
    {
        Stack<TreeNode> stack = new Stack<TreeNode>();
        removePhrasalWithNoChild(stack, root);
    }

    /**
     * The loop goes over a copy of the children, as the recursion may remove some of them.
     */
    private void removePhrasalWithNoChild(Stack<TreeNode> stack, final TreeNode root)
    {
        TreeNode targetNode = null;
        if (size == 0)
        {
            return;
        }
        if ((root.getElement() instanceof Phrasal) && (root.getChildren().size() == 0))
        {
            targetNode = root;
            if (!stack.isEmpty())
            {
                stack.peek().getChildren().remove(targetNode);
                size = getSize(this.root);
            }
            else
            {
                this.root = null;
                this.size = 0;
            }
        }
        else
        {
            stack.push(root);
            for (TreeNode child : new ArrayList<>(root.getChildren()))
            {
                removePhrasalWithNoChild(stack, child);
            }
            if (!stack.isEmpty())
            {
                // After the children are handled, a Phrasal parent that has become empty is
                // removed too, so emptiness spreads upward.
                if ((stack.peek().getElement() instanceof Phrasal) && (stack.peek().getChildren().size() == 0))
                {
                    targetNode = stack.peek();
                    stack.pop();
                    if (!stack.isEmpty())
                    {
                        stack.peek().getChildren().remove(targetNode);
                        size = getSize(this.root);
                    }
                    else
                    {
                        this.root = null;
                        this.size = 0;
                    }
                }
                else
                {
                    stack.pop();
                }
            }
        }
    }

    // Generate a phrase without tags
    public String toString()
    {
        return toString("", root);
    }

    /**
     * Only leaf text is emitted, in left-to-right order; returns null when size is 0.
     */
    private String toString(String result, TreeNode root)
    {
        if (size == 0)
        {
            return null;
        }
        String space = " ";
        // No space before the first word or before punctuation, so "Hello" followed by "," yields
        // "Hello,".
        if ((result.equals("")) || (root.getElement() instanceof Punctuation))
        {
            space = "";
        }
        // Display the head of the leaf
        if (root.getChildren().size() == 0)
        {
            result = result + space + root.getElement().toString();
        }

        for (int i = 0; i < root.getChildren().size(); i++)
        {
            result = toString(result, root.getChildren().get(i));
        }

        return result;
    }

    // Generate a phrase with parentheses tags
    public String toParentheses()
    {
        return toParentheses("", root);
    }

    /**
     * A leaf gives "(TAG)" and an inner node gives "(TAG child child)".
     */
    private String toParentheses(String result, TreeNode root)
    {
        // Empty tree
        if (root == null)
        {
            return null;
        }
        result = result + "(" + root.getElement().tagToString();

        if (root.getChildren().size() != 0)
        {
            for (int i = 0; i < root.getChildren().size(); i++)
            {
                result = result + " ";
                result =  toParentheses(result, root.getChildren().get(i));
            }
            result = result + ")";
        }
        else
        {
            result = result + ")";
        }

        return result;
    }

    // Generate a phrase with HTML tags
    public String toHTMLTag()
    {
        String result = "";
        Stack<TreeNode> stack = new Stack<TreeNode>();
        return toHTMLTag(result, stack, root);
    }

    /**
     * The stack mirrors the recursion, so after the children are done stack.peek() is this node,
     * and its closing tag follows all of its children.
     */
    private String toHTMLTag(String result, Stack<TreeNode> stack, TreeNode root)
    {
        if (size == 0)
        {
            return null;
        }
        stack.push(root);
        String space = " ";
        // Add a leading curly bracket for each changed token for user to choose
        if (root.getElement() instanceof Modifier)
        {
            // Modifier nodes are wrapped as " {" opening and " }" closing around their whole
            // subtree.
            space = " {";
        }
        result += space + root.getElement().getHTMLTag();
        for (int i = 0; i < root.getChildren().size(); i++)
        {
            result = toHTMLTag(result, stack, root.getChildren().get(i));
        }
        if (!stack.isEmpty())
        {
            // Add a trailing curly bracket for each changed token for user to choose
            if (stack.peek().getElement() instanceof Modifier)
            {
                result += " }";
            }
            result += stack.peek().getElement().closingTag();
            stack.pop();
        }
        return result;
    }

    public TreeTable toTable()
    {
        TreeTable table = new TreeTable();
        Stack<Row> stack = new Stack<Row>();
        return toTable(root, null, stack, -1, table);
    }

    /**
     * Emits one row per node in preorder, then a closing row once its subtree is done, so the
     * table records depth-first enter and leave events.
     */
    private TreeTable toTable(final TreeNode root, final TreeNode parent, Stack<Row> stack, int parentId,
            TreeTable table)
    {
        // Empty tree
        if (root == null)
        {
            return null;
        }
        // Ids are one more than the current highest id, so the root gets 0 and its first child 1.
        int nodeId = 0;
        if (table.getRows().size() != 0)
        {
            nodeId = table.getMaxRecordId() + 1;
        }
        Row record = new Row(root, parent, nodeId, parentId, false, root.getElement().getProperties());
        table.addRow(record);
        stack.push(record);

        for (int i = 0; i < root.getChildren().size(); i++)
        {
            table = toTable(root.getChildren().get(i), root, stack, nodeId, table);
        }
        if (!stack.isEmpty())
        {
            // The closing row copies the node's entry row with up set to true, so both share the
            // same id.
            table.addRow(new Row(stack.peek(), true));
            stack.pop();
        }
        return table;
    }
}
