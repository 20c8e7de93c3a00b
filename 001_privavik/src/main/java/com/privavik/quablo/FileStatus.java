package com.privavik.quablo;

/**
 * Whether the file of a project entry is present on disk.
 */
public enum FileStatus {
    EXIST,
    NOT_EXIST
}
