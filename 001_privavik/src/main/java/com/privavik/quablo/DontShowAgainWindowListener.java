/*
 * Window listener for the activation dialog: once the dialog has closed with its do-not-show-again
 * box ticked, it shows one message joined from three labels and then calls
 * UiHelper.setFlagThree(false). When the box is clear, closing does nothing. The three label keys
 * are built once when the class loads, each by passing a char array through charsOf and
 * decodeString.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;

class DontShowAgainWindowListener extends WindowAdapter {
    final ActivationDialog activationDialog;
    private final JCheckBox doNotShowAgainCheckBox;
    /**
     * The array's index order is not the order in which the labels are shown.
     */
    private static final String[] strings = new String[]{decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf(""))};

    DontShowAgainWindowListener(ActivationDialog activationDialog, JCheckBox doNotShowAgainCheckBox) {
        this.activationDialog = activationDialog;
        this.doNotShowAgainCheckBox = doNotShowAgainCheckBox;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // Read at close time, so only the box's final state counts.
        if (this.doNotShowAgainCheckBox.isSelected()) {
            // Labels are joined in the order 0, 2, 1, with no separator added between them.
            UiHelper.showMessage(Labels.getLabel(strings[0]) + Labels.getLabel(strings[2]) + Labels.getLabel(strings[1]));
            // Set only when the box is ticked; a clear box leaves the flag as it was.
            UiHelper.setFlagThree(false);
        }

    }

    private static char[] charsOf(String str) {
        char[] ca = str.toCharArray();
        if (ca.length == 1) {
            // Only a one-character string is changed, by XOR with 10.
            ca[0] = (char)(ca[0] ^ 10);
        }

        return ca;
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;

        for(int i = 0; i < n; ++i) {
            char c = encoded[i];
            byte key;
            // Keys cycle every five positions as 98, 22, 98, 116, 10, so index 0 and index 2 share
            // key 98.
            switch(i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 10;
            }

            encoded[i] = (char)(c ^ key);
        }

        return (new String(encoded)).intern();
    }
}
