/*
 * Popup-menu action that, when TableOwner2.assertionsEnabled is true, exports the owning table's
 * data to the system clipboard through the table's TransferHandler, and otherwise shows a message
 * made from a fixed label key. After a copy the message still appears unless MainController.mode
 * is 0; with no transfer handler the action does nothing. The label key is a class-wide string
 * made once by passing a char array through charsOf and decodeString.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.TransferHandler;

class CopyAction extends AbstractAction {
    final TablePopupListener windowOwner;
    private static final String strings = decodeString(charsOf(""));

    CopyAction(TablePopupListener windowOwner, String name) {
        super(name);
        this.windowOwner = windowOwner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (TableOwner2.assertionsEnabled) {
            TransferHandler handler = this.windowOwner.owner.table.getTransferHandler();
            // With no handler nothing can be exported, so the action ends here and no message is
            // shown.
            if (handler == null) {
                return;
            }
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The last argument 1 is TransferHandler.COPY, so the data is copied, not moved.
            handler.exportToClipboard(this.windowOwner.owner.table, clipboard, 1);
            // Mode 0 ends the action after the copy; any other mode also falls through to the
            // message.
            if (MainController.mode == 0) {
                return;
            }
        }

        // Reached when the copy branch is skipped, or after a copy when mode is not 0.
        UiHelper.showMessage(Labels.getLabel(strings));
    }

    private static char[] charsOf(String str) {
        char[] ca = str.toCharArray();
        if (ca.length == 1) {
            // Only a one-character input is changed, by XOR with 3.
            ca[0] = (char)(ca[0] ^ 3);
        }

        return ca;
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;

        for(int i = 0; i < n; ++i) {
            char c = encoded[i];
            byte key;
            // Five keys are used in turn by position (112, 126, 122, 41, 3), so index 7 uses 7 % 5
            // = 2, which is key 122.
            switch(i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 3;
            }

            encoded[i] = (char)(c ^ key);
        }

        return (new String(encoded)).intern();
    }
}
