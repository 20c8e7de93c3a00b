/*
 * Server answers; getExpectedServletMessage returns the constant's own name, and each constant
 * stamps its Date once, when the enum class is initialized.
 */
package com.privavik;

import java.util.Date;

/**
 * Answers of the licence server, each with the message the server sends for it.
 */
public enum Handle {
    CONNECTION_FAILED, ACTIVATED, REGISTERED, ACCEPTED, ACCEPTED_WITH_WARNING;

    private final Date date = new Date();

    public String getExpectedServletMessage() {
        return name();
    }

    /** When the answers were first read in this run. */
    public Date getDate() {
        return date;
    }
}
