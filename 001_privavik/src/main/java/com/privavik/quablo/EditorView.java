/*
 * Declares the contract of a page board that holds selectable items, extending Selectable. It
 * covers looking up items by position, selection and focus, offsets and rotation, painting into a
 * Graphics2D, adding and removing items, the current tool, locking and disposal. Every method is
 * abstract, so the effects and the order of calls are set by the implementation.
 */
package com.privavik.quablo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Set;

public interface EditorView extends Selectable
{
  public abstract void repaint2();

  public abstract int getRows();

  public abstract int getColumns();

  /**
   * The result is a Set, so each item appears at most once.
   */
  public abstract Set<SelectableItem> getItems();

  public abstract SelectableItem getItemAt(Point location);

  public abstract double getOffsetX();

  public abstract double getOffsetY();

  public abstract int getPageIndex();

  public abstract ReportView getDocument();

  public abstract Set<LookupKey> getAnnotations();

  public abstract Set<CellSpec> getLayers();

  public abstract SelectableItem getFocusItem();

  public abstract Color getHighlightColor();

  public abstract DelegatingWrapper getGridModel();

  public abstract Set<SelectableItem> getSelectedItems();

  public abstract double getAngle();

  public abstract void dispose();

  public abstract double getRotation();

  public abstract void paint(Graphics2D g);

  public abstract void update2();

  public abstract void setLocked(boolean locked);

  public abstract boolean removeItem(SelectableItem item);

  public abstract boolean addItemAt(SelectableItem item, int rotation2);

  public abstract void reset2();

  public abstract void clearSelection();

  public abstract void refresh();

  public abstract boolean hasItem(SelectableItem item);

  public abstract boolean isOverHandle(Point position);

  public abstract ValueRule getOverlay();

  public abstract int getSelectionCount();

  public abstract Interval getTool();

  public abstract int getDepth();

  public abstract boolean isDragging();

  public abstract boolean isEditing();

  /**
   * Both flags are passed straight to the implementation, which decides how they combine with the
   * current selection; the boolean result is also defined there.
   */
  public abstract boolean selectAt(Point position, boolean oppositeSelectionMode, boolean forceDeselect);

  public abstract boolean setItemSelected(SelectableItem item, boolean selected);

  public abstract void setTool(Interval tool);
}
