/*
 * Applies events to a BoardPanel. It stores metrics, sets erase mode, and switches multi-select
 * for composite-table requests. When a presence result matches the board's model, it adds a
 * GridPanel area.
 */
package com.privavik.quablo;

final class UpdateEventListener extends NullEventVisitor {

    final BoardPanel board;
    private final Controller2 viewer;


    UpdateEventListener(final BoardPanel editor,
            final Controller2 v) {
        this.board = editor;
        this.viewer = v;
    }


    @Override
    public void handle(final ErrorDetailsEvent message) {
        board.metrics = message.getValue();
    }


    @Override
    public void handle(PresenceResult template) {
        // Uses identity comparison, so only results tied to this exact model object add an area.
        if (template.getMatch() == board.model) {
            final GridPanel container = new GridPanel(board,
                    template.getSource(), this.viewer);
            // The new area is locked whenever the board's model is locked.
            if (board.model.isLocked()) {
                container.setLocked(true);
            }
            board.addArea(container, true);
            // Handles are turned on after addArea and before updateUI, so the refreshed view shows
            // them.
            container.setHandlesActive(container.getItems(), true);
            board.updateUI();
        }
    }


    @Override
    public void handle(BooleanValue point) {
        board.setEraseMode(point.getValue());
    }


    @Override
    public void handle(final TableRequest request) {
        // Any other request value is ignored.
        switch (request.getValue()) {
            case ADD_COMPOSITE_TABLE:
                board.setMultiSelect(true);
                break;
            case REMOVE_COMPOSITE_TABLE:
                board.setMultiSelect(false);
                break;
            default:
                break;
        }
    }
}
