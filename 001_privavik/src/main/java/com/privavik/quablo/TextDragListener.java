/*
 * Starts a copy drag carrying text that describes board cells. A drag begins only when the board
 * is in multi-select and erase mode and the gesture came from a mouse event without Ctrl held;
 * startTextDrag then finds the component under the pointer and, for an EditorView, describes
 * either the cell under the pointer or its layer set.
 */
package com.privavik.quablo;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.util.Set;

final class TextDragListener implements DragGestureListener {
    final BoardPanel board;

    private TextDragListener(final BoardPanel board) {
        this.board = board;
    }

    @Override
    public void dragGestureRecognized(final DragGestureEvent evt) {
        if (board.isMultiSelect() && board.isEraseMode()) {
            try {
                if ((evt.getTriggerEvent() instanceof MouseEvent) &&
                     !evt.getTriggerEvent().isControlDown()) {
                    startTextDrag(evt);
                }
            } catch (InvalidDnDOperationException ide) {
                // A refused drag is printed and otherwise ignored.
                ide.printStackTrace();
            }
        }
    }

    private void startTextDrag(final DragGestureEvent evt) {
        String data = null;
        final Point pt = ((MouseEvent)evt.getTriggerEvent()).getPoint();

        // hoverTarget is replaced on every attempt, even when no drag follows.
        board.hoverTarget = (board.findAt(pt));

        if (board.hoverTarget instanceof EditorView) {
            final Set selection = ((EditorView)board.hoverTarget).getLayers();
            // An empty layer set means only the cell under the pointer is described, at
            // board-local coordinates.
            final boolean single = selection.isEmpty();

            if (single) {
                final Point tmp = board.toLocal(pt);
                data =
                    (board.describeCellAt(new GridPoint(tmp.x, tmp.y),
                        (EditorView)board.hoverTarget));
            } else {
                data = (board.describeCells(selection));
            }
        }

        // Components other than EditorView leave data null, so no drag starts.
        if (data != null) {
            final StringSelection ss = new StringSelection(data);

            board.dragSource.startDrag(evt, DragSource.DefaultCopyNoDrop, ss,
                board.dragSourceListener);
        }
    }

    TextDragListener(final BoardPanel board, final TextDragListener ignored) {
        this(board);
    }
}
