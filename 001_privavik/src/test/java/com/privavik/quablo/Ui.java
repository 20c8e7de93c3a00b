package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import com.privavik.quablo.protocolhandlers.ProtocolHandlerRegistry;

/**
 * Test helper: the program's window started behind the licence gate, as QuabloStarter.main goes on
 * once the gate has passed, and the modal dialogs it shows on the way answered.
 */
final class Ui {

    /** The option panes answered so far. */
    static final List<JOptionPane> answered = new CopyOnWriteArrayList<>();

    /** Dialogs of these types, or holding a component of these types, are left for the test to answer. */
    static final List<Class<? extends Component>> kept = new CopyOnWriteArrayList<>();

    /** The file the next file chooser approves; without one a chooser is cancelled. */
    static volatile File nextFile;

    private Ui() {
    }

    /** What main does after the gate (services, OCR off as without a trial), then the window with these files. */
    static MainController startWindow(final File... files) throws Exception {
        answerDialogs();
        LogStreams.setHolder(new FileLogOutput());
        ExternalRunner.setEnabled(false);
        ProtocolHandlerRegistry.registerHandlerPackage();
        final List<String> args = new ArrayList<>();
        for (final File f : files) {
            args.add(f.getPath());
        }
        new QuabloStarter(args, true);
        for (final Frame f : Frame.getFrames()) {
            if (f instanceof MainController) {
                return (MainController) f;
            }
        }
        throw new AssertionError("no main window");
    }

    /** Closes every option pane that shows (first option, as the user's default) and disposes other dialogs but the kept ones. */
    @SafeVarargs
    static void answerDialogs(final Class<? extends Component>... keep) {
        kept.addAll(Arrays.asList(keep));
        // A window that is made but never shown keeps the event thread from stopping when the last dialog goes: a
        // dialog shown and disposed beside the event thread could otherwise wait forever on a stopped one.
        SwingUtilities.invokeLater(() -> new JWindow().addNotify());
        final Thread t = new Thread(() -> {
            // A dialog is answered once it has shown for a whole pass: answered while a modal show beside the event
            // thread was still starting, it could leave that show waiting for good.
            Set<Window> shownBefore = new HashSet<>();
            while (true) {
                final Set<Window> shown = new HashSet<>();
                for (final Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing()
                            && kept.stream().noneMatch(k -> k.isInstance(w) || !find((Container) w, k).isEmpty())) {
                        shown.add(w);
                        if (!shownBefore.contains(w)) {
                            continue;
                        }
                        final List<JFileChooser> choosers = find((Container) w, JFileChooser.class);
                        final File file = nextFile;
                        if (!choosers.isEmpty() && file != null) {
                            nextFile = null;
                            SwingUtilities.invokeLater(() -> {
                                choosers.get(0).setSelectedFiles(new File[] { file }); // sets the one selected file too
                                choosers.get(0).approveSelection();
                            });
                            continue;
                        }
                        final List<JOptionPane> panes = find((Container) w, JOptionPane.class);
                        answered.addAll(panes);
                        SwingUtilities.invokeLater(() -> {
                            if (!panes.isEmpty()) {
                                final Object[] options = panes.get(0).getOptions();
                                panes.get(0).setValue(options == null ? Integer.valueOf(JOptionPane.OK_OPTION) : options[0]);
                            }
                            w.dispose();
                        });
                    }
                }
                shownBefore = shown;
                try {
                    Thread.sleep(100);
                } catch (final InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    static <T extends Component> List<T> find(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
            if (c instanceof JMenu) {
                found.addAll(find(((JMenu) c).getPopupMenu(), type));
            }
        }
        return found;
    }

    /** Waits for a component of this type under the root (docking may move it), and returns the first. */
    static <T extends Component> T waitForComponent(final Container root, final Class<T> type) throws Exception {
        assertTrue(waitFor(() -> !find(root, type).isEmpty()), "a " + type.getSimpleName() + " shows");
        return find(root, type).get(0);
    }

    /**
     * Clicks on the event thread, as a user's click comes, and waits until the click's action returns (a
     * modal dialog it shows is answered meanwhile). Swing's dialogs hang when shown and closed off it.
     */
    static void click(final AbstractButton button) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                button.doClick();
            } finally {
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS), "the click's action returns");
    }

    /** The button or menu item whose first listener is of this type. */
    static AbstractButton button(final Container root, final Class<?> listener) {
        for (final AbstractButton b : find(root, AbstractButton.class)) {
            if (b.getActionListeners().length > 0 && listener.isInstance(b.getActionListeners()[0])) {
                return b;
            }
        }
        throw new AssertionError("no button for " + listener.getSimpleName());
    }

    /** Waits for a showing dialog that holds a component of this type, and returns the component. */
    static <T extends Component> T dialogWith(final Class<T> type) throws Exception {
        final List<T> found = new CopyOnWriteArrayList<>();
        waitFor(() -> {
            for (final Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && found.isEmpty()) {
                    found.addAll(find((Container) w, type));
                }
            }
            return !found.isEmpty();
        });
        if (found.isEmpty()) {
            throw new AssertionError("no dialog with a " + type.getSimpleName());
        }
        return found.get(0);
    }

    /** Waits up to ten seconds for the condition, letting the event queue run. */
    static boolean waitFor(final BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
