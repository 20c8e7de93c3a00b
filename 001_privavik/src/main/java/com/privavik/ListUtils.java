/*
 * List helpers that step through iterators rather than indexed access: bulk insertion at a
 * position, forward and backward equality search, list iterators, and sub-list views whose
 * implementation depends on whether the list supports fast random access.
 */
package com.privavik;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ListUtils {
    public static <T> boolean addAllAt(List<T> list, int index, Collection<? extends T> collection) {
        boolean changed = false;
        int i = index;
        Iterator<? extends T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            // Each element goes one slot after the previous one, keeping the collection's order;
            // for [a, b] with index 1 and [x, y], the list becomes [a, x, y, b]. The result is
            // false only for an empty collection.
            list.add(i++, iterator.next());
            changed = true;
        }
        return changed;
    }

    public static <T> ListIterator<T> listIterator(final List<T> list, int i) {
        return new ListIteratorAdapter<>(list, i);
    }

    public static int indexOf(Object value, List<?> list) {
        // A null value is never searched for and gives -1; otherwise equals is called on each
        // element.
        if (value == null) {
            return -1;
        }
        int res = 0;
        Iterator<?> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().equals(value)) {
                return res;
            }
            res++;
        }
        return -1;
    }

    public static <T> ListIterator<T> listIterator(List<T> list) {
        return list.listIterator(0);
    }

    public static int lastIndexOf(Object value, List<?> list) {
        if (value == null) {
            return -1;
        }
        // index tracks the iterator's position, starting at the last slot and dropping by one for
        // each element read, so the first match found is the highest matching index.
        int index = list.size() - 1;
        ListIterator<?> it = list.listIterator(list.size());
        while (it.hasPrevious()) {
            if (it.previous().equals(value)) {
                return index;
            }
            index--;
        }
        return -1;
    }

    public static <T> List<T> subList(List<T> list, int i, int j) {
        List<T> res;
        // RandomAccess lists get a RandomAccessSubList and all others a ListView, both built on
        // the original list with bounds i and j.
        if (list instanceof RandomAccess) {
            res = new RandomAccessSubList<>(list, i, j);
        } else {
            res = new ListView<>(list, i, j);
        }
        return res;
    }

    private ListUtils() {
    }
}
