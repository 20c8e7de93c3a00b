/*
 * Implements a mutable tree node that holds one value, a lazily allocated child list and a parent
 * link, which getNext and setNext expose. Link changes go through attachChild and removeChild,
 * which update both the parent field and the parent's child list and refuse nodes of another type
 * or another NodeGraph2. Subscribers can walk the subtree in two orders: attach notifies
 * breadth-first with parents first, and detachListener notifies depth-first with children first.
 */
package com.privavik;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

final class TreeNode2<NV> extends AbstractReport<NV> implements Node3<NV> {

	@Override
	public TreeNode2<NV> addChild(NV item) {
		ensureChildList();
		// The node comes from graph.setValue, so it must be a TreeNode2 of this same graph or
		// attachChild throws; the new child is returned, not this.
		Node3<NV> node = graph.setValue(item);
		return attachChild(node);
	}

	@Override
	public void addChildren(Node3<NV>...nodes) {
		addChildren(Arrays.asList(nodes));
	}

	@Override
	public void addChildren(Iterable<Node3<NV>> subtrees) {
		ensureChildList();
		for (Node3<NV> subtree : subtrees) {
			attachChild(subtree);
		}
	}

	@Override
	public void removeChildren(Iterable<? extends Node3<NV>> subtrees) {
		ensureChildList();
		for (Node3<NV> subtree : subtrees) {
			copySubtree(subtree);
		}
	}

	/**
	 * Equality uses the value and the parent, compared recursively up to the root, and ignores
	 * children, so two siblings with equal values compare equal for children.remove and for the
	 * visited sets.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TreeNode2 other = (TreeNode2) obj;
		if (parent == null) {
			if (other.parent != null)
				return false;
		} else if (!parent.equals(other.parent))
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}

	@Override
	public Iterable<? extends Node3<NV>> getChildren() {
		if (children == null) {
			return Collections.emptyList();
		}
		return children;
	}

	@Override
	public LinkedValue<NV> getNext() {
		return parent;
	}

	@Override
	public NV getValue() {
		return value;
	}

	/**
	 * Returns true only when at least one child is attached; the stored value plays no part.
	 */
	@Override
	public boolean hasValue() {
		if (children == null) {
			return false;
		}
		return !children.isEmpty();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((parent == null) ? 0 : parent.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	TreeNode2(NodeGraph2<NV> graph, NV value) {
		this.graph = graph;
		this.value = value;
	}

	@Override
	public void clear() {
		if (children == null) {
			return;
		}
		// Always takes index 0 because each removeChild shrinks the list and also clears that
		// child's parent link.
		while (!children.isEmpty()) {
			removeChild(children.get(0));
		}
	}

	@Override
	public void removeChild(Node3<NV> child) {
		if (children == null) {
			throw new RuntimeException(messages[1]); 
		}
		// The list entry is removed first, so when setNext(null) calls back into this method,
		// nothing is found and the recursion ends.
		if (!children.remove(child)) {
			return;
		}
		if (child instanceof AbstractReport) {
			child.setNext(null);
		}
	}

	@Override
	public void setNext(LinkedValue<NV> next) {
		// Null detaches this node from its parent and is a no-op for a root; a TreeNode2 argument
		// becomes the new parent through attachChild.
		if (next == null) {
			if (parent == null) {
				return;
			}
			parent.removeChild(this);
			parent = null;
			return;
		}
		if (next instanceof TreeNode2) {
			TreeNode2 tree = (TreeNode2) next;
			tree.ensureChildList();
			tree.attachChild(this);
			return;
		}
		throw new RuntimeException(String.format(messages[0], this, next, TreeNode2.class)); 
	}

	@Override
	public void attach(Subscriber<NV> subscriber) {
		// Breadth-first: a root A with children B and C notifies A, B, C, and the set skips nodes
		// reached twice.
		Set<Node3<NV>> blacklist = new HashSet<Node3<NV>>();
		Queue<Node3<NV>> frontier = new LinkedList<Node3<NV>>();
		frontier.add(this);
		while (!frontier.isEmpty()) {
			Node3<NV> current = frontier.remove();
			if (!blacklist.add(current)) {
				continue;
			}
			Iterable<? extends Node3<NV>> children = current.getChildren();
			for (Node3<NV> child : children) {
				frontier.add(child);
			}
			subscriber.notifyUpdate(current);
		}
	}

	@Override
	public void detachListener(Subscriber<NV> subscriber) {
		// Depth-first with children before their parent: the same tree notifies B, C, A.
		Set<Node3<NV>> visited = new HashSet<Node3<NV>>();
		visitSubtree(subscriber, visited);
	}

	/**
	 * Callers run ensureChildList first because the list must exist. The graph check compares
	 * identity. A node that is already a child here is removed and then re-added at the end.
	 */
	private TreeNode2<NV> attachChild(Node3<NV> child) {
		if (child instanceof TreeNode2) {
			TreeNode2 tree = (TreeNode2) child;
			if (tree.graph != graph) {
				throw new RuntimeException(String.format(messages[2],
						child, this, graph, tree.graph));
			}
			if (tree.parent != null) {
				tree.parent.removeChild(child);
			}
			tree.parent = this;
			children.add(tree);
			return tree;
		}
		throw new RuntimeException(String.format(messages[3],
				child, this, TreeNode2.class));
	}

	/**
	 * Adds a child for the subtree's value through addChild, then repeats this for each of the
	 * subtree's children under that new child, depth first.
	 */
	private void copySubtree(Node3<NV> subtree) {
		TreeNode2<NV> node = addChild(subtree.getValue());
		Iterable<? extends Node3<NV>> children = subtree.getChildren();
		for (Node3<NV> child : children) {
			node.copySubtree(child);
		}
	}

	private void ensureChildList() {
		if (children != null) {
			return;
		}
		children = new ArrayList<TreeNode2<NV>>();
	}

	private void visitSubtree(Subscriber<NV> subscriber, Set<Node3<NV>> visited) {
		if (visited.contains(this)) {
			return;
		}
		visited.add(this);
		if (children != null) {
			for (TreeNode2<NV> child : children) {
				child.visitSubtree(subscriber, visited);
			}
		}
		subscriber.notifyUpdate(this);
	}

	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x76;
		}
		return chars;
	}

	// Reverses the XOR encoding of the string constants.
	private static String xorDecode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 20;
				break;
			case 2:
				key = 54;
				break;
			case 3:
				key = 60;
				break;
			default:
				key = 118;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Null until the first child is attached; getChildren, hasValue and clear treat null as empty,
	 * while removeChild throws.
	 */
	private List<TreeNode2<NV>> children;
	private final NodeGraph2<NV> graph;
	private Node3<NV> parent;
	private final NV value;

	/**
	 * Message templates: index 0 for an unsupported setNext target, 1 for removeChild without a
	 * child list, 2 for a graph mismatch, 3 for a child of another type.
	 */
	private static final String[] messages = new String[] {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
	};
}
