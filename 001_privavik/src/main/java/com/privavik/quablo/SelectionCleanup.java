/*
 * Keeps a menu owner's per-document state in step with events. A session-end event clears openDocs
 * and pageNumbers, an ItemArrayHolder removes each listed file from both, and a FlaggedString
 * stores its value as filePath after the default handling has run.
 */
package com.privavik.quablo;

final class SelectionCleanup extends EmptyEventVisitor {

  final ZoomOwner mainMenuBar;

  private SelectionCleanup(final ZoomOwner mainMenuBar) {
    this.mainMenuBar = mainMenuBar;
  }

  SelectionCleanup(final ZoomOwner owner, final SelectionCleanup unused) {
      this(owner);
  }

  @Override public void handle(final BooleanValue3 sessionEndEvent) {
    mainMenuBar.openDocs.clear();
    mainMenuBar.pageNumbers.clear();
  }

  @Override public void handle(final ItemArrayHolder event) {
    boolean skipCheck = MainController.mode != 0;
    final ReportView[] files = event.getValue();
    for (int index = 0; skipCheck || index < files.length; index++) {
      skipCheck = false;
      final ReportView file = files[index];
      mainMenuBar.openDocs.remove(file);
      mainMenuBar.pageNumbers.remove(file);
    }
  }

  @Override public void handle(final FlaggedString event) {
    // Base handling runs before filePath is updated.
    super.handle(event);
    mainMenuBar.filePath = event.getValue();
  }
}
