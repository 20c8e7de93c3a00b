/*
 * Checks that a project file saved from the File menu lists the open documents and opens those
 * same documents again. The test starts a window with a one-page ruled PDF and saves the project
 * to a chosen file. It then closes every document and opens the project file, and compares
 * canonical paths before and after.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A project saved and opened from the File menu (needs a display: xvfb-run).
 */
class ProjectFileTest {

    @Test
    void aSavedProjectOpensTheSameDocuments(@TempDir final Path dir) throws Exception {
        final File first = TestPdfs.ruledTable(dir.resolve("first.pdf").toFile(), 1);
        // The window's menu bar is a ZoomOwner whose openDocs list is watched to tell when
        // documents open and close.
        final MainController window = Ui.startWindow(first);
        final ZoomOwner menu = (ZoomOwner) window.getJMenuBar();
        assertTrue(Ui.waitFor(() -> !menu.openDocs.isEmpty()), "the document opens");

        final File project = dir.resolve("project").toFile();
        Ui.nextFile = project;
        // The refresh-named button saves the project to the file given through Ui.nextFile.
        Ui.click(Ui.button(menu, RefreshButtonListener.class));
        assertTrue(Ui.waitFor(() -> project.length() > 0), "the project is saved");
        // The saved file holds one canonical path per line; a set makes the check ignore line
        // order.
        assertEquals(Set.of(first.getCanonicalPath()),
                new HashSet<>(Files.readAllLines(project.toPath())));

        // Closes every document, so the later opening can only come from the project file.
        Ui.click(Ui.button(menu, BatchActionListener.class));
        assertTrue(Ui.waitFor(() -> menu.openDocs.isEmpty()), "the documents are closed");
        Ui.nextFile = project;
        Ui.click(Ui.button(menu, FileOpenListener.class));
        assertTrue(Ui.waitFor(() -> !menu.openDocs.isEmpty()), "the project's document opens");
        final Set<String> opened = new HashSet<>();
        // Each reopened document's path is collected to compare with the path of the first
        // document.
        for (final ReportView doc : menu.openDocs) {
            opened.add(doc.getPath());
        }
        assertEquals(Set.of(first.getCanonicalPath()), opened);
    }
}
