/*
 * Tests the project's collection helpers: an equality-keyed hash set, a joiner, transformed,
 * chained and read-only views, a list iterator over concatenated lists, tree and integer-set
 * helpers, and a small directed graph with its traversal iterators. Each test asserts concrete
 * sizes or elements, so the expected behaviour can be read from the numbers.
 */
package com.privavik;

import static com.google.common.collect.Lists.newArrayList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;

class IterablesTest {

    @Test
    void objectHashSetKeepsOneOfEqualValues() {
        // Using new String gives equal but distinct instances, so assertSame can tell which
        // instance the set holds.
        ObjectHashSet<String> set = new ObjectHashSet<String>(String.class, 2);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            words.add(new String("w" + i));
            set.put(words.get(i));
        }
        String copy = new String("w7");
        // Putting an equal value returns the instance stored before it, and get then returns the
        // new copy. So put replaces the stored element, and the count stays at 50.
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
        // The lengths of "x.pdf" and "ab.pdf" are 5 and 6.
        assertEquals(Arrays.asList(5, 6), newArrayList(IterableUtils.transform(names, String::length)));
        // Read-only views are expected to compare equal by content, and to hash like the list they
        // wrap.
        assertEquals(IterableUtils.unmodifiable(Arrays.asList("x.pdf", "ab.pdf")), IterableUtils.unmodifiable(names));
        assertEquals(names.hashCode(), IterableUtils.unmodifiable(names).hashCode());
        assertEquals(Arrays.asList("x.pdf", "ab.pdf", "c.pdf"), newArrayList(IterableUtils.chain(names, Arrays.asList("c.pdf"))));
    }

    @Test
    void listsIteratorsAndSetsHandOnTheirElements() {
        List<String> names = Arrays.asList("x.pdf", "ab.pdf");
        assertEquals(names, IterableUtils.toList(names));

        // After two calls to next the iterator has crossed into the second list. As in a
        // ListIterator, previous then returns the element that next just returned.
        @SuppressWarnings("unchecked")
        ListIterator<String> chain = new CompositeList<String>(new List[] {names, Arrays.asList("c.pdf")}).listIterator();
        chain.next();
        chain.next();
        assertEquals("c.pdf", chain.next());
        assertEquals("c.pdf", chain.previous());
        assertEquals("ab.pdf", chain.previous());

        Element2<String> tree = new Element2<String>("root");
        assertEquals("root", new TreeNodeIterator<String>(tree, tree.getValue()).next().getValue());

        // After adding 1 and 3 and taking the complement, the set is expected to hold 0, 2 and 4
        // and not 1 or 3.
        IntSet2 ids = Sequences.create().add(1, 3).complement();
        assertTrue(ids.containsAll(0, 2, 4));
        assertFalse(ids.contains(1) || ids.contains(3));
    }

    @Test
    void iteratorsStartWhereAskedAndReadWithoutChanging() {
        List<String> names = new ArrayList<>(Arrays.asList("x.pdf", "ab.pdf", "c.pdf"));
        assertEquals("ab.pdf", ListUtils.listIterator(names, 1).next());

        Iterator<String> view = IterableUtils.unmodifiable(names).iterator();
        view.next();
        assertThrows(UnsupportedOperationException.class, view::remove);
        assertEquals(3, names.size());

        // The set built from the three names holds three distinct elements.
        Iterator<Collection<String>> orders = Subsets.subsets(new HashSet<>(names)).iterator();
        int count = 0;
        // Calling hasNext twice in each step checks that it does not advance the iterator. The
        // test expects exactly 6 results.
        while (orders.hasNext() && orders.hasNext()) {
            orders.next();
            count++;
        }
        assertEquals(6, count);

        assertEquals(0, IntegerSources.of(3).difference(BitSetSnapshot.of(new BitSet())).size());
    }

    @Test
    void graphFollowsEdgesToTheirTargets() {
        // The graph starts as the chain a to b to c. While it is acyclic, findSubgraphs gives one
        // group per node, 3 in all. Once c links back to a, the three nodes form a single group.
        NodeGraph<String, String> graph = new NodeGraph<String, String>();
        GraphNode<String, String> a = graph.addNode("a");
        GraphNode<String, String> b = graph.addNode("b");
        GraphNode<String, String> c = graph.addNode("c");
        a.addEdge(b, "ab");
        b.addEdge(c, "bc");
        assertTrue(Flags.isAcyclic(graph));
        assertEquals(3, newArrayList(Flags.findSubgraphs(graph)).size());

        c.addEdge(a, "ca");
        assertFalse(Flags.isAcyclic(graph));
        assertEquals(1, newArrayList(Flags.findSubgraphs(graph)).size());
        assertEquals(3, newArrayList(new ReachableVertexIterator<String, String>(graph, a)).size());
        assertEquals(3, newArrayList(new ReachableIterator<String, String>(graph, a)).size());
        assertEquals(c, new PathIterator<String, String>(graph, a, null, "ca").next());

        // Removing b also drops the edges ab and bc, so only ca still touches a and c, one edge
        // each.
        graph.removeNode(b);
        assertEquals(2, newArrayList(graph.getNodes()).size());
        assertEquals(1, newArrayList(a.getIncoming()).size() + newArrayList(a.getOutgoing()).size());
        assertEquals(1, newArrayList(c.getIncoming()).size() + newArrayList(c.getOutgoing()).size());

        NodeGraph2<String> tree = new NodeGraph2<String>("root");
        Node3<String> leaf = tree.getValue().addChild("leaf");
        tree.getValue().removeChild(leaf);
        // A child that has been removed is expected to report null as its next node.
        assertNull(leaf.getNext());
    }
}
