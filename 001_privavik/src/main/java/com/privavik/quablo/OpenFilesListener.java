/*
 * Asks the user for files to open and posts them to the host as FileSourceOptions. When the
 * chooser returns null, nothing is posted.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public final class OpenFilesListener implements ActionListener {
   private final Controller2 host;

   public OpenFilesListener(Controller2 host) {
      this.host = host;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      File[] chosen;
      if (ExternalRunner.isEnabled()) {
         chosen = FileChooserHelper.chooseOpenFiles(
            FormatType.OCR, FormatType.PDF);
         // When allowWide is set, a second PDF-only chooser is shown, and its result replaces the
         // first.
         if (TitledModalDialog.allowWide) {
            chosen = FileChooserHelper.chooseOpenFiles(
               FormatType.PDF);
         }
      } else {
         chosen = FileChooserHelper.chooseOpenFiles(FormatType.PDF);
      }
      if (chosen != null) {
         host.postAll(new FileSourceOptions(chosen));
      }
   }
}
