/*
 * Orders FileTreeNode values by their toString text in reverse lexicographic order; the stored
 * panel is not consulted when comparing.
 */
package com.privavik.quablo;

import java.util.Comparator;

class DescendingNodeComparator implements Comparator<FileTreeNode> {

  final FileTreePanel panel;

  DescendingNodeComparator(FileTreePanel thePanel) {
    panel = thePanel;
  }

  @Override
  public int compare(FileTreeNode o1, FileTreeNode o2) {
    return o2.toString().compareTo(o1.toString());
  }
}
