/*
 * Walks an EdgeNode's outgoing edges and keeps both edge sets in step on removal: removing an edge
 * through this iterator also removes a matching Arc from the from-node's inEdges. current holds
 * the last edge returned by next and is cleared by remove, so each remove needs a next before it.
 */
package com.privavik;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class EntryIterator implements Iterator {

    private final Iterator delegate;
    private static final String strings = decodeString(decodeChars(""));
    private Edge current;
    final EntryIterable owner;

    private EntryIterator(EntryIterable owner, Iterator delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    public boolean hasNext() {
        return delegate.hasNext();
    }

    public Edge next() {
        current = (Edge) delegate.next();
        return current;
    }

    public void remove() {
        // remove with no prior next, or a second remove in a row, finds current null and throws
        // NoSuchElementException.
        if (current == null)
            throw new NoSuchElementException(strings);
        // The out-edge is removed before the in-edge, so if building or removing the Arc fails,
        // the out-edge is already gone.
        delegate.remove();
        EdgeNode source = (EdgeNode) current.getFrom();
        // A fresh Arc is built from the from-node to the owner with the same attribute, so the
        // remove below finds the stored entry by equals, not by identity.
        Arc rlEntry = new Arc<>(EntryIterable.ownerOf(this.owner).graph, source, EntryIterable.ownerOf(this.owner), current.getAttribute());
        source.inEdges.remove(rlEntry);
        // Clearing current forces a new next before the next remove.
        current = null;
    }

    /**
     * The extra argument is ignored; it only gives package code a route to the private
     * constructor.
     */
    EntryIterator(EntryIterable owner, Iterator delegate, EntryIterator unused) {
        this(owner, delegate);
    }


    private static char[] decodeChars(String enc) {
        char chars[] = enc.toCharArray ();
        if (chars.length == 1) {
            chars [0] ^= 20;
        }
        return chars;
    }

    private static String decodeString(char chars[])
    {
        for (int i = 0, max=chars.length; i < max; i++)
        {
            chars[i] ^= (i % 5 == 0) ? 2 : (i % 5 == 1) ? 79 : (i % 5 == 2) ? 15 :(i % 5 == 3) ? 22 : 20;
        }
        return new String(chars).intern();
    }

 }
