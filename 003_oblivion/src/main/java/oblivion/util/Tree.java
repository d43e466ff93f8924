package oblivion.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A Tree (aka Binary Search Tree, or Red-Black Tree) is an ordered Map ADT in which the elements are kept sorted by key.
 * Null keys are not allowed, but null values are allowed.  A Tree is not synchronized, so if it is to be accessed over multiple
 * processors or threads, it must be explicitly synchronized externally.
 *
 * Most operations are of complexity O(log(n)), where n is the Tree's size.
 */
public final class Tree implements Cloneable {
	/**
	 * The red node color.
	 */
	private static final int  RED   = 1;

	/**
	 * The black node color.
	 */
	private static final int  BLACK = 2;

	/**
	 * This Tree's inactive node; each Tree has its own, since removal sets its parent.
	 */
	private final Node NONE  = new Node();

	/**
	 * All Trees have a `head' node whose key, value are always `null', parent is the root node, and left and right are
	 * always set to left-most and right-most valid nodes.
	 */
	private final Node head;

	/**
	 * The current Tree's size.
	 */
	private int             size;

	/**
	 * The Tree's Comparator.
	 */
	private final Comparator  comparator;

	/**
	 * A constructor with an optional Comparator.
	 *
	 * @param comparator The Tree's Comparator.
	 */
	public Tree(final Comparator comparator) {
		this.comparator = comparator;
		// Head is red so decrement can tell it apart from the black root, whose parent is also
		// head.
		head            = new Node(RED);
		clear();
	}

	/**
	 * A constructor with no mandatory fields.
	 */
	public Tree() {
		this(Comparator.HASH);
	}

	/**
	 * A constructor with a mandatory `that' from which to copy the data.
	 *
	 * @param that The source from which to copy the data.
	 */
	public Tree(final Tree that) {
		comparator   = that.comparator;
		head         = new Node(RED);
		// The copy is hung off the new head; leftmost and rightmost are recomputed since the old
		// pointers refer to the source's nodes.
		head.parent  = copy(that.head.parent, head, that.NONE);
		head.left    = minimum(head.parent);
		head.right   = maximum(head.parent);
		size         = that .size;
	}

	public Comparator getComparator() {
		return comparator;
	}

	/**
	 * Retrieves the current size of the Tree.
	 *
	 * @return The size of the Tree.
	 */
	public int size() {
		return size;
	}

	/**
	 * Checks whether the Tree is empty.
	 *
	 * @return `true' if the map is empty, otherwise `false'.
	 */
	public boolean isEmpty() {
		return size == 0;
	}

	/**
	 * Empties the current Tree, by setting the node-tree to be composed of `NONE' and setting the `head' to point to itself.
	 */
	public void clear() {
		// An empty tree has head as both leftmost and rightmost, so enumerations begin at head and
		// stop at once.
		head.parent = NONE;
		head.right  =
		head.left   = head;
		size        = 0;
	}

	/**
	 * Creates an enumeration of this object's keys (null excluded).
	 *
	 * @return An Enumeration iterating over the keys of this Tree.
	 */
	public Enumeration keys() {
		return new Elements(true);
	}

	/**
	 * Creates an enumeration of this object's values.
	 *
	 * @return An Enumeration iterating over the values of this Tree.
	 */
	public Enumeration values() {
		return new Elements(false);
	}

	/**
	 * Checks whether `key' is in this Tree, and returns its associated value.
	 *
	 * @param key          A possible key into the Tree.
	 * @param defaultValue A default value to return, if the `key' is not in the map.
	 *
	 * @return The possibly-null key's value.
	 */
	public Object get(final Object key, final Object defaultValue) {
		final Object value = get(key);
		// A key stored with a null value is indistinguishable from a missing one here.
		return value == null? defaultValue: value;
	}

