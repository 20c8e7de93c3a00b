package com.privavik.quablo;

/**
 * Updates the session's view on document events.
 */
final class ViewStateHandler extends NullEventVisitor {

  /** The session. */
  private final DocumentPanel session;

  /**
   * Creates a ViewStateHandler using the given session.
   *
   * @param session the session
   */
  public ViewStateHandler(DocumentPanel session) {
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
          session.getPageView().setMultiSelect(
              session.getDocument().isTableMode());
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
    this.session.setBoundsVisible(booleanValue.getValue().booleanValue());
  }

  @Override
  public void handle(RotatedPageSpec rotateCommand) {
    if (this.session.getDocument().equals(rotateCommand.getValue())) {
      this.session.handleCommand(rotateCommand.getDirection());
    }
  }

  @Override
  public void handle(GridResult docEvent) {
    if (docEvent.getValue().length == 0) {
      this.session.setSelectedNode(null);
    }

    if (docEvent.getSource() != null
        && docEvent.getSource().equals(
            this.session.getDocument())) {

      session.focusDockable();
    }
  }
}
