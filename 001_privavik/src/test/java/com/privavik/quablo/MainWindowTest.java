package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main window as QuabloStarter.createWindow builds it (needs a display: xvfb-run).
 */
class MainWindowTest {

    @TempDir
    Path dir;

    @Test
    void commandLineFileOpensInTheWindow() throws Exception {
        final File pdf = TestPdfs.ruledTable(dir.resolve("table.pdf").toFile(), 2);
        final MainController window = Ui.startWindow(pdf);
        assertEquals(4, window.getJMenuBar().getMenuCount());
        assertTrue(Ui.waitFor(() -> !window.dockablesByKey.isEmpty()), "a document view opens");
    }
}