	/**
	 * Checks whether `key' is in this Tree, and returns its associated value.
	 *
	 * @param key A possible key into the Tree.
	 *
	 * @return The possibly-null key's value.
	 */
	public Object get(final Object key) {
		Node       node = head;
		Node        temp = head.parent;
		boolean comp = true;

		// Descends to a leaf tracking the last node where key is not less than that node; that
		// node or its predecessor is the only candidate match.
		while(temp != NONE) {
			node   = temp;
			comp   = compare(key, temp.key);
			temp = comp? temp.left: temp.right;
		}

		if(comp) {
			if(node == head.left) {
				return null;	
			}
			node = decrement(node);
		}

		// Equality means neither key is less: the descent gave not(node < key) after adjusting,
		// and this checks not(key < node).
		return compare(node.key, key)? null: node.value;
	}

	/**
	 * Inserts `value' into the Tree, if not already present, using `key' as the access key.  If `key' already has a `value', then it is replaced,
	 * and the old value is returned.
	 *
	 * @param key   A key into the Tree.
	 * @param value An Object to insert into the Tree.
	 *
	 * @return The previous associated value of `key'.
	 */
	public Object put(final Object key, final Object value) {
		// Null keys are refused because comparisons and the head sentinel both use null.
		if(key == null) {
			throw new NullPointerException();
		}

		final Insertion insertion = insert(key, value);
		if(insertion.inserted) {
			return null;
		} else {
			final Object previous = insertion.node.value;
			insertion.node.value = value;
			return previous;
		}
	}

	/**
	 * Inserts `value' into the map, if not already present, using `key' as the access key.  If `key' already has a `value', then it's unchanged,
	 * and its value is returned.
	 *
	 * @param key   A key into the map.
	 * @param value An Object to insert into the map.
	 *
	 * @return The previously existing value of `key'.
	 */
	public Object add(final Object key, final Object value) {
		if(key == null) {
			throw new NullPointerException();
		}

		final Insertion insertion = insert(key, value);
		return insertion.inserted? null: insertion.node.value;
	}

	/**
	 * Inserts `key' into this Tree, if not already present.  If `key' is already in the Tree, then its oldValue is returned, and the Tree
	 * is unchanged.
	 *
	 * @param key A key into the Tree.
	 *
	 * @return The previously existing value of `key'.
	 */
	public Object add(final Object key) {
		return add(key, null);
	}

	/**
	 * Removes the key `key', and its value from the Tree, if it exists.
	 *
	 * @return The possibly-null removed `key's value.
	 */
	public Object remove(final Object key) {
		Node        node = head;
		Node        temp = head.parent;
		boolean comp = false;

		while(temp != NONE) {
			node   = temp;
			// Walks toward the first node whose key is not less than `key'; increment adjusts when
			// the last step went right.
			comp   = compare(temp.key, key);
			temp = comp? temp.right: temp.left;
		}

		if(comp) {
			node = increment(node);
		}

		// Reaching head means `key' is above every stored key; a found node whose key is greater
		// than `key' means `key' is absent.
		if(node == head || compare(key, node.key)) {
			return null;
		} else {
			final Object value = node.value;
			remove(node);
			return value;
		}
	}

	/**
	 * Creates an exact clone of this object.
	 *
	 * @return A clone of this Tree.
	 */
	public Object clone() {
		return new Tree(this);
	}

	private Insertion insert(final Object key, final Object value) {
		Node       y    = head;
		Node       x    = head.parent;
		boolean comp = true;

		while(x != NONE) {
			y    = x;
			comp = compare(key, x.key);
			x    = comp? x.left: x.right;
		}

		// Same lower-bound search as get: if the predecessor is less than `key', the key is new;
		// otherwise that node holds an equal key.
		Node j = y;
		if(comp) {
			if(j == head.left) {
				return new Insertion(insert(x, y, key, value), true);
			}
			j = decrement(j);
		}

		if(compare(j.key, key)) {
			return new Insertion(insert(x, y, key, value), true);
		} else {
			return new Insertion(j, false);
		}
	}

	private Node insert(
		Node x,
		final Node y,
		final Object key,
		final Object value)
	{
		final Node z = new Node(key, value, BLACK);

		// NONE || key < y->key
		final boolean left = (y == head || x != NONE || compare(key, y.key));

		// Counted before rebalancing, which never fails after linking.
		++size;
		insert(left, x, y, z);

		return z;
	}

