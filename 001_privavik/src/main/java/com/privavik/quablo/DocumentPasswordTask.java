/*
 * Wraps one attempt to open a project file with a password as a Callable, so the dialog's
 * tryOpenDocument can run on an executor and hand back its boolean result.
 */
package com.privavik.quablo;

import java.util.concurrent.Callable;

class DocumentPasswordTask implements Callable<Boolean>
{
  private final ProjectFile pdfDocument;
  private final String password;

  final PasswordDialog outer;

  DocumentPasswordTask(PasswordDialog dialog, ProjectFile pdfDocument, String password)
  {
    this.outer = dialog;
    this.pdfDocument = pdfDocument;
    this.password = password;
  }

  @Override
  public Boolean call() throws Exception
  {
    return this.outer.tryOpenDocument(this.pdfDocument, this.password);
  }
}
