/*
 * Checks that ProductCatalog.create refuses both an empty licence key and a well-formed key whose
 * checksums fail, throwing KeyConflictException each time.
 */
package com.privavik;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** The product catalogue opens only on a licence key whose checksums hold. */
class LicenceCheckTest {

    @Test
    void catalogueRefusesAnEmptyOrForgedKey() {
        assertThrows(KeyConflictException.class, () -> ProductCatalog.create("quablo", "", "test"));
        assertThrows(KeyConflictException.class, () -> ProductCatalog.create("quablo", "QB7K2-M9XZ4-T3PL8", "test"));
    }
}
