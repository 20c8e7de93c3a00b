package com.privavik.quablo;

public final class UndoStateEvent extends PdfDocumentEvent<Document2> {
   private final UndoRedoAction state;

   public UndoStateEvent(UndoRedoAction state, Document2 source) {
      super(source);
      this.state = state;
   }

   public UndoRedoAction getState() {
      return this.state;
   }
}
