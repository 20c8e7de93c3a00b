/*
 * Checks file lookup, resource lookup and throwable hashing in one test. A plain temporary file,
 * rather than a directory, is expected to make findFiles throw and describe return null. Two
 * exceptions form a cycle of causes.
 */
package com.privavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import com.privavik.quablo.ErrorReporter;

import org.junit.jupiter.api.Test;

class FilesTest {

    @Test
    void lookupsAndReportsOfFilesAndErrors() throws Exception {
        File plain = Files.createTempFile("table", ".pdf").toFile();
        plain.deleteOnExit();
        assertThrows(FileNotFoundException.class, () -> FileLocator.findFiles(plain, false, "table.pdf"));
        assertNull(new DirectoryTextReader(plain.getPath()).describe());

        ResourceLocator locator = new ResourceLocator();
        locator.initFrom(FilesTest.class);
        assertFalse(new ScopedFileObject(locator, "table.pdf").equals(plain));

        // Each exception is the other's cause, so any walk down the cause chain loops. Both hash
        // methods must still return, and must give equal results for equal input.
        Exception outer = new Exception("outer");
        Exception inner = new Exception("inner", outer);
        outer.initCause(inner);
        assertEquals(ReportUploader.formatThrowableHash(outer, 1, 2, 3), ReportUploader.formatThrowableHash(outer, 1, 2, 3));
        assertFalse(ReportUploader.formatCode(0x10001).isEmpty());
        assertEquals(ErrorReporter.computeHash(outer), ErrorReporter.computeHash(outer));
    }
}
