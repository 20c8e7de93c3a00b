package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public final class OpenFilesListener implements ActionListener {
   private final EventDispatcher4 host;

   public OpenFilesListener(EventDispatcher4 host) {
      this.host = host;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      File[] chosen;
      if (ExternalRunner.isEnabled()) {
         chosen = FileChooserHelper.chooseOpenFiles(
            FormatType.OCR, FormatType.PDF);
         if (TitledModalDialog.allowWide) {
            chosen = FileChooserHelper.chooseOpenFiles(
               FormatType.PDF);
         }
      } else {
         chosen = FileChooserHelper.chooseOpenFiles(FormatType.PDF);
      }
      if (chosen != null) {
         host.submit(new FileSourceOptions(chosen));
      }
   }
}
