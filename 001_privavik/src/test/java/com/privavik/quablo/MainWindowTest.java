/*
 * Builds the main window once with a two-page ruled table PDF and exercises its menus, side views
 * and the ways documents open and close: file chooser, recent files, URL download, drag and drop,
 * and password-protected files. window.dockablesByKey, which maps each open document to its view,
 * is the shared state every check reads. Tests that close everything reopen table.pdf, and each
 * test that marks a dialog type in Ui.kept removes it in finally so the automatic answering of
 * that dialog returns for the others.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.prefs.Preferences;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/**
 * The main window as QuabloStarter.createWindow builds it (needs a display: xvfb-run): its menus and docked
 * views, the ways to open PDFs, closing them, the layout.
 */
class MainWindowTest {

    @TempDir
    static Path dir;

    static MainController window;

    @BeforeAll
    static void start() throws Exception {
        // The recent-files node is emptied first so the recent menu's first item can only be a
        // file opened in this run.
        Preferences.userNodeForPackage(RecentFiles.class).node("RecentFiles").clear();
        Ui.kept.add(JPasswordField.class); // the password dialog is the test's to answer
        window = Ui.startWindow(TestPdfs.ruledTable(dir.resolve("table.pdf").toFile(), 2));
    }

    /** Waits for the view of the document with this name. */
    private static DefaultDockable view(final String name) throws Exception {
        // The wait's outcome is ignored here; if the view never appears the method returns null
        // and callers assert not null.
        Ui.waitFor(() -> window.dockablesByKey.keySet().stream().anyMatch(k -> k.getName().equals(name)));
        return window.dockablesByKey.entrySet().stream().filter(e -> e.getKey().getName().equals(name))
                .map(e -> e.getValue()).findFirst().orElse(null);
    }

    private static void click(final Class<?> listener) {
        // Posted with invokeLater since menu actions may open modal dialogs.
        SwingUtilities.invokeLater(() -> Ui.button(window.getJMenuBar(), listener).doClick());
    }

    @Test
    void commandLineFileOpensInTheWindow() throws Exception {
        assertEquals(4, window.getJMenuBar().getMenuCount());
        assertNotNull(view("table.pdf"), "a document view opens");
    }

