/*
 * Checks the password typed into the field by running a CopyPermissionCheck through the Controller
 * and waiting for its Boolean result. A valid password is stored as the account's label and the
 * success dialog is revealed. A message dialog follows when the check fails. It also follows a
 * success whenever FileImportController.flowCount is nonzero. An ExecutionException is rethrown as
 * AppException4, while an interrupted wait ends the action quietly.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutionException;

import javax.swing.JPasswordField;

final class PasswordSubmitListener implements ActionListener {
    private final PasswordDialog2 onSuccess;
    private final Controller session;
    private final JPasswordField passwordField;
    final ProjectFile account;
    PasswordSubmitListener(Controller session, ProjectFile account, JPasswordField passwordField, PasswordDialog2 onSuccess) {
        this.session = session;
        this.account = account;
        this.passwordField = passwordField;
        this.onSuccess = onSuccess;
    }

    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        boolean valid;
        // Turns the field's char array into a String, which is both checked and, on success,
        // stored.
        String candidate = new String(passwordField.getPassword());
        try {
            valid = session.executeAndGet(new CopyPermissionCheck(this,
                    candidate)).booleanValue();
            if (valid) {
                account.setLabel(candidate);
                onSuccess.reveal();
                // With flowCount zero a successful check returns here without a message; any other
                // count falls through to the dialog.
                if (FileImportController.flowCount == 0) {
                    return;
                }
            }
            // Shows the message dialog, built from the labels for keys 1 and 0, with message type
            // 0.
            UiHelper.showMessageWithTitle(Labels.getLabel(strings[1]), Labels
                    .getLabel(strings[0]), 0);
        } catch (InterruptedException e1) {
        } catch (ExecutionException e1) {
            // Wraps the failure as an AppException4 carrying a label message and the original
            // cause.
            throw new AppException4(
                    Labels.getLabel(strings[2]), e1);
        }
    }
     /**
      * Converts the text to chars, masking a single-character input one extra time.
      */
     private static char[] xorChars(String plain) {
        char[] chars = plain.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x55;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, j = chars.length; i < j; i++) {
            // Applies a repeating five-entry key in place; the result is interned.
            chars[i] ^= new int[] { 1, 22, 65, 58, 85 }[i % 5];
        }
        return new String(chars).intern();
    }

    /**
     * Label keys: 0 and 1 feed the message dialog, 2 the execution error.
     */
    private static final String strings[];
    static {
        strings = new String[] { xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")) };
    }
}
