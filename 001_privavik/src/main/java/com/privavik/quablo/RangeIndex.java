package com.privavik.quablo;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

/**
 * Lookup index for {@link Token} instances by the two coordinates of
 * their positions.
 * 
 * Range lookups include both bounds.
 *
 */
final class RangeIndex {

    private final NavigableMap<Integer, List<Token>> byStart = Maps.newTreeMap();
    private final NavigableMap<Integer, List<Token>> byEnd = Maps.newTreeMap();

    /**
     * Register a token in both maps.
     */
    void add(Token token) {
        GridPoint stat = token.getStart();
        addEntry(byStart, stat.getColumn(), token);

        addEntry(byEnd, stat.getRow(), token);
    }

    /**
     * Locate tokens whose start key lies within the given range.
     */
    Iterable<Token> startingIn(int min, int max) {
        return valuesInRange(byStart, min, max);
    }

    /**
     * Locate tokens whose end key lies within the given range.
     */
    Iterable<Token> endingIn(int min, int max) {
        return valuesInRange(byEnd, min, max);
    }

    /**
     * Remove a token from the index.
     */
    void remove(Token token) {
        GridPoint pos = token.getStart();
        removeEntry(byStart, pos.getColumn(), token);
        removeEntry(byEnd, pos.getRow(), token);
    }

    private static <K, V> void removeEntry(NavigableMap<K, List<V>> map, K key, V value) {
        List<V> values = map.get(key);

        if (values != null) {
            values.remove(value);
            /*
             * Drop keys whose list became empty
             */
            if (values.isEmpty()) {
                map.remove(key);
            }
        }
    }

    private static <K, V> void addEntry(NavigableMap<K, List<V>> map, K key, V value) {
        List<V> values = map.get(key);

        /* Create values-holding list */
        if (values == null) {
            values = Lists.newArrayList();
            map.put(key, values);
        }
        values.add(value);
    }

    private static <T> Iterable<T> valuesInRange(NavigableMap<Integer, List<T>> map, int min, int max) {
        return toImmutable(concatValues(map.subMap(min, true, max, true)));
    }

    private static <T> Iterable<T> concatValues(Map<?, List<T>> values) {
        return Iterables.concat(values.values());
    }

    private static <T> ImmutableList<T> toImmutable(Iterable<T> iterable) {
        ImmutableList.Builder<T> builder = new ImmutableList.Builder<>();
        builder.addAll(iterable);
        return builder.build();
    }
}
