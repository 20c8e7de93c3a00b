package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.privavik.Cell2;

/**
 * The start's own jobs: the licence check of a key, the update check.
 */
class StartTest {

    @Test
    void licenceThatIsNotValidIsRefused(@TempDir Path dir) throws IOException {
        Path file = Files.writeString(dir.resolve("licence"), "not a licence");
        assertNotEquals(Cell2.VALID, new FileResource(new FileContentSource(file.toFile())).getResult());
        assertEquals(StatusLevel.STATE0, LicenseManager.checkLicense("not-a-licence-key").getBounds());
    }

    @Test
    void updateCheckWithoutItsSettingsFileSendsNothing() {
        List<URI> asked = new CopyOnWriteArrayList<>();
        ProxySelector previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            assertFalse(UpdateChecker.isUpdateNeeded());
            assertNull(UpdateChecker.fetchLatestVersion());
        } finally {
            ProxySelector.setDefault(previous);
        }
        assertTrue(asked.isEmpty());
    }
}
