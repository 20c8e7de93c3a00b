/*
 * Callback that decides whether an item is accepted under a given parent tree node.
 */
package com.privavik.quablo;

import javax.swing.tree.DefaultMutableTreeNode;

public interface TreeNodeFilter
{
  public boolean accept(Object item, DefaultMutableTreeNode parent_item);
}
