/*
 * Three licence product kinds, with no fields or behaviour.
 */
package com.privavik;

/**
 * The kind of product a licence covers.
 */
public enum Kind {
    EDITION, MAINTENANCE, PLUGIN
}
