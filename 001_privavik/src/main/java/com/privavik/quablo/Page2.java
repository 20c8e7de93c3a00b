package com.privavik.quablo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Set;

public interface Page2 extends Selectable
{
  public abstract void repaint2();

  public abstract int getRows();

  public abstract int getColumns();

  public abstract Set<Element3> getItems();

  public abstract Element3 getItemAt(Point location);

  public abstract double getOffsetX();

  public abstract double getOffsetY();

  public abstract int getPageIndex();

  public abstract ReportView getDocument();

  public abstract Set<LookupKey> getAnnotations();

  public abstract Set<CellSpec> getLayers();

  public abstract Element3 getFocusItem();

  public abstract Color getHighlightColor();

  public abstract Node3 getGridModel();

  public abstract Set<Element3> getSelectedItems();

  public abstract double getAngle();

  public abstract void dispose();

  public abstract double getRotation();

  public abstract void paint(Graphics2D g);

  public abstract void update2();

  public abstract void setLocked(boolean locked);

  public abstract boolean removeItem(Element3 item);

  public abstract boolean addItemAt(Element3 item, int rotation2);

  public abstract void reset2();

  public abstract void clearSelection();

  public abstract void refresh();

  public abstract boolean hasItem(Element3 item);

  public abstract boolean isOverHandle(Point position);

  public abstract Document3 getOverlay();

  public abstract int getSelectionCount();

  public abstract Interval getTool();

  public abstract int getDepth();

  public abstract boolean isDragging();

  public abstract boolean isEditing();

  public abstract boolean selectAt(Point position, boolean oppositeSelectionMode, boolean forceDeselect);

  public abstract boolean setItemSelected(Element3 item, boolean selected);

  public abstract void setTool(Interval tool);
}
