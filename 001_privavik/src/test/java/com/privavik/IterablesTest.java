/*
 * Exercises the collection helpers. ObjectHashSet must keep one of each equal value while it grows
 * well past its starting capacity. Joiner2 must write separators only between items.
 * IterableUtils' transform, chain and unmodifiable views are compared with plain lists by content
 * and by hash.
 */
package com.privavik;

import static com.google.common.collect.Lists.newArrayList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class IterablesTest {

    @Test
    void objectHashSetKeepsOneOfEqualValues() {
        // Fifty distinct words against a starting capacity of 2 force the set to grow many times.
        // Each word is a new String object, so the identity checks below can tell equal strings
        // apart.
        ObjectHashSet<String> set = new ObjectHashSet<String>(String.class, 2);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            words.add(new String("w" + i));
            set.put(words.get(i));
        }
        String copy = new String("w7");
        // Putting an equal value returns the element stored before it, the seventh word. get then
        // yields the new copy, so put replaces the stored element while the count stays at 50.
        assertSame(words.get(7), set.put(copy));
        assertSame(copy, set.get("w7"));
        assertEquals(50, set.count());
        assertEquals(new HashSet<>(words), IterableUtils.toSet(set));
    }

    @Test
    void joinerPutsSeparatorsBetweenItems() {
        StringBuilder text = new StringBuilder();
        Joiner2.join(text, Arrays.asList("a", "b", "c"), "\n");
        assertEquals("a\nb\nc", text.toString());
    }

    @Test
    void transformedChainedAndUnmodifiableViews() {
        List<String> names = new ArrayList<>(Arrays.asList("x.pdf", "ab.pdf"));
        assertEquals(Arrays.asList(5, 6), newArrayList(IterableUtils.transform(names, String::length)));
        // Two unmodifiable views over different lists with the same items are equal, and a view
        // hashes like the list it wraps.
        assertEquals(IterableUtils.unmodifiable(Arrays.asList("x.pdf", "ab.pdf")), IterableUtils.unmodifiable(names));
        assertEquals(names.hashCode(), IterableUtils.unmodifiable(names).hashCode());
        assertEquals(Arrays.asList("x.pdf", "ab.pdf", "c.pdf"), newArrayList(IterableUtils.chain(names, Arrays.asList("c.pdf"))));
    }
}
