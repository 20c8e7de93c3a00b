package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ElementGroup extends DiPair implements Iterable<LineConnection> {
  private final Collection<LineConnection> members;
  private final int columns;
  private final LayoutStyle style;
  private final int order;
  private final int rows;
  private final List<ChildElement> children;

  public ElementGroup(GridPoint start, GridPoint end, int columns, LayoutStyle style, int order, int rows) {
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

  public void addChild(ChildElement child) {
    children.add(child);
  }

  public void addMember(LineConnection alcd) {
    members.add(alcd);
  }

  public List<ChildElement> getChildren() {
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
  public LayoutStyle getLayout() {
    return style;
  }

  @Override
  public Iterator<LineConnection> iterator() {
    return Collections.unmodifiableCollection(members).iterator();
  }
}
