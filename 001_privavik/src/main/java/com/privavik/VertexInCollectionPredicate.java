package com.privavik;

import java.util.Collection;

import org.apache.commons.collections15.Predicate;

/**
 * Selects every {@linkplain Edge edge} whose
 * {@linkplain Edge#getFrom() origin} belongs to a given
 * {@linkplain Collection collection}.
 * 
 */
class VertexInCollectionPredicate implements Predicate {
  private final Collection vertices;

  VertexInCollectionPredicate(final Collection vertices) {
    this.vertices = vertices;
  }

  public boolean evaluate(final Edge edge) {
    return vertices.contains(edge.getFrom());
  }

  @Override
  public boolean evaluate(final Object object) {
    return evaluate((Edge) object);
  }
}
