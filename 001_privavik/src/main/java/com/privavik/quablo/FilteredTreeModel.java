/*
 * Tree model over DefaultMutableTreeNodes that hides children a TreeNodeFilter rejects.
 * getChildCount counts accepted children, and getChild maps an index among accepted children back
 * to the real child. Both rescan the children in order on every call. A null filter shows every
 * child. setFilter swaps the filter and fires a structure change on the root so views reload.
 */
package com.privavik.quablo;

import java.util.Enumeration;
import java.util.Objects;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public final class FilteredTreeModel extends DefaultTreeModel {

   private TreeNodeFilter filter;

   public FilteredTreeModel(final DefaultMutableTreeNode root, final TreeNodeFilter filter) {
      super(root);

      this.filter = filter;
   }

   @Override
   public Object getChild(final Object object, final int index) {
      final DefaultMutableTreeNode node = (DefaultMutableTreeNode) object;

      if (this.filter == null) {
         return node.getChildAt(index);
      }

      // Maps the index among accepted children to the real child index.
      int realIndex = 0;
      int filteredCount = 0;
      for (int i = 0; i < node.getChildCount(); i++) {
         final DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);

         if (filter.accept(child.getUserObject(), child)) {
            if (filteredCount == index) {
               realIndex = i;
               break;
            } else {
               filteredCount++;
            }
         }
      }
      return node.getChildAt(realIndex);
   }

   @Override
   public int getChildCount(final Object object) {
      final DefaultMutableTreeNode node = (DefaultMutableTreeNode) object;

      int filteredCount = 0;
      if (filter == null) {
         return node.getChildCount();
      }

      // Each call asks the filter about every child, so the cost grows with the child count.
      for (final Enumeration children = node.children(); children.hasMoreElements();) {
         final DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();

         if (filter.accept(child.getUserObject(), child)) {
            filteredCount++;
         }
      }
      return filteredCount;
   }

   public void setFilter(final TreeNodeFilter filter) {
      // Objects.equals makes setting an equal filter, or null twice, a no-op that fires no event.
      if (!Objects.equals(this.filter, filter)) {
         this.filter = filter;
         // The indices and children arrays cover every real child of the root, whatever the new
         // filter accepts.
         final int[] indices = new int[root.getChildCount()];
         final Object[] children = new Object[root.getChildCount()];
         for (int i = 0; i < root.getChildCount(); i++) {
            indices[i] = i;
            children[i] = root.getChildAt(i);
         }
         fireTreeStructureChanged(this, new Object[] { root }, indices, children);
      }
   }

}
