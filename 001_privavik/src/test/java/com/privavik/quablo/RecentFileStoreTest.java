/*
 * Tests the two recent lists kept in java.util.prefs: the saved-projects list of RecentFileStore
 * and the opened-documents list of RecentFiles. Before each test the user's entries of both nodes
 * are copied and cleared; afterwards they are written back. This way every test starts empty and
 * the real lists are left as they were.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecentFileStoreTest {

    // The saved-projects list and the opened-documents list (RecentFiles).
    private final List<Preferences> lists = Arrays.asList(RecentCorpusPreferences.preferences,
            Preferences.userNodeForPackage(RecentFiles.class).node("RecentFiles"));
    /**
     * For each node, the key-value pairs it held before the test, used to restore it.
     */
    private final Map<Preferences, Map<String, String>> saved = new HashMap<>();

    @BeforeEach
    void keepUsersLists() throws BackingStoreException {
        for (Preferences prefs : lists) {
            Map<String, String> values = new HashMap<>();
            for (String key : prefs.keys()) {
                values.put(key, prefs.get(key, null));
            }
            saved.put(prefs, values);
            // Cleared only after copying, so nothing of the user's is lost and the test starts
            // with empty lists.
            prefs.clear();
        }
    }

    @AfterEach
    void restoreUsersLists() throws BackingStoreException {
        for (Preferences prefs : lists) {
            // Cleared first, so that entries the test added don't remain next to the restored
            // ones; flush then writes the result to the backing store.
            prefs.clear();
            saved.get(prefs).forEach(prefs::put);
            prefs.flush();
        }
    }

    @Test
    void reopenedProjectMovesToTheTopOfTheNineMostRecent(@TempDir Path dir) {
        AtomicInteger menuRebuilds = new AtomicInteger();
        // Counts each time the store calls its handler.
        RecentFileStore.setHandler(menuRebuilds::incrementAndGet);
        File[] projects = new File[11];
        // Projects 0 to 10 are added in order; with nine kept, the list reads 10 down to 2, and 0
        // and 1 have dropped out.
        for (int i = 0; i < projects.length; i++) {
            projects[i] = dir.resolve("project" + i + ".cps").toFile().getAbsoluteFile();
            RecentFileStore.addRecentFile(projects[i]);
        }
        // Adding project 3 again moves it to the front instead of adding a second entry, so the
        // list becomes 3, 10, 9, 8, 7, 6, 5, 4, 2.
        RecentFileStore.addRecentFile(projects[3]);

        List<File> recent = Arrays.asList(RecentFileStore.getRecentFiles());
        assertEquals(9, recent.size());
        assertEquals(projects[3], recent.get(0));
        assertEquals(projects[10], recent.get(1));
        assertEquals(1, recent.stream().filter(projects[3]::equals).count());
        assertFalse(recent.contains(projects[0]));
        assertFalse(recent.contains(projects[1]));
        // Eleven adds plus the re-add give 12 handler calls, one per addRecentFile.
        assertEquals(12, menuRebuilds.get());
    }

    @Test
    void openedDocumentsAreListedMostRecentFirstAndTheMenuIsTold(@TempDir Path dir) {
        AtomicInteger menuRebuilds = new AtomicInteger();
        RecentFiles.addListener(menuRebuilds::incrementAndGet);
        ProjectFile a = opened(dir, "a.pdf");
        ProjectFile b = opened(dir, "b.pdf");

        // After the second run, with a alone, a is first and b follows.
        new ItemProcessor(Arrays.asList(a, b)).run();
        new ItemProcessor(Arrays.asList(a)).run();

        List<String> paths = new ArrayList<>();
        RecentFiles.getPaths().forEach(paths::add);
        assertEquals(Arrays.asList(a.getCanonicalPath(), b.getCanonicalPath()), paths);
        // The listener is told twice, once per run, not once per file: three files give two calls.
        assertEquals(2, menuRebuilds.get());
    }

    // The name is the path too, so the entry is the same whichever way ItemProcessor records it.
    private static ProjectFile opened(Path dir, String name) {
        File file = dir.resolve(name).toFile();
        // The inner ProjectFile only computes the canonical path that is passed as the name.
        return new ProjectFile(file, new ProjectFile(file, FileStatus.EXIST).getCanonicalPath(), FileStatus.EXIST);
    }
}
