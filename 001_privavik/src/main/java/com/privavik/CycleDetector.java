package com.privavik;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Detects cycles in a graph by a depth-first search that colours the nodes.
 */
final
class CycleDetector< NV, AT > 
{

  private final NodeStore<NV, AT> graph;

  Map<GraphNode<NV, AT>, Color>  colors = new HashMap<GraphNode<NV, AT>, Color>();

  CycleDetector(NodeStore<NV, AT> graph) 
  {
    this.graph = graph;
  }

  public boolean hasCycle() 
  {
    // Initialize each color as white
    for (Iterator< GraphNode<NV, AT> > j = graph.getNodes().iterator(); j.hasNext(); )
    {
      GraphNode< NV, AT > node = j.next();
      colors.put(node, Color.WHITE);
    }

    // Depth first search from every node not yet visited
    for (Iterator< GraphNode<NV, AT> > j = graph.getNodes().iterator(); j.hasNext(); )
    {
      GraphNode< NV, AT > node = j.next();
      if ( colors.get(node) == Color.WHITE && visit(node) )
        return true;
    }
    return false;
  }

  private boolean visit(GraphNode<NV, AT> node) 
  {
    // grey: on the current search path
    colors.put(node, Color.GREY);

    for( Iterator<Edge<NV, AT> > selectedEdges = node.getOutgoing().iterator(); selectedEdges.hasNext() ;  ) 
    {	
      GraphNode< NV, AT > successor = selectedEdges.next().getTo();
      switch (colors.get(successor)) 
      {
        case WHITE:
          if (visit(successor))
            return true;
          break;
        case GREY:
          // reached a node on the current path again
	      return true;
        default:
          break;
      }

    }
    // black: fully explored
    colors.put(node, Color.BLACK);
    return false;
  }
  enum Color { WHITE, GREY, BLACK }
}
