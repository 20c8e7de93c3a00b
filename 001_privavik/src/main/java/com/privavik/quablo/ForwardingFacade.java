/*
 * Implements FileOperations by forwarding each call to a PdfWorkspace fixed at construction. Every
 * method is final, so subclasses can add members but cannot reroute these calls.
 */
package com.privavik.quablo;

import java.io.File;

public abstract class ForwardingFacade implements FileOperations {

   final protected PdfWorkspace delegate;
   
   protected ForwardingFacade(PdfWorkspace delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void clearAll() {
      // Calls isBusy on the workspace and discards the boolean it returns.
      delegate.isBusy();
   }

   @Override
   public final void addItem(final ReportView view) {
      delegate.selectNode(view);
   }

   @Override
   public final void save() {
      delegate.refresh2();
   }

   @Override
   public final File[] listFiles() {
      return delegate.getFiles();
   }

   @Override
   public final void removeItem(final ReportView view) {
      delegate.removeNode(view);
   }

   @Override
   public final void setProperty(String key, String value) {
      delegate.putSetting(key, value);
   }

   @Override
   public final void setIntProperty(String name, int value) {
      delegate.putIntSetting(name, value);
   }

   @Override
   public final void updateItem(final ReportView view) {
      delegate.addNode(view);
   }

}
