/*
 * Reacts to report-view array events by dropping items from the board and clearing its active area
 * when the event carries no views or carries the board's own model.
 */
package com.privavik.quablo;

final class ChildListener extends EmptyEventVisitor {
  final BoardPanel board;

  ChildListener(BoardPanel board) {
    this.board = board;
  }

  /**
   * Accepts a second listener only to match a two-argument call shape; that argument is never read
   * and the result equals the one-argument form.
   */
  ChildListener(BoardPanel board, ChildListener unused) {
    this(board);
  }

  @Override
  public void handle(final ReportViewArrayEvent event) {
    final ReportView[] children = event.getValue();
    if (children == null || children.length == 0) {
      board.removeItems(event.getIndices());
      board.activeArea = null;
    } else {
      // Stops at the first view equal to the board's model, so items at the event's indices are
      // removed at most once per event.
      for (final ReportView pg : children) {
        if (pg.equals(board.model)) {
          board.activeArea = null;
          board.removeItems(event.getIndices());
          break;
        }
      }
    }
  }
}
