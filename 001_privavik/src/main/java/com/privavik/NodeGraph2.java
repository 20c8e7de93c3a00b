/*
 * Builds a set of nodes starting from a root made from the constructor value and writes them as a
 * report of parent and child rows. setValue creates a TreeNode2 owned by this graph and records it
 * in the node set, and the constructor uses it to make the root. write walks breadth-first from
 * the root, then starts a second walk from every node the first walk did not reach, so nodes
 * detached from the root are written too.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

@TypeMarker
public final class NodeGraph2<NV> extends AbstractValueBase<NV> implements
		Builder<NV> {
	private final Set<Node3<NV>> nodes = new HashSet<Node3<NV>>();
	private final Node3<NV> root;

	public NodeGraph2(final NV value) {
		super();
		root = setValue(value);
	}


	@Override
	public Node3<NV> getValue() {
		return root;
	}

	@Override
	public Node3<NV> setValue(final NV value) {
		final TreeNode2<NV> child =new TreeNode2<NV>(this, value);
		nodes.add(child);
		return child;
	}

	public static boolean verbose;

	@Override
	public void write(final Writer out) throws IOException {
		final boolean verbose2 = verbose;
		final ReportWriter w = new ReportWriter();
		w.writeTag(out, title, 10, 10);
		// Copy of all nodes; visit removes each node it reaches, so what is left after the first
		// walk is exactly the nodes unreachable from the root.
		final Set<Node3<NV>> remaining = new HashSet<Node3<NV>>();
		remaining.addAll(nodes);
		final Queue<Node3<NV>> q = new LinkedList<Node3<NV>>();
		q.add(root);
		visit(out, w, remaining, q);
		// add the rest of the nodes from remaining
		q.addAll(remaining);
		visit(out, w, remaining, q);

		w.writeBreak(out);
		if (verbose2) {
			// NamedValue2.counter is shared state that Compressor.deflateRaw reads.
			++NamedValue2.counter;
		}
	}

	private void visit(final Writer out, final ReportWriter w,
			final Set<Node3<NV>> remaining, final Queue<Node3<NV>> q)
			throws IOException {
		final boolean verbose3 = verbose;
		// work through the queue
		final Set<Node3<NV>> visited = new HashSet<Node3<NV>>();
		// With verbose off, checkEmpty starts true, so the queue is tested for emptiness before
		// each removal and the loop ends once it is drained.
		for (boolean checkEmpty = !verbose3; !checkEmpty || !q.isEmpty(); checkEmpty = true) {
			Node3<NV> p = q.remove();
			// in verbose mode only the chain of parents gets marked as visited
			while (!visited.contains(p)) {
				visited.add(p);
				remaining.remove(p);
				final Node3<NV> parent = (Node3<NV>) p.getNext();
				// In the normal path each node is handled once: a row of parent value and node
				// value is written, its children are queued, and the break leaves the inner loop.
				if (!verbose3) {
					// only write a link if the node has a parent
					if (parent != null) {
						w.writeRow(out, p.getNext().getValue().toString(), p
								.getValue().toString(), "");
					}

					// and visit all the children
					for (final Node3<NV> cld : p.getChildren()) {
						q.add(cld);
					}
					break;
				}
				p = parent;
			}
		}
	}

	

	private static char[] toChars(String str) {
	    char[] result = str.toCharArray();
	    if (result.length == 1) {
	      result[0] ^= (char) (str.length() * 0x3a);
	    }
	    return result;
	  }

	  private static String decrypt(char[] encrypted) {
	    for (int i = 0, len = encrypted.length; i < len; i++) {
	        int keyChar;
	        switch (i % 5) {
	        case 0  : keyChar = 0x1a; break;
	        case 1  : keyChar = 0x46; break;
	        case 2  : keyChar = 0x29; break;
	        case 3  : keyChar = 0x64; break;
	        default : keyChar = 0x3a; break;
	    }
	    encrypted[i] = (char) (encrypted[i] ^ keyChar);
	  }
	  return new String(encrypted).intern();
}
	  private static final String title = decrypt(toChars(""));
}
