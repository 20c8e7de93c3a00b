/*
 * Static helpers over Iterable and Iterator: counting, positional lookup, membership tests,
 * copying into lists, sets and arrays, and lazy views that chain, filter, transform, flatten or
 * cast other iterables, each view delegated to its own wrapper class. Read-only wrappers are
 * picked by the runtime type of the input, so Lists, Sets and other Collections stay live views
 * while plain iterables are usually copied once into a list. Lookup failures throw
 * NoSuchElementException with messages from the strings table built at class initialization.
 */
package com.privavik;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import org.apache.commons.collections15.Predicate;
import org.apache.commons.collections15.Transformer;

public final class IterableUtils {
    public static <E> List<E> toList(Iterable<?> iterable) {
        // The cast is unchecked, so an element of the wrong type only fails where a caller reads
        // it as E.
        List<E> result = new ArrayList<>();
        CollectionUtils2.addAllTo((Iterable<E>) iterable, result);
        return result;
    }

    // One entry of fill for every element of the iterable.
    public static <E> List<E> filledList(Iterable<?> iterable, E fill) {
        List<E> res = new ArrayList<>();
        Iterator<?> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            res.add(fill);
        }
        return res;
    }

    public static <E> Set<E> toSet(Iterable<E> iterable) {
        // Duplicates under equals and hashCode collapse into one, and iteration order is not kept
        // because the result is a HashSet.
        Set<E> result = new HashSet<>();
        CollectionUtils2.addAllTo(iterable, result);
        return result;
    }

    public static <T> Collection<T> unmodifiableCollection(Iterable<? extends T> collection) {
        // Set is tested before List, so an object that is both gets set wrapping; Lists and Sets
        // come back as live read-only views, and other Collections go through SelectionTarget.
        if (collection instanceof Set) {
            return (Collection<T>) Collections.unmodifiableSet((Set<? extends T>) collection);
        }
        if (collection instanceof List) {
            return (Collection<T>) Collections.unmodifiableList((List<? extends T>) collection);
        }
        if (collection instanceof Collection) {
            return new SelectionTarget<>((Collection) collection);
        }
        // A plain Iterable is copied eagerly, so later changes to its source do not show through
        // the result.
        List<T> list = new ArrayList<>();
        Iterator<? extends T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return Collections.unmodifiableList(list);
    }

    public static <T> List<T> unmodifiableList(Iterable<? extends T> collection) {
        // Only Lists are wrapped as live views; every other iterable, Collections included, is
        // first copied into a new list.
        if (collection instanceof List) {
            return Collections.unmodifiableList((List) collection);
        }
        List<T> list = new ArrayList<>();
        Iterator<? extends T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return Collections.unmodifiableList(list);
    }

    public static <T> Iterable<T> chain(Iterable<? extends Iterable<? extends T>> groups) {
        // The outer iterable of groups is normalized to a Collection, so a non-Collection outer
        // iterable is copied at this point; the inner groups are not copied.
        Collection<Iterable<? extends T>> groupsCollection = unmodifiableCollection(groups);
        return chainCollection(groupsCollection);
    }

    public static <T> Iterable<T> chain(Iterable<? extends T>... groups) {
        // Arrays.asList wraps the varargs array without copying it.
        return chainCollection(Arrays.asList(groups));
    }

    public static <T> Iterable<T> concat(Iterable<T> first, Iterable<T> second) {
        return new ChainedIterable<>(first, second);
    }

    public static <I, O> Iterable<O> transformed(Iterable<? extends I> from, Transformer<I, O> fn) {
        return transform(from, fn);
    }

    public static boolean hasNonNull(Iterable<?> iterable) {
        Iterator<?> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() != null) {
                return true;
            }
        }
        return false;
    }

    public static int sizeOf(Iterable<?> iterable) {
        int res = 0;
        Iterator<?> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            res++;
        }
        return res;
    }

    public static int count(Iterator<?> iterator) {
        int count = 0;
        while (iterator.hasNext()) {
            iterator.next();
            count++;
        }
        return count;
    }

    public static <T> T get(Iterable<T> iterable, int index) {
        // i counts the elements already passed; a negative index never matches, so it always ends
        // in the exception.
        int i = 0;
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            T res = iterator.next();
            if (i == index) {
                return res;
            }
            i++;
        }
        // After the loop i equals the element count, so i == 0 means the iterable was empty and
        // otherwise i - 1 is the last valid index; for three elements and index 5, i ends at 3 and
        // the message reports 2.
        throw new NoSuchElementException(String.format(strings[3], index, i == 0 ? strings[1] : String.format(strings[2], i - 1)));
    }

    public static <T1, T2 extends T1> Iterable<T2> filteredByType(Iterable<T1> unfiltered, Class<T2> filteredType) {
        return new CastingIterable<>(filteredType, unfiltered);
    }

    public static <T> Iterable<T> filter(Iterable<T> unfiltered, Predicate<? super T> predicate) {
        return new FilteredIterable<>(unfiltered, predicate);
    }

    public static <T> T first(Iterable<? extends T> iterable) {
        Iterator<? extends T> iterator = iterable.iterator();
        // An empty iterable raises NoSuchElementException whose message embeds the iterable's
        // toString.
        if (!iterator.hasNext()) {
            throw new NoSuchElementException(String.format(strings[0], iterable));
        }
        return iterator.next();
    }

    public static <T> T firstOrNull(Iterable<T> iterable) {
        Iterator<T> iterator = iterable.iterator();
        // A null return is ambiguous: either the iterable is empty or its first element is null.
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    public static boolean sizeAtLeast(Iterable<?> iterable, int size) {
        // Collections answer from size() without iterating; other iterables stop as soon as count
        // reaches size, so a long or endless iterable is only read that far.
        if (iterable instanceof Collection) {
            boolean res = ((Collection) iterable).size() >= size;
            return res;
        }
        int count = 0;
        Iterator<?> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            count++;
            if (count >= size) {
                return true;
            }
        }
        return false;
    }

    public static <T> T head(Iterable<? extends T> iterable) {
        return first(iterable);
    }

    public static <T> int indexOf(T t, Iterable<? extends T> iterable) {
        int count = 0;
        Iterator<? extends T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            // equals is called on each element with t as argument, the reverse of the order in
            // contains below.
            if (iterator.next().equals(t)) {
                return count;
            }
            count++;
        }
        return -1;
    }

    public static <T> boolean contains(T t, Iterable<?> iterable) {
        Iterator<?> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            // equals is called on t itself, so t must not be null.
            if (t.equals(iterator.next())) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean isEmpty(Iterable<T> iterable) {
        // Asks a fresh iterator for a first element only, without walking the rest.
        return !iterable.iterator().hasNext();
    }

    public static <T> Iterable<T> lazyChain(Iterable<? extends Iterable<? extends T>> iterables) {
        return new ConcatIterable<>(iterables);
    }

    public static <T> Iterable<T> chainAll(Iterable<? extends T>... iterables) {
        return new ChainedIterable3<>(iterables);
    }

    public static <T> Iterable<T> prepend(Iterable<? extends T> iterable, Iterable<? extends T> moreFirst) {
        return new ChainedIterable2<>(moreFirst, iterable);
    }

    public static <T> Iterable<T> appendItem(Iterable<? extends T> iterable, T last) {
        return new PrependIterable<>(last, iterable);
    }

    public static <T> Iterable<T> prependItem(T head, Iterable<T> iterable) {
        return new ConsIterable<>(iterable, head);
    }

    public static <E> E last(Iterable<E> iterable) {
        // Every element is visited; null comes back both for an empty iterable and for one whose
        // last element is null.
        E res = null;
        Iterator<E> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            res = iterator.next();
        }
        return res;
    }

    public static <T> boolean containsValue(T value, T... candidates) {
        for (T candidate : candidates) {
            // equals is called on value, so value must not be null; an empty candidate list gives
            // false.
            if (value.equals(candidate)) {
                return true;
            }
        }
        return false;
    }

    private IterableUtils() {
    }

    public static <T, U> Iterable<U> flatTransformed(Iterable<T> list, Transformer<T, ? extends Iterable<U>> transformer) {
        return new FlatMappingIterable<>(transformer, list);
    }

    public static int size2(Iterable<?> iterable) {
        // Uses size() for Collections and falls back to a full walk through sizeOf for anything
        // else.
        if (iterable instanceof Collection) {
            return ((Collection<?>) iterable).size();
        }
        return sizeOf(iterable);
    }

    public static <T> Iterable<T> peekable(Iterable<T> iterable2) {
        return new TailIterable<>(iterable2);
    }

    public static <T> T[] toArray3(Iterable<? extends T> iterable, T[] array) {
        // A non-Collection is first copied into a list by unmodifiableCollection, and then
        // Collection.toArray(T[]) rules apply: the given array is reused when it is large enough.
        if (iterable instanceof Collection) {
            return (T[]) ((Collection) iterable).toArray(array);
        }
        return (T[]) unmodifiableCollection(iterable).toArray(array);
    }

    public static Object[] toArray2(Iterable<?> iterable) {
        if (iterable instanceof Collection) {
            return ((Collection<?>) iterable).toArray();
        }
        return unmodifiableCollection(iterable).toArray();
    }

    public static <T, U> Iterable<U> transform(Iterable<T> unmappedIterable, Transformer<? super T, U> mapper) {
        return new TransformingIterable<>(unmappedIterable, mapper);
    }

    public static <T> Iterable<T> unmodifiableView(Iterable<T> iterable) {
        // Unlike unmodifiableCollection, List is tested before Set here, and plain iterables get
        // an UnmodifiableIterable wrapper rather than a copy.
        if (iterable instanceof List) {
            return Collections.unmodifiableList((List) iterable);
        }
        if (iterable instanceof Set) {
            return Collections.unmodifiableSet((Set) iterable);
        }
        if (iterable instanceof Collection) {
            return new SelectionTarget<>((Collection) iterable);
        }
        return new UnmodifiableIterable<>(iterable);
    }

    public static <T> Iterator<T> unmodifiableIterator(Iterator<? extends T> iterator) {
        return new IteratorWrapper2<>(iterator);
    }

    public static <T> Iterable<T> unmodifiable(Iterable<T> iterable) {
        return new UnmodifiableIterable<>(iterable);
    }

    private static <T> Iterable<T> chainCollection(Collection<Iterable<? extends T>> iterables) {
        return new ChainedSequence<>(iterables);
    }

    // Flips the single character of a one-character string.
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x29;
        }
        return chars;
    }

    // XORs each character with a key that repeats every five positions.
    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key follows the position modulo 5; index 6 gives 6 % 5 = 1 and so key 75.
            switch (i % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static boolean enabled;
    /**
     * Message templates used by first (index 0) and by get (indices 1 to 3), computed once at
     * class initialization.
     */
    private static final String[] strings = {decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars(""))};
}
