package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Path;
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

    private final Preferences prefs = RecentCorpusPreferences.preferences;
    private final Map<String, String> saved = new HashMap<>();

    @BeforeEach
    void keepUsersList() throws BackingStoreException {
        for (String key : prefs.keys()) {
            saved.put(key, prefs.get(key, null));
        }
        prefs.clear();
    }

    @AfterEach
    void restoreUsersList() throws BackingStoreException {
        prefs.clear();
        saved.forEach(prefs::put);
        prefs.flush();
    }

    @Test
    void reopenedProjectMovesToTheTopOfTheNineMostRecent(@TempDir Path dir) {
        AtomicInteger menuRebuilds = new AtomicInteger();
        RecentFileStore.setHandler(menuRebuilds::incrementAndGet);
        File[] projects = new File[11];
        for (int i = 0; i < projects.length; i++) {
            projects[i] = dir.resolve("project" + i + ".cps").toFile().getAbsoluteFile();
            RecentFileStore.addRecentFile(projects[i]);
        }
        RecentFileStore.addRecentFile(projects[3]);

        List<File> recent = Arrays.asList(RecentFileStore.getRecentFiles());
        assertEquals(9, recent.size());
        assertEquals(projects[3], recent.get(0));
        assertEquals(projects[10], recent.get(1));
        assertEquals(1, recent.stream().filter(projects[3]::equals).count());
        assertFalse(recent.contains(projects[0]));
        assertFalse(recent.contains(projects[1]));
        assertEquals(12, menuRebuilds.get());
    }
}
