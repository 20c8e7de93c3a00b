/*
 * Five constants with no fields, ALL first and CURRENT last.
 */
package com.privavik.quablo;

/**
 * Which positions a recognition rule applies to.
 */
public enum IndexMode {
    ALL,
    EVEN,
    ODD,
    INTERVAL,
    CURRENT
}
