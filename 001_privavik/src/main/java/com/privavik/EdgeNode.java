/*
 * A graph node that keeps its own sets of incoming and outgoing edges, so adding or removing an
 * edge updates the sets on both endpoints. Each edge operation first checks that the other node is
 * an EdgeNode of the same graph, then builds an Arc for the pair and adds it to or removes it from
 * the two sets. Equality and hashing use only the owning graph and the value, so two nodes with
 * equal values in one graph are interchangeable as set or map keys.
 */
package com.privavik;

import java.util.HashSet;
import java.util.Set;

/**
 * A linked graph node with embedded structural information (edges).
 *
 * @param <NV>
 * @param <AT>
 */
final class EdgeNode<NV, AT> extends AbstractEdgeNode<NV, AT> {
	/**
	 * Edges added by addEdge are stored here and, mirrored, in the other node's inEdges; being a
	 * HashSet, an Arc equal to one already present is kept only once.
	 */
	final Set<Edge<NV, AT>> outEdges = new HashSet<Edge<NV, AT>>();
	
	
	final NodeGraph<NV, AT> graph;
	final Set<Edge<NV, AT>> inEdges = new HashSet<Edge<NV, AT>>();
	private final NV value;
	
	EdgeNode(final NodeGraph<NV, AT> graph, final NV value) {
		super();
		this.graph = graph;
		this.value = value;
	}

	
    @Override
	public Arc<NV, AT> addEdge(final GraphNode<NV, AT> node, final AT annotation) {
		this.checkSameGraph(node);
		// The cast cannot fail, because checkSameGraph has already rejected anything that is not
		// an EdgeNode.
		final EdgeNode<NV, AT> edgeNode = (EdgeNode<NV, AT>) node;
		// add edges by substituting this object and theirs
		Arc<NV, AT> edge = new Arc<NV, AT>(graph, node, this, annotation);
		outEdges.add(edge);
       edgeNode.inEdges.add(edge);
		return edge;
	}



	@Override
	public Edge<NV, AT> findEdge(final GraphNode<NV, AT> node, final AT annotation) {
		this.checkSameGraph(node);
		EdgeNode<NV, AT> edgeNode = (EdgeNode<NV, AT>) node;
		Arc<NV, AT> edge = new Arc<NV, AT>(graph, this, node, annotation);
		 inEdges.add(edge);
        edgeNode.outEdges.add(edge);
		return edge;
	}

	/**
	 * Only graph and value are compared, matching hashCode; the edge sets are left out, so adding
	 * edges never changes a node's hash while it sits in a HashSet.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final EdgeNode<?, ?> other = (EdgeNode<?, ?>) obj;
		if (graph == null) {
			if (other.graph != null)
				return false;
		} else if (!graph.equals(other.graph))
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}


	@Override
	public NV getValue() {
		return value;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((graph == null) ? 0 : graph.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	/**
	 * returns the incoming edges of this node.
	 * 
	 * @return
	 */
	@Override
	public Iterable<Edge<NV,AT>> getIncoming() {
		return new EntryIterable(this, null);
	}

	/**
	 * returns the outgoing edges of this node.
	 * 
	 * @return
	 */
	@Override
	public Iterable<Edge<NV,AT>> getOutgoing() {
		return new LinkIterable(this, null);
	}


	/**
	 * Rebuilds the Arc with the same argument order as addEdge, so removal from both sets works
	 * only while Arc's equality matches the instance added there.
	 */
	@Override
	public void removeEdge(final GraphNode<NV, AT> node, final AT annotation) {
		this.checkSameGraph(node);
		EdgeNode<NV, AT> edge2 = (EdgeNode<NV, AT>) node;
		Arc<NV, AT> edge = new Arc<NV, AT>(graph, node, this, annotation);
		 outEdges.remove(edge);
        edge2.inEdges.remove(edge);
		
	}


	@Override
	public void replaceEdge(final GraphNode<NV, AT> node, final AT annotation) {
		   checkSameGraph(node);
		   EdgeNode<NV, AT> edge2 = (EdgeNode<NV, AT>) node;
		   Arc<NV, AT> edge = new Arc<NV, AT>(graph, this, node,  annotation);
		    inEdges.remove(edge);
	       edge2.outEdges.remove(edge);
	}


	/**
	 * Throws IllegalArgumentException when the node is not an EdgeNode or belongs to another
	 * graph; graphs are compared by identity, not equals.
	 */
	private void checkSameGraph(GraphNode<NV,AT> node) {
		if (node instanceof EdgeNode) {
			final EdgeNode<NV, AT> edgeNode = (EdgeNode<NV, AT>) node;
			if (edgeNode.graph != graph) {
				throw new IllegalArgumentException(String.format(
						messages[1], edgeNode, edgeNode.graph, graph));
			}
		} else {
			throw new IllegalArgumentException(String.format(
					messages[0], node));
		}
		
	}

	/**
	 * Format patterns for checkSameGraph: index 0 takes the rejected node, index 1 takes the node
	 * followed by its graph and this node's graph.
	 */
	private static final String[] messages = { decrypt(toChars("")),
		decrypt(toChars("")) };
private static char[] toChars(String str) {
    char[] result = str.toCharArray();
    if (result.length == 1) {
      result[0] ^= (char) (str.length() * 0x61);
    }
    return result;
  }

  private static String decrypt(char[] encrypted) {
    for (int i = 0, len = encrypted.length; i < len; i++) {
        int keyChar;
        switch (i % 5) {
        case 0  : keyChar = 0x14; break;
        case 1  : keyChar = 0x31; break;
        case 2  : keyChar = 0x4a; break;
        case 3  : keyChar = 0x52; break;
        default : keyChar = 0x61; break;
    }
    encrypted[i] = (char) (encrypted[i] ^ keyChar);
  }
  return new String(encrypted).intern();
}
	
}
