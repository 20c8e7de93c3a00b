/*
 * Tree that shows, as a tooltip, the label of the file-tree node nearest the mouse pointer.
 */
package com.privavik.quablo;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class OutlineTree extends JTree
{

    final FileTreePanel fileTreePanel;

    OutlineTree(final FileTreePanel fileTreePanel, final TreeModel treeModel) {
	super(treeModel);
	this.fileTreePanel = fileTreePanel;
    }

    /**
     * Uses fileTreePanel's tree to find the path nearest the pointer. It returns that node's label
     * as the tooltip, or null, meaning no tooltip, for any other node type.
     */
    @Override public String getToolTipText(final MouseEvent event) {
	final TreePath path = fileTreePanel.tree.getClosestPathForLocation(event.getX(), event.getY());
	final Object o = path.getLastPathComponent();

	if (o instanceof FileTreeNode) {
	    final FileTreeNode node = (FileTreeNode)o;

	    return node.getLabel();
	}
	return null;
    }
}
