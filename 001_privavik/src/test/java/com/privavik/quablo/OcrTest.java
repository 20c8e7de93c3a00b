/*
 * Checks that, without a trial and without an OCR engine, the main window refuses an image instead
 * of opening it, and that the installer's OCR step reports an error. The test starts the window,
 * posts a small PNG on its event bus and expects an error dialog and no dockables. It then runs
 * the installer on the temporary directory and expects an error among the recorded answers.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.privavik.quablo.jexpress.OCRInstaller;

/**
 * OCR of non-PDF input without its engine and without a trial (needs a display: xvfb-run).
 */
class OcrTest {

    @TempDir
    Path dir;

    @Test
    void imageIsNotConvertedWithoutTrialAndEngine() throws Exception {
        final File scan = dir.resolve("scan.png").toFile();
        // Any readable PNG serves here, because none of the checks look at the image's pixels.
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", scan);
        // Recording starts before the window does, so the error dialog is caught as it opens even
        // if it is disposed before the assert runs.
        final List<Window> opened = Opened.record();
        final MainController window = Ui.startWindow();
        assertFalse(window.navigatorPanel.ocrButton.isEnabled(), "OCR off without a trial");
        // the image types OCR takes are hidden: an image goes the way of a PDF and doesn't open
        window.eventBus.postAll(new FileSourceOptions(new File[] { scan }));
        assertTrue(Opened.any(opened, ErrorDialog2.class));
        assertTrue(window.dockablesByKey.isEmpty());
        // the installer's OCR step finds no engine
        Ui.answered.clear();
        OCRInstaller.main(new String[] { "install", dir.toString() });
        assertTrue(Ui.answered.stream().anyMatch(p -> p.getMessageType() == JOptionPane.ERROR_MESSAGE));
    }
}