	private void insert(
		final boolean left,
		Node       x,
		Node       y,
		final Node z)
	{
		// Head's left and right double as leftmost and rightmost pointers, so they are updated
		// when a new extreme is added.
		if(left) {
			y.left = z;  // also makes left_node() = z when y == head
			if (y == head) {   
				head.parent = z;
				head.right  = z;
			} else if (y == head.left) {
				head.left = z; // maintain leftmost pointing to min node
			}
		} else {
			y.right = z;
			if(y == head.right) {
				head.right = z; // maintain rightmost pointing to max node
			}
		}

		z.parent = y;
		z.left   = NONE;
		z.right  = NONE;
		x        = z;
		// New nodes are red so black heights stay equal; the loop below only fixes red-red pairs.
		x.color  = RED;

		/*
		The rules of red-black trees are:
		1. A red node does not have a red child.
		2. The simple path from any node to a descendant leaf has the same number of black nodes.
		*/

		while(x != head.parent && x.parent.color == RED) { // x->parent isn't root
			if(x.parent == x.parent.parent.left) {  // x->parent is left child
				y = x.parent.parent.right; // y is x's uncle
				if(y.color == RED) {     // case 1 - change the colors
					x.parent.color         = BLACK;
					y.color    = BLACK;
					x.parent.parent.color  = RED;
					x          = x.parent.parent;
				} else {              // y is a black node
					if(x == x.parent.right) { // and x is to the right
						x = x.parent;         // case 2 - move x up and rotate
						rotateLeft(x);
					}
					x.parent.color          = BLACK;   // case 3
					x.parent.parent.color   = RED;
					rotateRight(x.parent.parent);
				}
			} else { // x->parent is right child
				y = x.parent.parent.left;  // y is x's uncle
				if(y.color == RED) {     // case 1 - change the colors
					x.parent.color         = BLACK;
					y.color    = BLACK;
					x.parent.parent.color  = RED;
					x          = x.parent.parent;
				} else {                 // y is a black node
					if(x == x.parent.left) {           // and x is to the left
						x = x.parent;         // case 2 - move x up and rotate
						rotateRight(x);
					}
					x.parent.color          = BLACK;   // case 3
					x.parent.parent.color   = RED;
					rotateLeft(x.parent.parent);
				}
			}
		}

		// case 0
		head.parent.color = BLACK;
	}

