/*
 * Modal dialog that asks for a project file's password. The submit button, also the default
 * button, leads to submitPassword, which runs a DocumentPasswordTask through the Controller and
 * waits for its Boolean. A valid password is stored on the project file, and the dialog's disposal
 * is queued on the event thread. tryOpenDocument returns true when the file opens as a PDF with a
 * given password, and it closes and deletes any document it opened. The nine label keys come from
 * a class-wide array built when the class loads through charsOf and decodeString.
 */
package com.privavik.quablo;

import com.datalogics.PDFL.Document;
import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

public final class PasswordDialog extends JDialog {
    /**
     * Uses by index: 3 title, 6 prompt pattern, 8 submit text, 4 cancel text, 5 and 7 layout
     * positions, 0 and 1 message text and title, 2 error text.
     */
    private static final String[] strings = new String[]{decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf(""))};

    PasswordDialog(final ProjectFile projectFile, final Controller context) {
        // Read first and written back only at the end, and only when NamedValue2.counter is
        // non-zero, so in that case each construction adds one to the counter.
        int k = FileImportController.counter;
        this.setTitle(Labels.getLabel(strings[3]));
        this.setModal(true);
        // 2 is DISPOSE_ON_CLOSE, so closing the window disposes the dialog instead of hiding it.
        this.setDefaultCloseOperation(2);
        this.setIconImage(IconLoader.loadIcon(IconId.APPLICATION_LOGO).getImage());
        // MessageFormat fills the pattern's first argument with the file name.
        JLabel messageLabel = new JLabel(MessageFormat.format(Labels.getLabel(strings[6]), projectFile.getName()));
        final JPasswordField passwordField = new JPasswordField(20);
        JPanel inputPanel = new JPanel(new GridBagLayout());
        inputPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 10, 0, 10);
        // Anchor 10 is GridBagConstraints.CENTER.
        gbc.anchor = 10;
        inputPanel.add(messageLabel, gbc);
        // add copies the constraints, so changing gridy afterwards puts the field under the label,
        // with the same insets, and leaves the label where it is.
        gbc.gridy = 1;
        inputPanel.add(passwordField, gbc);
        JButton submitBtn = new JButton(Labels.getLabel(strings[8]));
        submitBtn.addActionListener(new PasswordSubmitListener2(this, projectFile, context, passwordField));
        JButton cancelBtn = new JButton(Labels.getLabel(strings[4]));
        cancelBtn.addActionListener(new OuterActionListener(this));
        JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buttonPanel.add(submitBtn);
        buttonPanel.add(cancelBtn);
        JPanel contentPanel = new JPanel(new BorderLayout());
        // An empty key gives a null constraint, which BorderLayout treats as CENTER.
        contentPanel.add(inputPanel, strings[5].isEmpty() ? null : strings[5]);
        contentPanel.add(buttonPanel, strings[7].isEmpty() ? null : strings[7]);
        this.setContentPane(contentPanel);
        // As the default button, submit is also pressed by Enter in the password field.
        this.getRootPane().setDefaultButton(submitBtn);
        this.pack();
        // A null reference centres the dialog on the screen.
        this.setLocationRelativeTo(null);
        if (NamedValue2.counter != 0) {
            ++k;
            FileImportController.counter = k;
        }

    }

    /**
     * Posts a DisposeTask2 for this dialog to the Swing event queue, so it runs after the current
     * event handling ends.
     */
    protected void closeLater() {
        SwingUtilities.invokeLater(new DisposeTask2(this));
    }

    final void submitPassword(ProjectFile projectFile, Controller context, JPasswordField passwordField) {
        // The char array from getPassword becomes a String here and is passed on in that form.
        String typedPassword = new String(passwordField.getPassword());

        try {
            // Blocks until the controller's task result is ready; an interrupt or a task failure
            // ends the wait through the catches below.
            Boolean valid = context.executeAndGet(new DocumentPasswordTask(this, projectFile, typedPassword));
            if (valid) {
                // setPath receives the typed password.
                projectFile.setPath(typedPassword);
                this.closeLater();
                // With counter 0 a valid password ends here; with any other value the message
                // below is shown even after a valid password.
                if (FileImportController.counter == 0) {
                    return;
                }
            }

            // Reached for a rejected password, and after an accepted one when
            // FileImportController.counter is not 0.
            UiHelper.showMessageWithTitle(Labels.getLabel(strings[0]), Labels.getLabel(strings[1]), 0);
        } catch (InterruptedException ignored) {
        } catch (ExecutionException ex) {
            // Rethrown unchecked, with a localized text and the original ExecutionException as its
            // cause.
            throw new AppException4(Labels.getLabel(strings[2]), ex);
        }

    }

    /**
     * True only if openDocument returns a non-null document; an exception from the open leaves the
     * method once the finally block has run.
     */
    final Boolean tryOpenDocument(ProjectFile projectFile, String password) {
        Document doc = null;

        Boolean result;
        try {
            doc = PdfPageTools.openDocument(projectFile.getCanonicalPath(), password);
            result = doc != null;
        } finally {
            // Runs whether or not the open succeeded: close first, then delete.
            if (doc != null) {
                doc.close();
                doc.delete();
            }

        }

        return result;
    }

    private static char[] charsOf(String str) {
        char[] ca = str.toCharArray();
        if (ca.length == 1) {
            // Only a one-character input is changed, by XOR with 12.
            ca[0] = (char)(ca[0] ^ 12);
        }

        return ca;
    }

    private static String decodeString(char[] encoded) {
        int n = encoded.length;

        for(int i = 0; i < n; ++i) {
            char c = encoded[i];
            byte key;
            // Keys by position mod 5: 11, 59, 46, 3, 12.
            switch(i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 12;
            }

            encoded[i] = (char)(c ^ key);
        }

        return (new String(encoded)).intern();
    }
}
