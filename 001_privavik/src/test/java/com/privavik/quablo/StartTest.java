/*
 * Checks three start-up jobs, each under a global that is swapped and then restored in a finally
 * block. An exception thrown on a worker thread goes through ErrorReporter2, and must show up both
 * as a stack trace on System.err and as exactly one ExceptionDialog window. A licence file and a
 * licence key that are not valid must both be refused. The update check must give no answer, and
 * must not pass any URI through the default ProxySelector.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.privavik.Cell2;

/**
 * The start's own jobs: the licence check of a key, the update check, the error reports.
 */
class StartTest {

    @Test
    void uncaughtErrorReachesTheErrorReporterAndTheConsoleLog() throws Exception {
        // Creating a Window in a headless JVM throws HeadlessException, so without a display the
        // test is skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the report is a dialog: run under xvfb-run");
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Autoflush is on, so every println of the stack trace reaches the buffer at once, before
        // the assertion reads it.
        System.setErr(new PrintStream(console, true));
        List<Window> shown = new CopyOnWriteArrayList<>();
        try {
            // The holder may already be installed by an earlier test in the same JVM
            // (Ui.startWindow does it without a catch), so this lets the test run in either order.
            try {
                LogStreams.setHolder(new FileLogOutput());
            } catch (UnsupportedOperationException alreadyInstalled) {
                // QuabloStarter.initServices installs it once per run
            }
            Controller controller = new Controller();
            ErrorReporter2 reporter = new ErrorReporter2(null, controller, new Controller2(controller));
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("uncaught in a worker");
            });
            // The handler is set on this thread only, so its exception reaches the reporter rather
            // than the JVM's default handler.
            worker.setUncaughtExceptionHandler(reporter);
            worker.start();
            // The uncaught handler runs on the dying worker before join returns. The dialog it
            // asks for may still appear later on the event thread, hence the polling below.
            worker.join();
            // Polls for at most 100 × 50 ms = 5 s, and stops after the first scan that finds a
            // dialog. Each dialog found is disposed on the event thread, so a second report would
            // show as a second window and make the count differ from 1.
            for (int i = 0; i < 100 && shown.isEmpty(); i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    if (w instanceof ExceptionDialog && w.isShowing()) {
                        shown.add(w);
                        SwingUtilities.invokeAndWait(w::dispose);
                    }
                }
            }
        } finally {
            // Restored even when the wait or a dispose fails, so later tests print to the real
            // stream again.
            System.setErr(err);
        }
        // Throwable.toString gives "class name: message", which is the first line printStackTrace
        // writes.
        assertTrue(console.toString().contains("java.lang.IllegalStateException: uncaught in a worker"));
        assertEquals(1, shown.size());
    }

    @Test
    void licenceThatIsNotValidIsRefused(@TempDir Path dir) throws IOException {
        Path file = Files.writeString(dir.resolve("licence"), "not a licence");
        // The garbage file must not give the VALID result, and the garbage key must come back at
        // level STATE0.
        assertNotEquals(Cell2.VALID, new FileResource(new FileContentSource(file.toFile())).getResult());
        assertEquals(StatusLevel.STATE0, LicenseManager.checkLicense("not-a-licence-key").getBounds());
    }

    @Test
    void updateCheckWithoutItsSettingsFileSendsNothing() {
        List<URI> asked = new CopyOnWriteArrayList<>();
        ProxySelector previous = ProxySelector.getDefault();
        // Records every URI that a connection asks the default selector about, and answers
        // NO_PROXY so that any such connection would go direct.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            assertFalse(UpdateChecker.isUpdateNeeded());
            assertNull(UpdateChecker.fetchLatestVersion());
        } finally {
            // Put back before the assertions, so a failure here cannot leave the recording
            // selector installed for other tests.
            ProxySelector.setDefault(previous);
        }
        // An empty list means no lookup went through the default selector during either call.
        assertTrue(asked.isEmpty());
    }
}