	private Node remove(final Node z) {
		Node       y = z;
		Node       x;
		// With at most one child, z itself is unlinked; otherwise its in-order successor y, the
		// leftmost of the right subtree, takes its place.
		if(y.left == NONE){ // z->left() == left_node();
			x = y.right;       // z has no left child
		} else if(y.right == NONE) { // z->right() == left_node();
			x = y.left; // z has a left-child but no right-child
		} else {
			y = y.right;
			while(y.left != NONE) {
				y = y.left; // z has two children
			}
			x = y.right;
		}

		if(y != z) { // relink y in place of z.  y is z's successor
			z.left.parent = y;
			y.left        = z.left;
			if(y != z.right) {
				x.parent        = y.parent;   //deleted from left side of y
				y.parent.left   = x;
				y.right         = z.right;
				z.right.parent  = y;
			} else {
				// x may be NONE; its parent is set anyway because the fix-up loop below walks
				// x.parent.
				x.parent = y;      // fix ->parent of right child in case (x == NONE)
			}

			if(head.parent == z) {
				head.parent = y;
			} else if(z.parent.left == z) {
				z.parent.left = y;
			} else {
				z.parent.right = y;
			}

			y.parent = z.parent;
			// Colors are swapped so the removed position keeps the structure's color and the
			// rebalancing decision uses the color actually lost.
			final int tmp     = y.color;  // swap colors of y and z
			y.color = z.color;
			z.color = tmp;
			y = z;

			// `y' now points to node to be actually deleted
		} else { // y == z
			x.parent = y.parent;
			if(head.parent == z) {
				head.parent = x;
			} else if(z.parent.left == z) {
				z.parent.left = x;
			} else {
				z.parent.right = x;
			}

			// Only the y == z path can remove an extreme node, since a successor with two children
			// is never the minimum or maximum.
			if(head.left == z) {
				if(z.right == NONE) { // z->right() == left_node()
					head.left = z.parent;     // makes leftmost == `head' if z == root
				} else {
					head.left = minimum(x);    // makes leftmost point to new minimum
				}
			}
			if(head.right == z) {
				if(z.left == NONE) { // z->left() == left_node()
					head.right = z.parent;    // makes rightmost == `head' if z == root
				} else {
					head.right = maximum(x);   // makes rightmost point to new maximum
				}
			}
		}

		// Removing a red node keeps black heights; a black removal leaves x one black short and
		// needs the loop.
		if(y.color != RED) {
			while(x != head.parent && x.color == BLACK) {
				if(x == x.parent.left) {
					Node w = x.parent.right;
					// case 1: w->color() == RED
					if(w.color == RED) { 
						w.color        = BLACK;
						x.parent.color = RED;
						rotateLeft(x.parent);
						w = x.parent.right;
					}
					// cases 2 & 3: w->color() == BLACK
					if(w.left.color == BLACK && w.right.color == BLACK) {
						w.color = RED;
						x       = x.parent;
					} else {
						// case 4:  w->right() == RED with w->left() don't care
						if(w.right.color == BLACK) {
							w.left.color = BLACK;
							w.color      = RED;
							rotateRight(w);
							w = x.parent.right;
						}
						// case 5:  w->right() don't care with w->left() == RED
						w.color         = x.parent.color;
						x.parent.color  = BLACK;
						w.right.color   = BLACK;
						rotateLeft(x.parent);
						break;
					}
				} else { // x == x->parent->right()
					// case 1: w->color() == RED
					Node w = x.parent.left;
					if(w.color == RED) { 
						w.color = BLACK;
						x.parent.color = RED;
						rotateRight(x.parent);
						w = x.parent.left;
					}

					// cases 2 & 3: w->color() == BLACK
					if(w.right.color == BLACK && w.left.color == BLACK) {
						w.color = RED;
						x       = x.parent;
					} else {
						// case 4:  w->left() == RED with w->right() don't care
						if(w.left.color == BLACK) {
							w.right.color = BLACK;
							w.color       = RED;
							rotateLeft(w);
							w = x.parent.left;
						}
						// case 5:  w->left() don't care with w->right() == RED
						w.color = x.parent.color;
						x.parent.color  = BLACK;
						w.left.color    = BLACK;
						rotateRight(x.parent);
						break;
					}
				}
			}

			// case 0
			x.color = BLACK;
		}

		// Counted after unlinking and rebalancing; the returned node is detached from the tree.
		--size;

		return y;
	}

	private Node minimum(Node node) {
		// An empty subtree yields head, matching the empty-tree convention set by clear.
		if(node == NONE) {
			return head;
		}
		while (node.left != NONE) {
			node = node.left;
		}
		return node;
	}

	private Node maximum(Node node) {
		if (node == NONE) {
			return head;
		}
		while (node.right != NONE) {
			node = node.right;
		}
		return node;
	}

	/**
	*    rotate edges of the tree to the left
	*    y will take x's place
	*    y will now have x as its left child
	*    y's former left child becomes x's right
	*
	*        x                  y
	*       / \                / \
	*      1   y      ->      x   2
	*         / \            / \
	*        3   2          1   3
	*
	* argument subroot is x in the diagram
	*/
	private void rotateLeft(final Node x) {
		final Node y = x.right;
		x.right = y.left;
		if(y.left != NONE) { // check if y's left child has an empty link
			y.left.parent = x;
		}
		y.parent = x.parent;

		// `head'.parent is the root
		if(x == head.parent) {
			// update root information
			head.parent = y; 
		} else if(x == x.parent.left) {
			x.parent.left = y;
		} else {
			x.parent.right = y;
		}

		y.left   = x;
		x.parent = y;
	}

	/**
	*    rotate edges of the tree to the right
	*    y will take x's place
	*    y will now have x as its right child
	*    y's former right child becomes x's left
	*
	*          x                y
	*         / \              / \
	*        y   3    ->      1   x
	*       / \                  / \
	*      1   2                2   3
	*
	* argument subroot is x in the diagram
	*/
	private void rotateRight(final Node x) {
		final Node y = x.left;

		x.left = y.right;
		if(y.right != NONE) {
			// check if y's right child has an empty link
			y.right.parent = x;
		}
		y.parent = x.parent;

		// `head'.parent is the root
		if(x == head.parent) {
			// update root information
			head.parent = y;
		} else if(x == x.parent.right) {
			x.parent.right = y;
		} else {
			x.parent.left = y;
		}

		y.right  = x;
		x.parent = y;
	}

