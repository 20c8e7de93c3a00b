package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

final class SelectionListener2 implements ActionListener {
  final FileTreePanel panel;

  SelectionListener2(FileTreePanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    final int[] selection = panel.tree.getSelectionRows();
    if (selection != null && selection.length >= 1
        && selection[0] != 0) {
      final List<ReportView> corpus = new ArrayList<>();
      for (int i = 0; i < selection.length; i++) {
        FileTreeNode child = (FileTreeNode) panel.rootNode
            .getChildAt(selection[i] - 1);
        corpus.add((ReportView) child.getUserObject());
      }
      panel.removeFiles(corpus);
    }
  }
}
