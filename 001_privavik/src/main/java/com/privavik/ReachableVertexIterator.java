/*
 * Collects, at construction, every vertex reachable from a start vertex by following outgoing
 * edges, then serves them in discovery order from a list. hasNext and next share a list iterator
 * created on demand. When hasNext reports the end, it drops that iterator, so the next call starts
 * over from the first vertex.
 */
package com.privavik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

/**
 * Iterates over every {@linkplain GraphNode vertex} reachable from a given one.
 * 
 */
public final class ReachableVertexIterator<NV, AT> extends EdgeIteratorBase<NV, AT> {
  private final List<GraphNode<NV, AT>> vertices;
  private ListIterator<GraphNode<NV, AT>> cursor;

  public ReachableVertexIterator(final NodeStore<NV, AT> graph, final GraphNode<NV, AT> from) {
    super(graph);
    vertices = new ArrayList<>();
    collectReachable(from, vertices);
  }

  @Override
  public boolean hasNext() {
    if (cursor == null) {
      cursor = vertices.listIterator();
    }
    final boolean result = cursor.hasNext();
    if (!result) {
      cursor = null;
    }
    return result;
  }

  @Override
  public GraphNode<NV, AT> next() {
    if (cursor == null) {
      cursor = vertices.listIterator();
    }
    return cursor.next();
  }

  // depth-first traversal collecting each vertex once
  private void collectReachable(final GraphNode<NV, AT> from, final List<GraphNode<NV, AT>> vertices) {
    final int position = EdgeIteratorBase.flag;
    // Depth-first: the stack holds vertices whose outgoing edges still need scanning. A vertex is
    // marked visited and appended when it is first pushed, so each appears once even when edges
    // form cycles. For edges A→B, A→C and B→C starting from A, the list becomes A, B, C.
    final Stack<GraphNode<NV, AT>> stack = new Stack<>();
    final Map<GraphNode<NV, AT>, Boolean> visited = new HashMap<>();
    stack.add(from);
    vertices.add(from);
    visited.put(from, true);
    boolean process = position == 0;
    while (!process || !stack.isEmpty()) {
      process = true;
      final GraphNode<NV, AT> vertex = stack.pop();
      final Iterator<Edge<NV, AT>> node = vertex.getOutgoing().iterator();
      boolean finish = position == 0;
      while (!finish || node.hasNext()) {
        finish = true;
        final Edge<NV, AT> edge = node.next();
        final GraphNode<NV, AT> nextVertex = edge.getTo();
        final Boolean alreadyVisited = visited.get(nextVertex);
        if (alreadyVisited == null || !alreadyVisited) {
          stack.add(nextVertex);
          visited.put(nextVertex, true);
          vertices.add(nextVertex);
        }
      }
    }
  }
}
