/*
 * Observer for interactive handles: it hit-tests handles from mouse events or points, tracks
 * dragging, and moves, resets or finishes the selection.
 */
package com.privavik.quablo;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Observer;

public interface Selectable extends Observer {

   public static final int STATE = 1;

   int getHandleAt(MouseEvent e);

   public ModelPair findHandle(Point e);

   public GridPoint getSelected();

   boolean isDragging();

   void reset();

   void moveTo(Point e);

   void finish();

   void setEnabled(boolean b);

   void setBounds(int left, int top, int right, boolean b);

}
