/*
 * Holds the options for a file source event whose payload is an array of paths. These are
 * exclusion patterns fixed at construction, filters, a rotation, and flags for files, directories,
 * links and dry runs. The exclusions array is copied on the way in and cloned on the way out, so
 * callers cannot change the stored one. The filters array is stored and returned as given.
 */
package com.privavik.quablo;

import java.io.File;
import java.util.Arrays;

public final class FileSourceOptions
        extends DocumentCorpusEvent<File[]> {

    private Layout rotation;
    private String[] filters;
    private final String[] exclusions;
    private boolean includeFiles;
    private boolean includeDirectories;
    private boolean followLinks;
    private boolean dryRun;

    {
        // Defaults: files included, directories excluded and links followed; dryRun stays false
        // and rotation stays null until set.
        includeFiles = true;
        includeDirectories = false;
        followLinks = true;
    }
    
    public FileSourceOptions(File[] paths) {
        this(paths, null);
    }
    
    public FileSourceOptions(File[] paths, String []exclusions) {
        super(paths);
        // A null argument stays null rather than becoming an empty array, and getExclusions then
        // returns null.
        this.exclusions = exclusions == null ? null
                : Arrays.copyOf(exclusions, exclusions.length);
    }

    public Layout getRotation() {
        return rotation;
    }

    public String[] getFilters() {
        return filters;
    }

    public String[] getExclusions() {
        return exclusions != null ? exclusions.clone() : null;
    }

    public boolean isIncludeFiles() {
        return includeFiles;
    }

    public boolean isIncludeDirectories() {
        return includeDirectories;
    }

    public boolean isFollowLinks() {
        return followLinks;
    }

    public boolean isDryRun() {
        return dryRun;
    }

    public void setIncludeFiles(boolean includeFiles) {
        this.includeFiles = includeFiles;
    }

    public void setIncludeDirectories(boolean includeDirectories) {
        this.includeDirectories = includeDirectories;
    }

    public void setFollowLinks(boolean followLinks) {
        this.followLinks = followLinks;
    }

    public void setRotation(Layout inRotation) {
        // Null maps to ROTATION_0, but before any call the field is null, so getRotation can still
        // return null.
        this.rotation = inRotation != null ? inRotation : Layout.ROTATION_0;
    }

    public void setFilters(String[] filters) {
        this.filters = filters;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }
    
}
