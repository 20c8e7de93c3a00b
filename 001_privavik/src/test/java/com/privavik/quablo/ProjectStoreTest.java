/*
 * Saves a project of two empty files through ProjectStore and loads it with a new store on the
 * same bus. It checks that loading posts a FileSourceOptions naming both files, with includeFiles
 * off. A listener on the Controller2 bus collects what is posted, so no window is needed.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A project file saved by ProjectStore opens the same documents.
 */
class ProjectStoreTest {

    @Test
    void aSavedProjectOpensTheSameFiles(@TempDir final Path dir) throws Exception {
        final File first = Files.createFile(dir.resolve("first.pdf")).toFile();
        final File second = Files.createFile(dir.resolve("second.pdf")).toFile();
        final Controller2 bus = new Controller2(new Controller());
        final Set<File> opened = new HashSet<>();
        // A one-element array, so the anonymous listener can write the flag.
        final boolean[] includeFiles = { true };
        bus.addListener(new EmptyEventVisitor() {
            @Override
            public void handle(final FileSourceOptions options) {
                // addAll lets several posted events add up into one set.
                opened.addAll(Arrays.asList(options.getValue()));
                includeFiles[0] = options.isIncludeFiles();
            }
        });
        final ProjectStore store = new ProjectStore(bus);
        store.createProject();
        store.addItem(new ProjectFile(first, FileStatus.EXIST));
        store.addItem(new ProjectFile(second, FileStatus.EXIST));
        final File project = dir.resolve("project").toFile();
        store.save(project);

        // A fresh store reads the file, which shows that the files come from disk and not from the
        // first store's memory.
        new ProjectStore(bus).load(project);

        // Both sides are canonicalised, because the loaded paths may be written differently from
        // the created ones.
        assertEquals(Set.of(first.getCanonicalFile(), second.getCanonicalFile()), canonical(opened));
        assertFalse(includeFiles[0]);
    }

    /**
     * Turns each file into its canonical form, so paths that differ only in spelling, such as
     * relative against absolute, compare equal.
     */
    private static Set<File> canonical(final Set<File> files) throws Exception {
        final Set<File> result = new HashSet<>();
        for (final File file : files) {
            result.add(file.getCanonicalFile());
        }
        return result;
    }
}
