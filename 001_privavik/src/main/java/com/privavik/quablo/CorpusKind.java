/*
 * A plain enum of three constants with no fields or methods.
 */
package com.privavik.quablo;

/**
 * The pages the current table layout is applied to.
 */
public enum CorpusKind {
    CORPUS,
    DOCUMENT,
    CORPUS_ALL_PAGES
}