    @Test
    void sideBarsDockTheirViewsLayoutSaveAndRestoreStopAtHiddenNamesResetTakesThemAway() throws Exception {
        final List<DockTitleBar> bars = Ui.find(window.getContentPane(), DockTitleBar.class);
        assertEquals(9, bars.size());
        SwingUtilities.invokeAndWait(() -> {
            for (final DockTitleBar bar : bars) {
                for (final MouseListener l : bar.getMouseListeners()) {
                    // A release is fed straight to every mouse listener of each title bar on the
                    // event thread, as a single click at (1, 1), which docks that bar's view.
                    l.mouseReleased(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
                }
            }
        });
        // The export, guide and welcome views must all end up with a dock parent before the save
        // and restore calls are tried.
        final Dockable[] views = { window.getExportDockable(), window.guideDockable, window.pdfViewDockable };
        assertTrue(Ui.waitFor(() -> Arrays.stream(views).allMatch(d -> d.getDockParent() != null)));
        assertTrue(Ui.waitFor(() -> bars.stream().allMatch(b -> b.closeButton.isEnabled())), "every side view docked");

        // the layout file's name and folder are hidden values: saving it finds no file to write
        assertThrows(FileNotFoundException.class, () -> DockLayout.saveLayout(window.dockFrontend, window));
        // restoring stops sooner: its parking station's hidden root name is the main station's (both empty),
        // which the frontend refuses; the start then lays out the default views (rebuildLayout)
        assertThrows(IllegalArgumentException.class,
                () -> DockLayout.loadLayout(window.dockFrontend, new HashSet<>(Arrays.asList(views))));

        // The reset item removes the side views; the checks after it show which views it leaves in
        // place.
        click(DeferredActionListener.class);
        assertTrue(Ui.waitFor(() -> window.getExportDockable().getDockParent() == null));
        assertNotNull(window.pdfViewDockable.getDockParent(), "the welcome view stays");
        assertNotNull(view("table.pdf").getDockParent(), "documents stay");
    }

    @Test
    void fileOpenChoosesAPdfAndItComesBackFromTheRecentMenuAfterClosing() throws Exception {
        final File pdf = TestPdfs.ruledTable(dir.resolve("chosen.pdf").toFile(), 1);
        Ui.nextFile = pdf;
        click(OpenFilesListener.class);
        final DefaultDockable opened = view("chosen.pdf");
        assertNotNull(opened);

        // the close action on the document's title
        SwingUtilities.invokeAndWait(() -> ((SimpleButtonAction) opened.getLocalActionOffers().getDockAction(0)).action(opened));
        assertTrue(Ui.waitFor(() -> window.dockablesByKey.values().stream().noneMatch(d -> d == opened)));

        final JMenu recent = Ui.find(window.getJMenuBar(), RecentFilesMenu2.class).get(0);
        // The recent menu lists canonical paths, and it is updated after the close, hence the
        // wait.
        final String path = pdf.getCanonicalPath();
        assertTrue(Ui.waitFor(() -> recent.getItemCount() > 0 && recent.getItem(0).getText().equals(path)));
        SwingUtilities.invokeLater(() -> recent.getItem(0).doClick());
        assertNotNull(view("chosen.pdf"));
    }

    @Test
    void fileOpenUrlDownloadsAndOpensThePdf() throws Exception {
        final File pdf = TestPdfs.ruledTable(dir.resolve("remote.pdf").toFile(), 1);
        new File(UiHelper.getDefaultFolder(), "remote.pd").delete(); // an earlier run's download
        Ui.kept.add(JTextField.class);
        Ui.kept.add(ButtonPanelStep.class); // the download's progress dialog is the program's to close
        try {
            click(ApplyListener.class);
            // Ui.dialogWith waits for the address dialog; the typed URI then points at the local
            // file, so the download needs no network.
            final JTextField address = Ui.dialogWith(JTextField.class);
            SwingUtilities.invokeAndWait(() -> {
                address.setText(pdf.toURI().toString());
                Ui.button(SwingUtilities.getWindowAncestor(address), ConfirmActionListener2.class).doClick();
            });
            // the download's name loses its last letter: the suffix it trims is a hidden value
            assertNotNull(view("remote.pd"));
            assertTrue(Ui.waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof ButtonPanelStep && w.isShowing())),
                    "no progress dialog is left showing");
        } finally {
            Ui.kept.remove(JTextField.class);
            Ui.kept.remove(ButtonPanelStep.class);
        }
    }

    @Test
    void unreachableUrlIsAskedForAgainUntilCancelled() throws Exception {
        final int before = window.dockablesByKey.size();
        Ui.kept.add(JTextField.class);
        try {
            click(ApplyListener.class);
            final JTextField address = Ui.dialogWith(JTextField.class);
            SwingUtilities.invokeAndWait(() -> {
                // A file URI to a file that does not exist makes the download fail, after which
                // the address dialog closes and a new one is shown.
                address.setText(dir.resolve("missing.pdf").toUri().toString());
                Ui.button(SwingUtilities.getWindowAncestor(address), ConfirmActionListener2.class).doClick();
            });
            assertTrue(Ui.waitFor(() -> !SwingUtilities.getWindowAncestor(address).isShowing()));
            final JTextField again = Ui.dialogWith(JTextField.class);
            assertTrue(again != address, "the address dialog shows again");
            SwingUtilities.invokeAndWait(() -> Ui.button(SwingUtilities.getWindowAncestor(again), CloseWindowAction.class).doClick());
            // assertFalse on waitFor expects the wait to run out: the number of open documents
            // never changes.
            assertFalse(Ui.waitFor(() -> window.dockablesByKey.size() != before));
        } finally {
            Ui.kept.remove(JTextField.class);
        }
    }

    @Test
    void droppedPdfIsTakenButTheHiddenExtensionListLetsNoFileThrough() throws Exception {
        final File pdf = TestPdfs.ruledTable(dir.resolve("dropped.pdf").toFile(), 1);
        final AtomicBoolean accepted = new AtomicBoolean();
        // Offers only the Java file-list flavour, holding just the one PDF.
        final Transferable files = new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { DataFlavor.javaFileListFlavor };
            }

            @Override
            public boolean isDataFlavorSupported(final DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            @Override
            public Object getTransferData(final DataFlavor flavor) {
                return Arrays.asList(pdf);
            }
        };
        // The handler gets the window's event bus, and a throwaway panel's DropTarget supplies the
        // context the drop event needs.
        final FileDropHandler handler = new FileDropHandler(window.eventBus);
        final DropTarget target = new DropTarget(new JPanel(), handler);
        // the drop as the DnD system hands it on, with the dragged file list
        handler.drop(new DropTargetDropEvent(target.getDropTargetContext(), new java.awt.Point(), DnDConstants.ACTION_COPY,
                DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return files;
            }

            @Override
            public boolean isDataFlavorSupported(final DataFlavor flavor) {
                return files.isDataFlavorSupported(flavor);
            }

            @Override
            public void acceptDrop(final int action) {
                accepted.set(true);
            }
        });
        assertTrue(accepted.get());
        // The drop is accepted, yet the wait runs out without a view for dropped.pdf.
        assertFalse(Ui.waitFor(() -> window.dockablesByKey.keySet().stream().anyMatch(k -> k.getName().equals("dropped.pdf"))));
    }

    /** Opens a PDF that PDFBox locked with a user password; returns the field the password dialog asks it in. */
    private static JPasswordField askedPassword(final String name) throws Exception {
        final File pdf = TestPdfs.ruledTable(dir.resolve(name).toFile(), 1);
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            // The owner password is "owner" and the user password "secret", saved over the same
            // file so opening it asks for "secret".
            doc.protect(new StandardProtectionPolicy("owner", "secret", new AccessPermission()));
            doc.save(pdf);
        }
        // Posting the file to the event bus opens it the way the open actions do, without a
        // chooser.
        window.eventBus.postAll(new FileSourceOptions(new File[] { pdf }));
        final JPasswordField password = Ui.dialogWith(JPasswordField.class);
        assertTrue(SwingUtilities.getWindowAncestor(password) instanceof PasswordDialog);
        return password;
    }

    @Test
    void passwordProtectedPdfOpensWithThePasswordTyped() throws Exception {
        final JPasswordField password = askedPassword("locked.pdf");
        SwingUtilities.invokeAndWait(() -> {
            password.setText("secret");
            ((PasswordDialog) SwingUtilities.getWindowAncestor(password)).getRootPane().getDefaultButton().doClick();
        });
        assertNotNull(view("locked.pdf"));
    }

    @Test
    void wrongPasswordOpensNothingAndCancelEndsTheQuestion() throws Exception {
        final JPasswordField password = askedPassword("refused.pdf");
        final PasswordDialog dialog = (PasswordDialog) SwingUtilities.getWindowAncestor(password);
        final List<Window> opened = Opened.record();
        SwingUtilities.invokeLater(() -> {
            // Sent with invokeLater because the error report that follows is modal and would block
            // the test thread.
            password.setText("guess");
            dialog.getRootPane().getDefaultButton().doClick();
        });
        // the document doesn't open with it (PdfPageTools.openDocument throws where tryOpenDocument looks
        // for null, so the error report tells it), and the password is asked again
        assertTrue(Opened.any(opened, ExceptionDialog.class));
        assertTrue(dialog.isShowing());
        // The OuterActionListener button ends the question without opening anything.
        SwingUtilities.invokeAndWait(() -> Ui.button(dialog, OuterActionListener.class).doClick());
        assertFalse(Ui.waitFor(() -> window.dockablesByKey.keySet().stream().anyMatch(k -> k.getName().equals("refused.pdf"))));
    }

    @Test
    void viewCloseAllClosesEveryDocument() throws Exception {
        assertNotNull(view("table.pdf"));
        final File other = TestPdfs.ruledTable(dir.resolve("other.pdf").toFile(), 1);
        window.eventBus.postAll(new FileSourceOptions(new File[] { other }));
        assertNotNull(view("other.pdf"));
        click(BatchActionListener.class);
        assertTrue(Ui.waitFor(() -> window.dockablesByKey.isEmpty()));
        // reopened for the other tests
        window.eventBus.postAll(new FileSourceOptions(new File[] { dir.resolve("table.pdf").toFile() }));
        assertNotNull(view("table.pdf"));
    }
}
