/*
 * Declares a visitor-style handler that takes each kind of operation object through its own handle
 * overload, chosen at compile time by the argument's static type, and that also supplies a model
 * through ModelProvider.
 */
package com.privavik.quablo;

public interface ActionHandler2 extends ModelProvider {

  public void handle(FieldRequest arrayOp);

  public void handle(BooleanContext boolOp);

  public void handle(ArrayValue valueOp);

  public void handle(DocumentSession dsOp);

  public void handle(ContextSourceEvent eventOp);

  public void handle(ElementBinding binOp);

  public void handle(DockEvent dockOp);

  public void handle(UndoStateEvent undoOp);

  public void handle(IndexedEvent indexOp);

  public void handle(CroppedPageSpec cpOp);

  public void handle(IndexedReportViewEvent rngOp);

  public void handle(SettingsDocumentValue valueOp);

  public void handle(ReportViewEvent changeOp);
}
