/*
 * Handles board events for one BoardPanel. A deletion request removes dragged areas and cells, and
 * a mode toggle switches delete mode. A cropped-page change refreshes the areas, and a ready
 * context source becomes the active area. Deletion runs only for events aimed at this board's
 * model; when something was removed, a DELETION_CONFIRMED event is posted on the board's bus.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Iterator;

final class ToolListener extends NoOpVisitor {

    ToolListener(BoardPanel parent) {
        this.board = parent;
    }

    @Override
    public void handle(BooleanContext entity) {
        // A toggle event never deletes, so it can't trigger the confirmation post.
        boolean deletedAny = false;
        if (entity.getTarget() == DeletionKind.ACTUAL_DELETION && entity.getEntry().equals(board.model)) {
            deletedAny = deleteSelected();
            // The active area and last hit are cleared even when nothing was removed.
            board.activeArea = null;
            board.lastHit = null;
        }
        if (entity.getTarget() == DeletionKind.TOGGLE_DELETION_MODE) {
            board.setDeleteMode(entity.getValue());
        }
        if (deletedAny) {
            board.eventBus.postAll(new BooleanContext(true, DeletionKind.DELETION_CONFIRMED, board.model));
        }
        // The board's UI is updated for every BooleanContext, whatever its target.
        board.updateUI();
    }

    @Override
    public void handle(CroppedPageSpec entity) {
        if (entity.getRegion().equals(board.model)) {
            board.refreshAreas();
        }
    }

    @Override
    public void handle(ContextSourceEvent event) {
        // Only a settings object already among the board's areas can become active, and only once
        // its source is ready; otherwise activeArea keeps its value.
        if (board.areas.contains(event.getValue().getSettings())) {
            if (event.getValue().isReady()) {
                board.activeArea = event.getValue().getSettings();
            }
        }
    }

    private boolean deleteSelected() {
        boolean removedAny = false;
        // Iterates over a copy, so removals made through the board can't disturb the loop.
        for (Iterator iterator = new ArrayList<>(board.areas).iterator(); iterator.hasNext(); ) {
            EditorView region = (EditorView) iterator.next();
            // A dragging region with no focus cell is removed whole; with a focus cell, only that
            // cell is removed and the region is updated.
            if (region.isDragging()) {
                SelectableItem focus = region.getFocusItem();
                if (focus == null) {
                    board.removeArea(region, true);
                    removedAny = true;
                }
                else {
                    board.removeCell(region.getFocusItem(), true);
                    region.update2();
                    removedAny = true;
                }
            }
        }
        // A second pass removes dragging cells, also iterating over a copy.
        for (Iterator cellIterator = new ArrayList<>(board.cells).iterator(); cellIterator.hasNext(); ) {
            SelectableItem cell = (SelectableItem) cellIterator.next();
            if (cell.isDragging()) {
                board.removeCell(cell, true);
                removedAny = true;
            }
        }
        // In multi-select mode the grid is validated once, after all removals.
        if (board.multiSelect) {
            board.validateGrid();
        }
        return removedAny;
    }

    final BoardPanel board;
}
