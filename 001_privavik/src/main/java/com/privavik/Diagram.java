/*
 * Gives graph implementations one shared, final text dump. toString walks getNodes() and, for each
 * node, its outgoing edges, writing everything into one StringBuilder between fixed strings from
 * the strings table.
 */
package com.privavik;

import java.util.Iterator;

/**
 * Base class for graph implementations
 * 
 * @param <NV> Node value
 * @param <AT> Attribute type
 */
public abstract class Diagram<NV, AT> implements NodeStore<NV, AT> {
    private static final String[] strings = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    @Override public final String toString() {
        // With AbstractEdgeNode.debugFlag false, both loops test hasNext before every element and
        // leave only through their else branches.
        boolean flag = AbstractEdgeNode.debugFlag;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(strings[1]);
        stringBuilder.append(strings[3]);
        Iterator<?> giterator = getNodes().iterator();
        boolean skipCheck = flag;
        while (true) {
            Object node;
            if (skipCheck || giterator.hasNext()) {
                node = giterator.next();
            } else {
                stringBuilder.append(strings[2]);
                // Closing text goes after the last node: node A with one edge and node B with none
                // give the opening strings, a tab-led line for A holding that edge, a tab-led line
                // for B, then the closing string.
                node = stringBuilder.toString();
                if (!flag) {
                    return (String) node;
                }
            }
            // Elements of getNodes() are cast to GraphNode and outgoing entries to Edge, so any
            // other element type fails here with ClassCastException.
            GraphNode<NV, AT> gn = (GraphNode<NV, AT>) node;
            stringBuilder.append("\t");
            stringBuilder.append(gn.toString());
            stringBuilder.append(strings[0]);
            Iterable<?> gei = gn.getOutgoing();
            // A fresh joiner over the same builder is made per node and reset before each edge;
            // what it appends is up to Joiner2.
            Action2 joiner = Joiner2.appenderFor(stringBuilder, strings[4]);
            Iterator<?> geiterator = gei.iterator();
            boolean skipEdgeCheck = flag;
            while (true) {
                Object edge;
                if (skipEdgeCheck || geiterator.hasNext()) {
                    edge = geiterator.next();
                } else {
                    // A node's line ends with a newline once its outgoing edges run out.
                    edge = stringBuilder.append("\n");
                    if (!flag) {
                        break;
                    }
                }
                Edge<AT, NV> ge = (Edge<AT, NV>) edge;
                joiner.reset();
                stringBuilder.append("");
                // Each edge contributes its attribute followed by its getFrom() node.
                stringBuilder.append(ge.getAttribute());
                stringBuilder.append("");
                stringBuilder.append(ge.getFrom());
                skipEdgeCheck = false;
            }
            skipCheck = false;
        }
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) chars[0] ^= 0x06;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: chars[i] ^= 45;
                    break;
                case 1: chars[i] ^= 32;
                    break;
                case 2: chars[i] ^= 51;
                    break;
                case 3: chars[i] ^= 52;
                    break;
                default: chars[i] ^= 6;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
