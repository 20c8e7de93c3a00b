/*
 * Defines a named Swing action that, when fired, wraps its stored result list in a
 * DocumentIterableTask with the flag false. It then posts that task through the handler's
 * controller.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

class OcrExportAction extends AbstractAction {
   final TreeMouseHandler handler;
   private final List ocrResults;

   OcrExportAction(TreeMouseHandler t, String s, List l) {
      super(s);
      this.handler = t;
      this.ocrResults = l;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      DocumentIterableTask task = new DocumentIterableTask(this.ocrResults, false);
      this.handler.controller.postAll(task);
   }
}
