/*
 * Deletes the files selected in a file tree when the Delete key is released. It collects the user
 * objects of the selected file nodes as ReportViews and asks the panel to remove them. It then
 * queues a SelectionClearTask on the Swing event thread.
 */
package com.privavik.quablo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class TreeKeyAdapter extends KeyAdapter {

    TreeKeyAdapter(FileTreePanel parent) {
        this.panel = parent;
    }

    @Override
    public void keyReleased(KeyEvent ev) {
        // 127 is the ASCII Delete character.
        if (ev.getKeyChar() == 127) {
            TreePath[] selections = panel.tree.getSelectionPaths();
            if (selections == null || selections.length == 0) {
                return;
            }
            List<ReportView> selectedItems = new ArrayList<>();
            for (TreePath path : selections) {
                // Paths ending in anything other than a FileTreeNode are skipped; if none are
                // left, removeFiles still receives an empty list.
                if (path.getLastPathComponent() instanceof FileTreeNode) {
                    FileTreeNode node = (FileTreeNode) path.getLastPathComponent();
                    selectedItems.add((ReportView) node.getUserObject());
                }
            }
            panel.removeFiles(selectedItems);
            // invokeLater runs the clearing after the current key event has been handled and
            // removeFiles has returned.
            SwingUtilities.invokeLater(new SelectionClearTask(this));
        }
    }

    final FileTreePanel panel;
}
