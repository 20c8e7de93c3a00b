/*
 * Starts one main window for the whole class and checks that each help menu item ends in a
 * reported error, and that the trial reminder appears once its delayed thread is woken. Window
 * recording begins before the window is built, so the reminder's dialog is caught even if it opens
 * early; the help check clears that shared list before each item so only the item's own dialog
 * counts.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Desktop;
import java.awt.Window;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The help menu and the trial reminder of the main window, started behind the licence gate (needs a
 * display: xvfb-run). The guide, read-me and the two about pages have hidden names, so each item ends
 * in the code's own "not found" message.
 */
class HelpAndReminderTest {

    static List<Window> opened;
    static MainController window;

    @BeforeAll
    static void start() throws Exception {
        opened = Opened.record();
        window = Ui.startWindow();
    }

    /**
     * Posted with invokeLater because an item may open a modal dialog, which would block a direct
     * click until the dialog closed.
     */
    private static void click(final Class<?> listener) {
        SwingUtilities.invokeLater(Ui.button(window.getJMenuBar(), listener)::doClick);
    }

    @Test
    void helpItemsEndInTheirNotFoundMessages() throws Exception {
        click(InvokeActionListener.class);
        assertTrue(Ui.waitFor(() -> Ui.answered.stream().anyMatch(p -> p.getMessageType() == JOptionPane.INFORMATION_MESSAGE)),
                "guide: not found");
        for (final Class<?> item : new Class<?>[] { RunActionListener2.class, ShowDialogListener.class, OpenFileAction.class }) {
            // The open-file item goes through java.awt.Desktop, so on a platform without it there
            // is no error report to wait for and the item is skipped.
            if (item == OpenFileAction.class && !Desktop.isDesktopSupported()) {
                continue;
            }
            opened.clear();
            click(item);
            assertTrue(Opened.any(opened, ErrorDialog2.class), item.getSimpleName() + ": error report");
        }
    }

    @Test
    void reminderShowsWhileOcrIsOff() throws Exception {
        for (final Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof DelayedWindowThread) {
                t.interrupt(); // cuts its 15 s wait short
            }
        }
        assertTrue(Opened.any(opened, ReminderDialog.class));
    }
}
