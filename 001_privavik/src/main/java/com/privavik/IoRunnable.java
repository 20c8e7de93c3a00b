/*
 * Declares a task whose run method may throw IOException.
 */
package com.privavik;

import java.io.IOException;

public interface IoRunnable {
    void run() throws IOException;
}
