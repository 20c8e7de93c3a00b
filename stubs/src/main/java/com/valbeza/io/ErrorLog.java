/*
 * Stand-in for the installer program's error log (the host that loads 002's panels can't be had):
 * it writes each message as a line to standard error.
 */
package com.valbeza.io;

public class ErrorLog {

    private static final ErrorLog LOG = new ErrorLog();

    public static ErrorLog getLog() {
        return LOG;
    }

    public void write(String message) {
        System.err.println(message);
    }
}
