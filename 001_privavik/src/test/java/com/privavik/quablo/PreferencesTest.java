package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Preferences from the Edit menu (needs a display: xvfb-run).
 */
class PreferencesTest {

    @Test
    void aChangedToleranceIsAppliedAndSaved() throws Exception {
        final MainController window = Ui.startWindow();
        Ui.kept.add(PreferencesDialog2.class);
        SwingUtilities.invokeLater(Ui.button(window.getJMenuBar(), LazyDialogOpener.class)::doClick);
        assertTrue(Ui.waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof PreferencesDialog2 && w.isShowing())));
        final PreferencesDialog2 dialog = (PreferencesDialog2) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof PreferencesDialog2).findFirst().get();
        final TolerancePanel tolerances = Ui.find(dialog, TolerancePanel.class).get(0);
        final ConfigKey key = ConfigKey.TABLE_LINE_INTERDISTANCE_TOLERANCE;
        final JSpinner spinner = Ui.find(tolerances, JSpinner.class).stream()
                .filter(s -> s.getValue().equals(tolerances.getModel().getValue(key))).findFirst().get();
        final File saved = new File(LineSeparators.DEFAULT_PARAMETERS_LOCATION.getValue());
        try {
            SwingUtilities.invokeAndWait(() -> {
                spinner.setValue(25.0);
                Ui.button(tolerances, AddItemAction2.class).doClick();
            });
            assertTrue(Ui.waitFor(() -> saved.length() > 0));
            assertTrue(Files.readAllLines(saved.toPath()).contains(key + "25.0"), "key and value, their separator hidden");
        } finally {
            saved.delete();
        }
    }
}
