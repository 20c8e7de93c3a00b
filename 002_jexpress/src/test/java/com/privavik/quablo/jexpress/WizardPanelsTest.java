/*
 * Tests the installer's wizard panels against the lib and configuration folders in the working
 * directory, which the BeforeEach deletes before every test. The checks are that the licence panel
 * enables Next only after both agreements, and that the pre-update panel keeps warning until
 * lib/datalogics exists. The after-install panel must start the program from a folder with a space
 * in its path; InstallEnd runs it in a child JVM, whose exit then runs the panel's hooks. The
 * updater must delete unlisted jars, and the uninstaller must move on when there is no OCR
 * program.
 */
package com.privavik.quablo.jexpress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.valbeza.util.PropertyList;

/** The panels run in the installation folder: surefire's working directory for this module. */
class WizardPanelsTest {

    /**
     * Relative paths, so they resolve against the working directory, where the panels look too.
     */
    private final File lib = new File("lib");
    private final File configuration = new File("configuration");

    @BeforeEach
    void emptyInstallationFolder() throws IOException {
        // Sorting the paths in reverse puts each child before its parent (for example "lib/a.jar"
        // before "lib"), so every directory is already empty when it is deleted. The folders
        // themselves go too, which is why the mkdirs calls in the tests return true.
        for (File dir : new File[] {lib, configuration}) {
            if (dir.exists()) {
                try (var paths = Files.walk(dir.toPath())) {
                    paths.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
                }
            }
        }
    }

    /**
     * Like Ui.find, but without searching JMenu popups; the panels here have no menus.
     */
    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    @Test
    void licencePanelEnablesNextOnlyWhenBothAgreementsAreAccepted() {
        LicenseAgreementPanel panel = new LicenseAgreementPanel(new PropertyList());
        // Both agreements use a radio button with this same label, so exactly two are expected.
        String agree = Messages.getString("AbstractLicenseAgreementPanel.2");
        List<AbstractButton> agreeButtons = new ArrayList<AbstractButton>();
        for (JRadioButton b : find(panel, JRadioButton.class)) {
            if (agree.equals(b.getText())) {
                agreeButtons.add(b);
            }
        }
        assertEquals(2, agreeButtons.size());
        assertFalse(panel.isNextButtonEnabled());
        // One agreement alone leaves Next disabled; only the second click enables it.
        agreeButtons.get(0).doClick();
        assertFalse(panel.isNextButtonEnabled());
        agreeButtons.get(1).doClick();
        assertTrue(panel.isNextButtonEnabled());
    }

    @Test
    void preUpdatePanelStaysWhileTheLibraryCannotBeOpenedAndMovesOnWhenItCan() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the warning is a dialog: run under xvfb-run");
        PropertyList properties = new PropertyList();
        PreUpdatePanel panel = new PreUpdatePanel(properties);

        // isOk runs on a pool thread because it shows a warning dialog and waits for it, while
        // this thread looks for the dialog and closes it.
        CompletableFuture<Boolean> ok = CompletableFuture.supplyAsync(panel::isOk);
        JDialog warning = null;
        // Polls up to 100 × 100 ms = 10 s, keeping the last showing JDialog seen in a scan.
        for (int i = 0; i < 100 && warning == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    warning = (JDialog) w;
                }
            }
        }
        assertEquals(Messages.getString("PreUpdatePanel.4"), warning.getTitle());
        warning.dispose();
        // lib was emptied by the BeforeEach, so once the warning is closed isOk gives false.
        assertFalse(ok.get(10, TimeUnit.SECONDS));

        // With lib/datalogics present, the second isOk is expected to pass without showing the
        // warning again.
        assertTrue(new File(lib, "datalogics").mkdirs());
        // no launch hooks in a test JVM: they would halt it on exit
        find(panel, JCheckBox.class).get(0).setSelected(false);
        assertTrue(panel.isOk());
    }

    /** Ends after the install, with "launch the program" left checked, so its hooks run at exit. */
    public static class InstallEnd {
        /**
         * args[0] is the folder that holds the program the panel launches.
         */
        public static void main(String[] args) {
            PropertyList properties = new PropertyList();
            properties.setProperty("applicationDirectory", args[0]);
            properties.setProperty("packageName", "Quablo Pro");
            new AfterInstallPanel(properties).isOk();
            // System.exit runs the JVM's shutdown hooks, and with them the launch the panel
            // arranged.
            System.exit(0);
        }
    }

    @Test
    void installEndLaunchesTheProgramFromAFolderWithASpace() throws Exception {
        // The directory name contains a space, so the program's path does too.
        File folder = Files.createTempDirectory("program files").toFile();
        File program = new File(folder, "QuabloPro.exe");
        // A shell script under an .exe name; $0 is its own path, so running it creates
        // "QuabloPro.exe.ran" next to it. This needs /bin/sh and a system that can run a script
        // directly.
        Files.writeString(program.toPath(), "#!/bin/sh\ntouch \"$0.ran\"\n");
        assertTrue(program.setExecutable(true));
        // The child uses the same java binary and class path as this test JVM, with inherited
        // output so its errors show in the build log.
        Process end = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), InstallEnd.class.getName(), folder.getPath())
                .inheritIO().start();
        // waitFor returns false if the child has not exited within 30 s.
        assertTrue(end.waitFor(30, TimeUnit.SECONDS));
        File ran = new File(folder, "QuabloPro.exe.ran");
        // The program may still be starting after the child JVM has gone, so its marker file is
        // polled for up to 50 × 100 ms = 5 s.
        for (int i = 0; i < 50 && !ran.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(ran.exists(), "the program was launched");
    }

    @Test
    void updaterDeletesTheJarsItsClasspathDoesNotName() throws Exception {
        assertTrue(lib.mkdirs() && configuration.mkdirs());
        File kept = new File(lib, "kept.jar");
        File old = new File(lib, "old.jar");
        File notAJar = new File(lib, "notes.txt");
        for (File f : new File[] {kept, old, notAJar}) {
            assertTrue(f.createNewFile());
        }
        // The entries are separated by ";": kept.jar by its absolute path, and lib/other.jar,
        // which does not exist. So old.jar is the only jar not named and must be deleted, while
        // notes.txt stays because it is not a jar.
        Files.writeString(new File(configuration, "classpath.dat").toPath(),
                kept.getAbsolutePath() + ";lib" + File.separator + "other.jar\n");
        boolean[] movedOn = new boolean[1];
        // showNextPanel is overridden to record the call instead of changing panels; enter must
        // end by calling it.
        new CustomUpdater(new PropertyList()) {
            @Override
            public void showNextPanel() {
                movedOn[0] = true;
            }
        }.enter();
        assertTrue(kept.exists());
        assertFalse(old.exists());
        assertTrue(notAJar.exists());
        assertTrue(movedOn[0]);
    }

    @Test
    void uninstallerSkipsTheOcrStepWhenItsProgramIsAbsent() throws Exception {
        PropertyList properties = new PropertyList();
        // A new empty temporary folder, so there is no OCR program in the application directory.
        properties.setProperty("applicationDirectory", Files.createTempDirectory("app").toString());
        boolean[] movedOn = new boolean[1];
        new CustomUninstaller(properties) {
            @Override
            public void showNextPanel() {
                movedOn[0] = true;
            }
        }.enter();
        assertTrue(movedOn[0]);
    }
}
