/*
 * Runs the licence steps that come before the main window: the first-run trial store, the trial
 * check with its notice, and activation of an unactivated licence. Code that shows modal dialogs
 * runs on a separate thread through inThread, while the test thread finds the dialogs with showing
 * and clicks through them on the event thread; the FutureTask then yields the result or rethrows.
 * The licence key is a reflective proxy, so no real key is needed.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.privavik.Cell2;
import com.privavik.Descriptor;

/**
 * The licence jobs before the main window: the trial dialog, the trial check and its notice, activation
 * (opens dialogs: run under xvfb). The trial store is the Windows registry, reached by reflection through
 * hidden names: here it fails where the code's own catches decide.
 */
class LicenceJobsTest {

    @BeforeAll
    static void answer() {
        Ui.answerDialogs(PreferenceDialog.class, DialogOwner.class, UpdateDialog.class);
    }

    /**
     * The call runs on a plain new thread so the code under test can block on its modal dialogs
     * while the test thread clicks them; get with a timeout then returns its result or rethrows
     * its failure.
     */
    private static <T> FutureTask<T> inThread(final java.util.concurrent.Callable<T> call) {
        final FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task;
    }

    /**
     * Keeps the last matching window that is showing and fails with the type's name if none
     * appears before Ui.waitFor gives up.
     */
    private static <T extends Window> T showing(final Class<T> type) throws Exception {
        final Window[] found = new Window[1];
        assertTrue(Ui.waitFor(() -> {
            for (final Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        }), type.getSimpleName() + " shows");
        return type.cast(found[0]);
    }

    @Test
    void trialDialogOnAFirstRunStopsAtTheRegistryStore() {
        final List<Window> opened = Opened.record();
        final ContentSource firstRun = new FileResource(new ApiKeySource());
        assertEquals(Cell2.MISSING, firstRun.getResult());
        // The failure must start in PreferencesAccessor, the top frame of its stack, so it comes
        // from the store and not from the trial dialog.
        final RuntimeException noStore = assertThrows(RuntimeException.class, () -> LicenseVerifier.handleState(firstRun));
        assertEquals(PreferencesAccessor.class.getName(), noStore.getStackTrace()[0].getClassName());
        assertThrows(RuntimeException.class, LicenseManager2::writeExpiry);
        assertTrue(opened.isEmpty(), "no trial dialog shows");
    }

    @Test
    void trialCheckThatCannotReadItsDaysEndsTheTrialWithTheNotice() throws Exception {
        // main calls checkActivation(true) only when the hidden developer flag file exists
        final Method check = QuabloStarter.class.getDeclaredMethod("checkActivation", boolean.class);
        check.setAccessible(true);
        final FutureTask<Object> trial = inThread(() -> check.invoke(null, true));
        final PreferenceDialog notice = showing(PreferenceDialog.class);
        // The third button of the notice, index 2, is the one that closes it.
        final JButton close = Ui.find(notice.getContentPane(), JButton.class).get(2);
        SwingUtilities.invokeLater(close::doClick);
        // FALSE from the check means the trial is over; the ten-second limit keeps a hung dialog
        // from stalling the run.
        assertEquals(Boolean.FALSE, trial.get(10, TimeUnit.SECONDS));
        assertFalse(ExternalRunner.isEnabled(), "OCR stays off");
        assertFalse(notice.isDisplayable());
    }

    @Test
    void activationIsRefused() throws Exception {
        // The proxy answers every Descriptor method by return type: a new Date for Date, an empty
        // map for Map and null for anything else.
        final Descriptor key = (Descriptor) Proxy.newProxyInstance(Descriptor.class.getClassLoader(),
                new Class<?>[] { Descriptor.class }, (proxy, method, args) -> method.getReturnType() == Date.class
                        ? new Date() : method.getReturnType() == Map.class ? Collections.emptyMap() : null);
        final ContentSource unactivated = new ContentSource() {
            public String getName() {
                return null;
            }

            public KeyValuePair getLayout() {
                return null;
            }

            public Descriptor getConfig() {
                return key;
            }

            public Cell2 getResult() {
                return Cell2.UNACTIVATED;
            }
        };
        final FutureTask<ContentSource> activation = inThread(() -> LicenseVerifier.handleState(unactivated));
        final DialogOwner review = showing(DialogOwner.class);
        // The review dialog's OpenFileListener button leads on to the key entry dialog.
        SwingUtilities.invokeLater(Ui.button(review.getContentPane(), OpenFileListener.class)::doClick);
        final UpdateDialog entry = showing(UpdateDialog.class);
        SwingUtilities.invokeLater(() -> {
            Ui.find(entry.getContentPane(), JTextField.class).get(0).setText("not-a-licence-key");
            Ui.button(entry.getContentPane(), SubmitTextAction.class).doClick();
        });
        // A refused key leaves the licence as it was, so the very same source object comes back.
        assertSame(unactivated, activation.get(10, TimeUnit.SECONDS));
        assertFalse(review.isDisplayable());
        assertTrue(Ui.answered.stream().anyMatch(p -> p.getMessageType() == JOptionPane.ERROR_MESSAGE), "refusal shown");
    }
}
