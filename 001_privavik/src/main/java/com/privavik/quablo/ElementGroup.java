/*
 * Groups LineConnection members and TypeProvider children within the start and end bounds of a
 * PositionPair, together with column and row counts, an order value and the layout kind returned
 * by getLayout. Members and children only grow through the add methods. Callers read them through
 * unmodifiable views, and the class offers no removal.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ElementGroup extends PositionPair implements Iterable<LineConnection> {
  private final Collection<LineConnection> members;
  private final int columns;
  private final ElementKind style;
  private final int order;
  private final int rows;
  private final List<TypeProvider> children;

  public ElementGroup(GridPoint start, GridPoint end, int columns, ElementKind style, int order, int rows) {
    super(start, end);

    this.columns = columns;
    this.style = style;
    this.order = order;
    this.rows = rows;
    members = new ArrayList<>();
    children = new ArrayList<>();
  }

  public void addMembers(Collection<LineConnection> members) {
    this.members.addAll(members);
  }

  public void addChild(TypeProvider child) {
    children.add(child);
  }

  public void addMember(LineConnection alcd) {
    members.add(alcd);
  }

  public List<TypeProvider> getChildren() {
    return Collections.unmodifiableList(children);
  }

  public int getOrder() {
    return order;
  }

  public int getColumns() {
    return columns;
  }

  public int getRows() {
    return rows;
  }

  @Override
  public ElementKind getLayout() {
    return style;
  }

  @Override
  public Iterator<LineConnection> iterator() {
    // Comes from an unmodifiable view, so calling remove on it throws
    // UnsupportedOperationException.
    return Collections.unmodifiableCollection(members).iterator();
  }
}
