/*
 * Opens a fixed web address in the desktop browser when the action fires. If the desktop API is
 * missing or browsing fails, it shows a message built from a label and the build name. Only a
 * successful browse returns without showing the message.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;

public final class WebLinkAction implements ActionListener {
   /**
    * Decoded once at class load: index 0 is the label key for the error message, and index 1 is
    * the address passed to URI.
    */
   private static final String[] encodedStrings;
   static {
      String[] strings = new String[2];
      strings[0] = decodeXor(toXorChars(""));
      strings[1] = decodeXor(toXorChars(""));
      encodedStrings = strings;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      if (Desktop.isDesktopSupported()) {
         try {
            Desktop.getDesktop().browse(new URI(encodedStrings[1]));
            return;
         } catch (IOException ex) {
            showError();
            return;
         } catch (URISyntaxException ex) {
            showError();
            if (!TitledModalDialog.allowWide) {
               return;
            }
         }
      }

      showError();
   }

   private void showError() {
      // MessageFormat fills the label's pattern arguments with the name returned by BuildInfo.
      UiHelper.showMessage(MessageFormat.format(Labels.getLabel(encodedStrings[0]), BuildInfo.getName()));
   }
	private static char[] toXorChars(String str) {
		char[] work = str.toCharArray();
		final int wclen = 0x2;
		if (work.length == 1) {
			work[0] ^= 0x3f;
		}
		return work;
	}	
	
	/**
	 * Decodes in place by XORing char i with key[i % 5], then interns the result.
	 */
	private static String decodeXor(char[] src) {
		final char[] key = new char[] { 0x7b, 0x3b, 0x45, 0x1, 0x3f };
		final int klen = key.length;
		final int srcLen = src.length;
		for (int i = 0; i < srcLen; i++) {
			final char c = (char) (src[i] ^ key[i % klen]);
			src[i] = c;
		}
		return new String(src).intern();
	}
   
	
}
