/*
 * Drives the licence gate from the program's entry point and from the update dialog directly. The
 * start test swaps in a security manager that records the exit status and throws instead of
 * exiting, while a helper thread collects and disposes the one option pane dialog that appears.
 * The update-dialog test types an invalid key and checks the state left in the result holder.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Window;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The licence gate as the start meets it (opens dialogs: run under xvfb).
 */
class LicenceGateTest {

    @Test
    void startWithoutStampedBuildEndsInTheLicenceErrorAndExit() throws Exception {
        int[] status = {0};
        List<JOptionPane> shown = new CopyOnWriteArrayList<>();
        // Polls at most 200 times with 50 ms pauses, about ten seconds, and stops as soon as a
        // pane has been collected; disposing through invokeLater lets the modal dialog shown by
        // main return.
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 200 && shown.isEmpty(); i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && !Ui.find((JDialog) w, JOptionPane.class).isEmpty()) {
                        shown.addAll(Ui.find((JDialog) w, JOptionPane.class));
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty so every other permission passes, including restoring the
        // old manager; only exit becomes an exception, which unwinds main into assertThrows.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        closer.start();
        try {
            assertThrows(SecurityException.class, () -> QuabloStarter.main(new String[0]));
        } finally {
            // Restored in finally so later tests run without the interceptor even when main fails
            // differently; join then waits for the closer to finish, at most its ten-second loop.
            System.setSecurityManager(previous);
            closer.join();
        }
        assertEquals(-1, status[0]);
        assertEquals(1, shown.size());
        assertEquals(JOptionPane.ERROR_MESSAGE, shown.get(0).getMessageType());
    }

    @Test
    void keyTypedIntoTheUpdateDialogThatIsNotValidIsRefused() {
        Holder<NamedSource> result = new Holder<NamedSource>();
        UpdateDialog dialog = new UpdateDialog(result);
        Ui.find(dialog.getContentPane(), JTextField.class).get(0).setText("not-a-licence-key");
        for (AbstractButton button : Ui.find(dialog.getContentPane(), AbstractButton.class)) {
            // Only buttons whose first action listener is a SubmitTextAction are clicked, which
            // submits the typed text.
            if (button.getActionListeners().length > 0 && button.getActionListeners()[0] instanceof SubmitTextAction) {
                button.doClick();
            }
        }
        // After a refused key the holder reports STATE0 and the dialog has been disposed.
        assertEquals(StatusLevel.STATE0, result.getValue().getBounds());
        assertFalse(dialog.isDisplayable());
    }
}