	private boolean compare(final Object first, final Object second) {
		return comparator.execute(first, second);
	}

	/**
	* Returns the input argument incremented to the next node in the iteration
	*/
	private Node increment(Node node) {
		if (node.right != NONE) { // descend right once, then left to bottom
			node = node.right;
			while (node.left != NONE) {
				node = node.left;
			}
		} else { // travel up until previous node is to the left
			// Climbing while coming from a right child finds the first ancestor greater than the
			// node.
			while (node == node.parent.right) {
				node = node.parent;
			}

			// traveling until head is ok
			if (node.right != node.parent) { 
				node = node.parent;
			}
		}

		return node;
	}

	/**
	* Returns the input argument decremented to the previous node in the iteration
	*/
	private Node decrement(Node node) {
		// hit head, return "rightmost"
		if (node.color == RED && node.parent.parent == node) { 
			node = node.right;
		} else if (node.left != NONE) { // descend left once, then right to bottom
			node = node.left;
			while (node.right != NONE) {
				node = node.right;
			}
		} else { // travel up until previous node is to the right
			while (node == node.parent.left) {
				node = node.parent;
			}
			node = node.parent;
		}
		return node;
	}

	/**
	* recursively copies all nodes under oldNode (inclusive) into a new subtree
	* whose root is returned; oldNone is the inactive node of oldNode's Tree
	*/
	private Node copy(final Node oldNode, final Node parent, final Node oldNone) {
		if (oldNode == oldNone) {
			return NONE;
		}

		// Keys and values are shared with the source; only nodes are duplicated.
		final Node newNode = new Node(oldNode.key, oldNode.value, oldNode.color);

		newNode.left   = copy(oldNode.left,  newNode, oldNone);
		newNode.right  = copy(oldNode.right, newNode, oldNone);
		newNode.parent = parent;

		return newNode;
	}

	/**
	 * A node in the binary search tree
	 */
	private static class Node {
		public Object key;
		public Object value;
		public int    color;
		public Node   parent;
		public Node   left;
		public Node   right;

		public Node(final Object key, final Object value, final int color)  {
			this.key   = key;
			this.value = value;
			this.color = color;
		}

		public Node(final int color) {
			this(null, null, color);
		}

		public Node() {
			this(null, null, BLACK);
		}
	}

	/**
	 * A key insertion result;
	 */
	private static class Insertion {
		public final Node    node;
		public final boolean inserted;

		public Insertion(final Node node, final boolean inserted) {
			this.node     = node;
			this.inserted = inserted;
		}
	}

	/**
	 * An enumeration on a Tree.
	 */
	private class Elements implements Enumeration {
		/**
		 * Whether the enumeration is over keys.
		 */
		private final boolean  keys;

		/**
		 * Current Node traversal in the Tree.
		 */
		private Node           node;

		/**
		 * A constructor with a mandatory `keys' field.
		 *
		 * @param keys Whether the Enumeration is over the Tree's keys.
		 */
		public Elements(final boolean keys) {
			this.keys = keys;
			// Starts at the minimum; an empty tree starts at head and has no elements.
			this.node = head.left;
		}

		/**
		 * Returns `true' if this enumeration has more elements, otherwise `false'.
		 *
		 * @return `true' if this enumeration has more elements, otherwise `false'.
		 */
		public boolean hasMoreElements() {
			return node != head;
		}

		/**
		 * Returns the next element of this enumeration.
		 *
		 * @return The next element of this enumeration.
		 *
		 * @throws NoSuchElementException If no more elements exist.
		 */
		public Object nextElement() {
			// The Tree may change while an enumeration is in use; nothing here detects that.
			if(node == head) {
				throw new NoSuchElementException("");
			}
			final Node temp = node;
			node = increment(node);
			return keys? temp.key: temp.value;
		}
	}
}
