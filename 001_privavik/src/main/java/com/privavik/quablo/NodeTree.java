/*
 * Builds a fixed graph of DependencyNode objects whose titles and descriptions come from Labels
 * and whose groups come from four group labels. It also tracks the node that the
 * DocumentationPanel currently shows. Construction builds the graph, shows the root, and then
 * registers three listeners with the Controller2. show and reset both hand a node to the panel and
 * record it as current; they differ only in the flag passed to selectNode.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NodeTree {
    private final DocumentationPanel controller;
    /**
     * Entry node. Its title is strings[29] used directly, while every other node's title goes
     * through Labels.
     */
    DependencyNode root;
    DependencyNode mainNode;
    DependencyNode mirrorNode;
    DependencyNode repeatNode;
    DependencyNode cycleNode;
    DependencyNode branchNode;
    private DependencyNode jumpNode;
    DependencyNode returnNode;
    DependencyNode forkNode;
    DependencyNode detachedNode;
    private DependencyNode tailNode;
    DependencyNode backNode;
    private DependencyNode exitNode;
    DependencyNode startNode;
    DependencyNode crossNode;
    private DependencyNode sideTailNode;
    private DependencyNode endNode;
    private DependencyNode leafNode;
    DependencyNode sharedLeafNode;
    /**
     * Node most recently passed to show, or root after reset.
     */
    DependencyNode current;
    protected boolean dirty;
    /**
     * Selected ReportViews. The constructor creates this set empty, and this class does nothing
     * else with it.
     */
    final Set<ReportView> selection;
    /**
     * Every node except root and detachedNode, in insertion order. getNodes hands it out
     * read-only.
     */
    private final List<DependencyNode> nodes = new ArrayList<>();
    /**
     * Group labels resolved through Labels once in the static initializer and shared by all
     * instances.
     */
    private static final String groupA;
    private static final String groupB;
    private static final String groupC;
    private static final String groupD;
    /**
     * Label keys that buildNodes reads by index, up to index 36. Each is computed once at class
     * load through xorDecode.
     */
    private static final String[] strings = {
        xorDecode(
            toXorChars("")),
        xorDecode(
            toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))
        , xorDecode(
        toXorChars(""))};

    static {
        // Static initializers run in textual order, so strings and these group labels are ready
        // before any constructor reaches buildNodes.
        groupA = Labels.getLabel(xorDecode(
            toXorChars("")));
        groupB = Labels.getLabel(xorDecode(
            toXorChars("")));
        groupC = Labels.getLabel(xorDecode(
            toXorChars("")));
        groupD = Labels.getLabel(xorDecode(
            toXorChars("")));
    }

    /**
     * Order matters here. buildNodes must run before show(root) so root is not null, and the
     * listeners are registered only after the graph exists and current is set.
     */
    public NodeTree(final Controller2 dispatcher, final DocumentationPanel controller) {
        this.controller = controller;
        selection = new HashSet();
        buildNodes();
        // Selects root in the panel with flag false and makes it current.
        show(root);
        dispatcher.addListener(new StateChangeHandler(this));
        dispatcher.addListener(new ModelRefreshListener(this));
        dispatcher.addListener(new RefreshListener3(this));
    }

    /**
     * Creates every node, fills the nodes list, and then adds the edges. The edges refer to nodes
     * through fields, so all nodes must exist before wiring starts.
     */
    private void buildNodes() {
        root = new DependencyNode(strings[29], 0, "", "");

        startNode = new DependencyNode(Labels.getLabel(strings[36]), 2, Labels.getLabel(strings[8]), groupC);

        mainNode = new DependencyNode(Labels.getLabel(strings[17]), 2, Labels.getLabel(strings[3]), groupD);
        mirrorNode = new DependencyNode(Labels.getLabel(strings[16]), 3, Labels.getLabel(strings[28]), groupD);
        repeatNode = new DependencyNode(Labels.getLabel(strings[24]), 3, Labels.getLabel(strings[34]), groupD);
        cycleNode = new DependencyNode(Labels.getLabel(strings[12]), 6, Labels.getLabel(strings[1]), groupD);
        branchNode = new DependencyNode(Labels.getLabel(strings[5]), 3, Labels.getLabel(strings[7]), groupB);
        returnNode = new DependencyNode(Labels.getLabel(strings[10]), 4, Labels.getLabel(strings[25]), groupB);
        tailNode = new DependencyNode(Labels.getLabel(strings[15]), 7, Labels.getLabel(strings[21]), groupD);
        sideTailNode = new DependencyNode(Labels.getLabel(strings[2]), 7, Labels.getLabel(strings[19]), groupD);

        forkNode = new DependencyNode(Labels.getLabel(strings[9]), 5, Labels.getLabel(strings[11]), groupC);

        crossNode = new DependencyNode(Labels.getLabel(strings[31]), 1, Labels.getLabel(strings[30]), groupC);
        backNode = new DependencyNode(Labels.getLabel(strings[33]), 1, Labels.getLabel(strings[18]), groupC);
        jumpNode = new DependencyNode(Labels.getLabel(strings[13]), 4, Labels.getLabel(strings[20]), groupD);

        detachedNode = new DependencyNode(Labels.getLabel(strings[32]), 6, Labels.getLabel(strings[4]), groupC);
        leafNode = new DependencyNode(Labels.getLabel(strings[26]), 6, Labels.getLabel(strings[6]), groupA);
        sharedLeafNode = new DependencyNode(Labels.getLabel(strings[23]), 6, Labels.getLabel(strings[35]), groupA);

        // endNode is the only node built with a null group, and it shares the int argument 16 with
        // exitNode.
        endNode = new DependencyNode(Labels.getLabel(strings[14]), 16, Labels.getLabel(strings[0]), null);
        exitNode = new DependencyNode(Labels.getLabel(strings[27]), 16, Labels.getLabel(strings[22]), groupC);

        // This insertion order is the order getNodes returns. It differs from creation order:
        // exitNode comes before endNode, and detachedNode is absent.
        nodes.add(startNode);
        nodes.add(mainNode);
        nodes.add(mirrorNode);
        nodes.add(repeatNode);
        nodes.add(cycleNode);
        nodes.add(branchNode);
        nodes.add(returnNode);
        nodes.add(tailNode);
        nodes.add(sideTailNode);
        nodes.add(forkNode);
        nodes.add(crossNode);
        nodes.add(backNode);
        nodes.add(jumpNode);
        nodes.add(leafNode);
        nodes.add(sharedLeafNode);
        nodes.add(exitNode);
        nodes.add(endNode);

        // Root links only to startNode, exitNode and endNode.
        root.addDependency(startNode);
        root.addDependency(exitNode);
        root.addDependency(endNode);

        // The edges form cycles, not a tree. For example, start leads to main, main to return, and
        // return back to start, so any walk over dependencies must track the nodes it has visited.
        startNode.addDependency(mainNode);
        startNode.addDependency(mirrorNode);
        startNode.addDependency(exitNode);
        startNode.addDependency(endNode);

        // Every node wired from here on links to endNode. leafNode, sharedLeafNode, exitNode and
        // endNode get no outgoing edges.
        mainNode.addDependency(mirrorNode);
        mainNode.addDependency(repeatNode);
        mainNode.addDependency(cycleNode);
        mainNode.addDependency(branchNode);
        mainNode.addDependency(returnNode);
        mainNode.addDependency(forkNode);
        mainNode.addDependency(jumpNode);
        mainNode.addDependency(leafNode);
        mainNode.addDependency(sharedLeafNode);
        mainNode.addDependency(endNode);

        // mainNode and mirrorNode each list the other, forming a two-node loop.
        mirrorNode.addDependency(mainNode);
        mirrorNode.addDependency(repeatNode);
        mirrorNode.addDependency(cycleNode);
        mirrorNode.addDependency(branchNode);
        mirrorNode.addDependency(returnNode);
        mirrorNode.addDependency(forkNode);
        mirrorNode.addDependency(jumpNode);
        mirrorNode.addDependency(leafNode);
        mirrorNode.addDependency(sharedLeafNode);
        mirrorNode.addDependency(endNode);

        // repeatNode lists itself as its own dependency.
        repeatNode.addDependency(repeatNode);
        repeatNode.addDependency(cycleNode);
        repeatNode.addDependency(branchNode);
        repeatNode.addDependency(returnNode);
        repeatNode.addDependency(forkNode);
        repeatNode.addDependency(jumpNode);
        repeatNode.addDependency(leafNode);
        repeatNode.addDependency(sharedLeafNode);
        repeatNode.addDependency(endNode);

        // cycleNode also lists itself, and it is the only node that links to tailNode.
        cycleNode.addDependency(repeatNode);
        cycleNode.addDependency(cycleNode);
        cycleNode.addDependency(tailNode);
        cycleNode.addDependency(sharedLeafNode);
        cycleNode.addDependency(endNode);

        branchNode.addDependency(repeatNode);
        branchNode.addDependency(cycleNode);
        branchNode.addDependency(returnNode);
        branchNode.addDependency(endNode);

        returnNode.addDependency(startNode);
        returnNode.addDependency(mainNode);
        returnNode.addDependency(mirrorNode);
        returnNode.addDependency(repeatNode);
        returnNode.addDependency(forkNode);
        returnNode.addDependency(endNode);

        tailNode.addDependency(cycleNode);
        tailNode.addDependency(endNode);

        sideTailNode.addDependency(cycleNode);
        sideTailNode.addDependency(endNode);

        // forkNode is the only node that links to crossNode and backNode.
        forkNode.addDependency(startNode);
        forkNode.addDependency(crossNode);
        forkNode.addDependency(backNode);
        forkNode.addDependency(endNode);

        crossNode.addDependency(repeatNode);
        crossNode.addDependency(cycleNode);
        crossNode.addDependency(branchNode);
        crossNode.addDependency(returnNode);
        crossNode.addDependency(jumpNode);
        crossNode.addDependency(endNode);

        backNode.addDependency(startNode);
        backNode.addDependency(endNode);

        jumpNode.addDependency(mainNode);
        jumpNode.addDependency(mirrorNode);
        jumpNode.addDependency(endNode);
    }

    /**
     * The panel call runs before current is updated, so during selectNode current still holds the
     * previous node.
     */
    final void show(final DependencyNode node) {
        controller.selectNode(node, false);
        current = node;
    }

    /**
     * Read-only view backed by nodes. Callers see the insertion order and cannot add or remove
     * entries.
     */
    List<DependencyNode> getNodes() {
        return Collections.unmodifiableList(nodes);
    }

    /**
     * Same as show(root), except that it passes true to selectNode.
     */
    void reset() {
        controller.selectNode(root, true);
        current = root;
    }

    /**
     * Returns the input's characters. A single-character input is first XORed with 112, and inputs
     * of any other length pass through unchanged.
     */
    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 112;
        }
        return chars;
    }

    /**
     * XORs each character in place with one of five values, chosen by position modulo 5, and
     * returns the interned String; strings and the group labels are built this way.
     */
    private static String xorDecode(char[] data) {
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] ^= (char) switch (i % 5) {
                case 0 -> 79;
                case 1 -> 69;
                case 2 -> 47;
                case 3 -> 81;
                default -> 112;
            };
        }
        return new String(data).intern();
    }

}
