/*
 * Runtime retention lets reflection read text() from a field; the target allows fields only.
 */
package com.privavik.quablo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The label an exporter setting is shown under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldLabel {
    String text();
}
