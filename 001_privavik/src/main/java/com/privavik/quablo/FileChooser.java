/*
 * Runtime-retained field annotation; none of its three elements has a default, so every use must
 * supply all three.
 */
package com.privavik.quablo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an exporter setting that is chosen with a file chooser.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FileChooser {
    String[] extensions();

    String description();

    boolean filesOnly();
}
