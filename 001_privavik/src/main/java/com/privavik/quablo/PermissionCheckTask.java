/*
 * Callable that opens a PDF for a ProjectFile, asks the PDF library whether copying is permitted,
 * and marks the file hidden when it is not. The result is the permission flag. One library failure
 * is not rethrown: it is reported through the Holder instead, and the task then returns false. The
 * document is closed and deleted in every path where it was opened.
 */
package com.privavik.quablo;

import com.datalogics.PDFL.Document;
import com.datalogics.PDFL.LibraryException;
import com.datalogics.PDFL.PermissionRequestOperation;

import java.util.concurrent.Callable;

final class PermissionCheckTask implements Callable<Boolean> {
   private final ProjectFile source;
   private final Holder<Boolean> callback;

   PermissionCheckTask(Holder<Boolean> callback, ProjectFile source) {
      this.callback = callback;
      this.source = source;
   }

   @Override
   public Boolean call() throws Exception {
      return this.checkCopyPermission(this.source, this.callback);
   }

   private Boolean checkCopyPermission(ProjectFile file, Holder<Boolean> callback) {
      // Stays null until the open succeeds, so the finally block only releases a document that
      // really exists.
      Document pdfDocument = null;

      boolean hasPermission;
      try {
         try {
            pdfDocument = PdfPageTools.openDocument(file.getCanonicalPath(), file.getPath());
         } catch (ApplicationException exception) {
            // Rethrows anything except a LibraryException cause carrying this exact error code;
            // only that code takes the quiet path below.
            if (!(exception.getCause() instanceof LibraryException) || ((LibraryException)exception.getCause()).getErrorCode() != 1073938471) {
               throw exception;
            }

            // On the quiet path the holder is set to true while the task returns false, and
            // setHidden is never called, so callers must read both values.
            callback.setValue(true);
            return false;
         }

         hasPermission = pdfDocument.permRequest(PermissionRequestOperation.COPY);
         // Hidden is the inverse of the permission: a file whose PDF forbids copying is hidden.
         file.setHidden(!hasPermission);
      } finally {
         if (pdfDocument != null) {
            pdfDocument.close();
            pdfDocument.delete();
         }

      }

      return hasPermission;
   }
}
