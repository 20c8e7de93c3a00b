/*
 * Renders the nodes of a book tree as labels with icons. The root shows the opened or closed book
 * icon depending on whether it is expanded. Each FileTreeNode shows its own icon when it has one,
 * and is drawn disabled when its report's status is NOT_EXIST. The search text stored by
 * setSearchText is read by highlightMatches, which escapes a node's text and wraps each
 * case-insensitive match in fixed strings from htmlParts.
 */
package com.privavik.quablo;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.apache.commons.lang.StringEscapeUtils;

public final class BookTreeCellRenderer extends DefaultTreeCellRenderer {
  private static final long serialVersionUID = 3978850898880267565L;
  /**
   * Four strings built once at class load. highlightMatches puts index 2 before the whole text,
   * index 1 before each match, index 0 after each match and index 3 at the end.
   */
  private static final String[] htmlParts = {
      unmask(toMaskedChars("")),
      unmask(toMaskedChars("")),
      unmask(toMaskedChars("")),
      unmask(toMaskedChars("")) };
  private final Icon closedIcon = IconLoader.loadIcon(IconId.BOOK_CLOSED);

  private String searchText;
  private final Icon openIcon = IconLoader.loadIcon(IconId.BOOK_OPENED);

  public BookTreeCellRenderer() {
    setClosedIcon(closedIcon);
    setIcon(closedIcon);
    setOpenIcon(openIcon);
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

    // The superclass call sets text, colours and icon, and resets the enabled state from the tree,
    // so the setEnabled(false) below lasts only for this one render.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

    // Every node value must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
    if (((DefaultMutableTreeNode) value).isRoot()) {
      JLabel root = (JLabel) super.getTreeCellRendererComponent(tree, value,
          selected, expanded, leaf, row,
          hasFocus);

      if (expanded) {
        root.setIcon(openIcon);
        return root;
      }
      root.setIcon(closedIcon);

      return root;
    }
    if ((value instanceof FileTreeNode)) {
      FileTreeNode mwttn = (FileTreeNode) value;
      ReportView m = mwttn.getData();
      Icon icon = mwttn.getIcon();

      if (icon != null) {
        setIcon(icon);
      }
      if (m.getStatus() == FileStatus.NOT_EXIST) {
        setEnabled(false);
      }

      tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
    }

    return this;
  }

  public final void setSearchText(String searchText) {
    this.searchText = searchText;
  }

  /**
   * Example with the one-character search "a" and the text "a-a": each "a" is escaped and wrapped,
   * the "-" between them is escaped in place, and the tail after the last match is empty. Matching
   * is case-insensitive, but the output keeps the original casing.
   */
  private String highlightMatches(String text) {
    if ((searchText == null) || (searchText.equals(""))) {
      return text;
    }

    String lowerValue = text.toLowerCase();
    StringBuilder result = new StringBuilder(htmlParts[2]);
    int searchStart = 0;
    int idx = lowerValue.indexOf(searchText.toLowerCase());

    if (idx != -1) {
      while ((idx = lowerValue.indexOf(searchText.toLowerCase(), searchStart)) != -1) {
        result.append(StringEscapeUtils.escapeHtml(text.substring(searchStart, idx)));
        result.append(htmlParts[1]);
        result.append(StringEscapeUtils.escapeHtml(text.substring(idx, idx + searchText
            .length())));
        result.append(htmlParts[0]);
        searchStart = idx + 1;
      }
      result.append(StringEscapeUtils.escapeHtml(text.substring(searchStart - 1
          + searchText.length(),
          text.length())));
      result.append(htmlParts[3]);

      return result.toString();
    }

    return text;
  }

  private static char[] toMaskedChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] = (char) (data[0] ^ 0xF);
    }

    return data;
  }

  /**
   * XORs each character in place with one of five keys chosen by its index modulo 5, then returns
   * the interned string.
   */
  private static String unmask(char[] data) {
    for (int i = 0; i < data.length; i++) {
      int mask = 15;
      switch (i % 5) {
        case 0:
          mask = 37;
          break;
        case 1:
          mask = 20;
          break;
        case 2:
          mask = 105;
          break;
        case 3:
          mask = 22;
          break;
        case 4:
          mask = 15;
      }

      data[i] = (char) (data[i] ^ mask);
    }

    return new String(data).intern();
  }
}
