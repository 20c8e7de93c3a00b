/*
 * Event about a ReportView that carries which undo or redo state change to apply.
 */
package com.privavik.quablo;

public final class UndoStateEvent extends PdfDocumentEvent<ReportView> {
   private final UndoRedoAction state;

   public UndoStateEvent(UndoRedoAction state, ReportView source) {
      super(source);
      this.state = state;
   }

   public UndoRedoAction getState() {
      return this.state;
   }
}
