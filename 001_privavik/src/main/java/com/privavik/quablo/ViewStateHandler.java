package com.privavik.quablo;

/**
 * Updates the session's view on document events.
 */
final class ViewStateHandler extends NullEventVisitor {

  /** The session. */
  private final Session session;

  /**
   * Creates a ViewStateHandler using the given session.
   *
   * @param session the session
   */
  public ViewStateHandler(Session session) {
    this.session = session;
  }

  @Override
  public void handle(TextFilterSpec ev) {
    if (session.getPageView() != null) {
      session.getPageView().setEnabled(false);
    }
  }

  @Override
  public void handle(CompletionEvent event) {
    if (session.isLoaded()) {
      if (session.getPageView() != null) {
        session.getPageView().setEnabled(true);
      }
    }
  }

  @Override
  public void handle(BatchResult refreshEvent) {
    if (refreshEvent.getRecursive()) {
      if (refreshEvent.getSelection() != null
          && refreshEvent.getSelection().contains(session.getDocument())) {
        session.getDocument().refresh();
        session.initializeView();

        if (session.isActive()) {
          session.getPageView().restoreViewState(
              session.getDocument().getViewState());
        }
      }
    }
  }

  /**
   * Handle.
   *
   * @param booleanValue the boolean value
   */
  @Override
  public void handle(final BooleanValue booleanValue) {
    this.session.setFlag(booleanValue.getValue().booleanValue());
  }

  @Override
  public void handle(RotatedPageSpec rotateCommand) {
    if (this.session.getDocument().equals(rotateCommand.getDocument())) {
      this.session.applyCommand(rotateCommand.getDirection());
    }
  }

  @Override
  public void handle(GridResult docEvent) {
    if (docEvent.getItems().length == 0) {
      this.session.setSelectedItem(null);
    }

    if (docEvent.getSource() != null
        && docEvent.getSource().equals(
            this.session.getDocument())) {

      session.focusDockable();
    }
  }
}
