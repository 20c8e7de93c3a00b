/*
 * Orders file tree nodes by the natural String order of their toString text, so the order is
 * case-sensitive and uppercase letters sort before lowercase.
 */
package com.privavik.quablo;

import java.util.Comparator;

class FileTreeNodeComparator implements Comparator<FileTreeNode> {
    final FileTreePanel owner;

    FileTreeNodeComparator(final FileTreePanel panel) {
        owner = panel;
    }

    @Override
    public int compare(final FileTreeNode first, final FileTreeNode second) {
        return first.toString().compareTo(second.toString());
    }
}
