/*
 * Presents several list iterators as one ListIterator on top of the commons-collections
 * IteratorChain. Forward movement comes from the inherited chain logic, while the backward methods
 * call advance to step the chain's current index back to an iterator that still has earlier
 * elements. Each navigation method marks the iterator as started and records the iterator it used,
 * and add and set are always refused.
 */
package com.privavik;

import java.util.Iterator;
import java.util.ListIterator;

import org.apache.commons.collections15.iterators.EmptyIterator;
import org.apache.commons.collections15.iterators.IteratorChain;

public final class ChainedListIterator<T> extends IteratorChain<T> implements ListIterator<T> {
    private boolean started = false;
    private static final String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public ChainedListIterator(ListIterator<T>[] iterators) {
        super(iterators);
    }

    @Override
    public void add(T o) {
        throw new UnsupportedOperationException(strings[0]);
    }

    @Override
    public boolean hasPrevious() {
        this.markStarted();
        this.advance();
        // Records the queried iterator as lastUsedIterator, the one the chain's inherited remove
        // acts on.
        this.lastUsedIterator = this.currentIterator;
        return ((ListIterator)this.currentIterator).hasPrevious();
    }

    public boolean isStarted() {
        // Becomes true once any navigation method has run, and nothing here resets it.
        return this.started;
    }

    @Override
    public int nextIndex() {
        this.markStarted();
        // This uses the chain's forward selection, so at a boundary it moves on to the next
        // iterator. The returned index is local to that iterator, not a position across the whole
        // chain.
        this.updateCurrentIterator();
        this.lastUsedIterator = this.currentIterator;
        return ((ListIterator)this.currentIterator).nextIndex();
    }

    @Override
    public T previous() {
        this.markStarted();
        this.advance();
        this.lastUsedIterator = this.currentIterator;
        return (T)((ListIterator)this.currentIterator).previous();
    }

    @Override
    public int previousIndex() {
        this.markStarted();
        this.advance();
        this.lastUsedIterator = this.currentIterator;
        return ((ListIterator)this.currentIterator).previousIndex();
    }

    @Override
    public void set(T o) {
        throw new UnsupportedOperationException(strings[0]);
    }

    private void checkNotStarted() {
        if (this.started) {
            throw new UnsupportedOperationException(strings[1]);
        }
    }

    private void markStarted() {
        if (!this.started) {
            this.started = true;
        }
    }

    // Moves back to the last iterator of the chain that still has a previous element.
    protected void advance() {
        boolean processed=IterableUtils.enabled;
        boolean checkPrevious;
        // On first use no iterator is selected yet, so the first in the chain is taken; an empty
        // chain gets an empty iterator instead.
        if (this.currentIterator == null) {
            if (this.iteratorChain.isEmpty()) {
                this.currentIterator = (Iterator<T>)EmptyIterator.getInstance();
                if (processed) {
                    this.currentIterator = this.iteratorChain.get(0);
                }
            }
            else {
                this.currentIterator = this.iteratorChain.get(0);
            }
            this.lastUsedIterator = this.currentIterator;
            checkPrevious = !processed;
        } else {
            checkPrevious = true;
        }
        // While the current iterator has no previous element and an earlier one exists, the index
        // drops by one. Example: with index 2 and iterators 2 and 1 both exhausted backward, it
        // stops at 0, which is kept even if it is empty.
        while (true) {
            if (checkPrevious) {
                if (!((ListIterator)this.currentIterator).hasPrevious() && this.currentIteratorIndex > 0) {
                    checkPrevious = false;
                    continue;
                }
                return;
            }
            --this.currentIteratorIndex;
            this.currentIterator = this.iteratorChain.get(this.currentIteratorIndex);
            checkPrevious = true;
        }
    }

    private static char[] decodeChars(String encoded) {
        char[] result = encoded.toCharArray();
        if (result.length == 1) {
            result[0] ^= '<';
        }
        return result;
    }

    private static String decodeString(char[] chars) {
        for (int i=0, length = chars.length; i < length; ++i) {
            chars[i] ^= "Ey\u0015><".charAt(i % 5);
        }
        return new String(chars).intern();
    }
}
