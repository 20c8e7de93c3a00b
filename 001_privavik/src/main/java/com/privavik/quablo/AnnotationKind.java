/*
 * Three annotation roles; the static toggleFlag is false until assigned.
 */
package com.privavik.quablo;

/**
 * The role an annotation on a setting field plays: it describes, constrains or decorates the field.
 */
public enum AnnotationKind {
    DESCRIPTOR,
    CONSTRAINT,
    DECORATOR;

    public static boolean toggleFlag;
}
