/*
 * Kept at run time so reflection can read it. name has no default value, so every use must supply
 * one.
 */
package com.privavik.quablo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an exporter field as a setting with the given name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Setting {
    String name();
}
