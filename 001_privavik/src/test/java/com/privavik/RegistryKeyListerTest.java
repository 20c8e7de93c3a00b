/*
 * Runs RegistryKeyLister.main with System.out captured. The class's static setup fails, so the
 * call ends in ExceptionInInitializerError, and its cause is thrown inside findDeclaredMethod.
 * Nothing may be printed.
 */
package com.privavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * RegistryKeyLister off Windows: the registry methods it reaches by reflection aren't there, and its
 * static key name already asks for one as the class loads.
 */
class RegistryKeyListerTest {

    @Test
    void listsNothingOffWindows() {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            final Throwable noRegistry = assertThrows(ExceptionInInitializerError.class,
                    () -> RegistryKeyLister.main(new String[0])).getCause();
            // Only the top stack frame of the cause is checked, so the failure must start in
            // findDeclaredMethod itself, not in something it calls.
            assertEquals("findDeclaredMethod", noRegistry.getStackTrace()[0].getMethodName());
        } finally {
            // Restored in finally, so a failed assertion never leaves later tests printing into
            // the buffer.
            System.setOut(out);
        }
        assertEquals("", printed.toString());
    }
}
