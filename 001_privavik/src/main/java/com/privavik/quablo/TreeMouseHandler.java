/*
 * Mouse handling for the file tree: a double-click on a document node whose file exists dispatches
 * a SettingsDocumentValue for it, and a popup trigger builds a context menu of document actions
 * for the current selection. Both handlers return early until the owning panel reports it is
 * ready. The menu actions receive this handler and the selected documents, and openFiles opens the
 * folders that hold those documents through Desktop.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

final class TreeMouseHandler extends MouseAdapter {

  final FileTreePanel owner;

  final Controller2 controller;

  TreeMouseHandler(FileTreePanel panel, Controller2 controller) {
    owner = panel;
    this.controller = controller;
  }

  @Override
  public void mouseClicked(final MouseEvent e) {
    if (!owner.isReady()) {
      return;
    }
    // Needs a non-empty tree and a selection whose last component is a FileTreeNode; other nodes
    // are ignored.
    if (e.getClickCount() == 2) {
      if (owner.getRootNode().getChildCount() != 0) {
        final JTree tree = (JTree) e.getSource();
        if (tree.getSelectionPath() != null) {
          final Object treeNode = tree.getSelectionPath().getLastPathComponent();
          if (treeNode instanceof FileTreeNode) {
            final ReportView doc = ((FileTreeNode) treeNode).getData();
            if (doc.getStatus() == FileStatus.EXIST) {
              final SettingsDocumentValue event = new SettingsDocumentValue(doc);
              controller.dispatchAll(event);
            }
          }
        }
      }
    }
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (!owner.isReady()) {
      return;
    }
    // Some platforms report the popup trigger only on release, and this is where the check runs.
    if (e.isPopupTrigger()) {
      TreePath[] selectedPaths = owner.getTree().getSelectionPaths();
      if (selectedPaths == null || selectedPaths.length == 0) {
        return;
      }
      List<ReportView> docs = new ArrayList<ReportView>();

      // Nodes other than FileTreeNode in the selection are skipped, so docs can be empty even when
      // paths are selected.
      for (TreePath selected : selectedPaths) {
        if (selected.getLastPathComponent() instanceof FileTreeNode) {
          docs.add((ReportView) ((FileTreeNode) selected.getLastPathComponent()).getUserObject());
        }
      }
      JPopupMenu popupMenu = new JPopupMenu();
      popupMenu.add(new SendDocsAction(this, Labels.getLabel(strings[6]), docs));
      popupMenu.add(new DocsAction(this, Labels.getLabel(strings[2]), docs));
      JMenuItem openDocumentsItem = popupMenu.add(new OpenDocumentsAction(this, Labels.getLabel(strings[1]), docs));
      boolean allLocal = true;
      List<ReportView> ocrDocs = new ArrayList<ReportView>();
      for (ReportView doc : docs) {
        // allLocal stays true only if every document is remote or local; an empty list also leaves
        // it true.
        allLocal = allLocal && (doc.isRemote() || doc.isLocal());
        if (doc.isRemote()) {
          ocrDocs.add(doc);
        }
      }
      // The open-documents item stays in the menu but is disabled when ExternalRunner is not
      // enabled or allLocal holds.
      if (!ExternalRunner.isEnabled() || allLocal) {
        openDocumentsItem.setEnabled(false);
      }
      // The OCR export item appears only when at least one selected document is remote, and it
      // acts on those alone.
      if (!ocrDocs.isEmpty()) {
        popupMenu.add(new OcrExportAction(this, Labels.getLabel(strings[5]), ocrDocs));
      }

      popupMenu.add(new ShowDocsAction(this, Labels.getLabel(strings[0]), docs));
      popupMenu.add(new DocumentsAction(this, Labels.getLabel(strings[3]), docs));
      // Added only when Desktop is supported on this platform.
      if (Desktop.isDesktopSupported()) {
        popupMenu.add(new DocsAction2(this, Labels.getLabel(strings[4]), docs));
      }

      popupMenu.show(owner.getTree(), e.getX(), e.getY());
    }
  }

  final void openFiles(List<ReportView> documents) {
    final Desktop desktop = Desktop.getDesktop();
    // A set, so documents that share a folder open it once.
    final Set<File> openedDirs = new HashSet<File>();
    boolean throwException = false;
    // Remote documents use their remote path and others their local path; only the parent folder
    // is opened.
    for (ReportView doc : documents) {
      if (doc.isRemote()) {
        openedDirs.add(new File(doc.getRemotePath()).getParentFile());
      } else {
        openedDirs.add(new File(doc.getLocalPath()).getParentFile());
      }
    }
    for (File file : openedDirs) {
      try {
        desktop.open(file);
      } catch (IOException e) {
        throwException = true;
      }
    }
    // Failures are collected so that every folder is tried before a single ApplicationException is
    // thrown.
    if (throwException) {
      throw new ApplicationException(Labels.getLabel(strings[7]), Labels.getLabel(strings[8]));
    }
  }

  private static final String[] strings = {decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
          decodeString(decodeChars("")),
  };

  private static char[] decodeChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 2;
    }
    return c;
  }

  private static String decodeString(char[] c) {
    for (int i = 0; i < c.length; i++) {
      c[i] ^= (i % 5 == 0 ? 82 :
              i % 5 == 1 ? 28 :
                      i % 5 == 2 ? 77 :
                              i % 5 == 3 ? 50 :
                                      2);
    }
    return new String(c).intern();
  }
}
