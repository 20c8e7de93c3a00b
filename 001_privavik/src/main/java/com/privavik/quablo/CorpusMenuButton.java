package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A menu to operate on the whole corpus.
 * 
 */
final class CorpusMenuButton extends PopupButton2 {

  /** The list of labels: <li>current document</li>
   * <li>all documents</li> <li>as CSV</li> <li>corpus</li> <li>all pages</li>. */
  private static final String labels[] = {
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")),
      xorDecode(toXorChars("")) };

  /**
   * @param button The button to set.
   * @param iconSize The icon size.
   * @param dispatcher The dispatcher of zoom value change events.
   * @param corpusPanel The corpus panel.
   */
  CorpusMenuButton(JButton button, int iconSize, Controller2 dispatcher,
      MainToolBar corpusPanel) {
    super(button, iconSize);
    this.dispatcher = dispatcher;
    this.corpusPanel = corpusPanel;
  }

  /** The dispatcher of zoom value change events. */
  private final Controller2 dispatcher;

  /** The parent.. */
  final MainToolBar corpusPanel;

  @Override
  protected JPopupMenu createPopupMenu() {
    JPopupMenu popupMenu = new JPopupMenu();
    JMenu corpusMenu = new JMenu(Labels.getLabel(labels[3]));
    corpusMenu.add(new CorpusAction(this, Labels.getLabel(labels[1])));
    corpusMenu.add(new DocumentAction(this, Labels.getLabel(labels[0])));
    corpusMenu.add(new AllPagesAction(this, Labels
        .getLabel(labels[4])));

    popupMenu.add(corpusMenu);
    JMenu asCsvMenu = new JMenu(Labels.getLabel(labels[2]));

    final JMenuItem itemAllDocumentsCsv =
        new JMenuItem(Labels.getLabel(labels[1]));
    itemAllDocumentsCsv.addActionListener(new ExportActionListener(
        ExportScope.ALL_DOCUMENTS, dispatcher, corpusPanel));
    asCsvMenu.add(itemAllDocumentsCsv);

    final JMenuItem itemDocumentCsv =
        new JMenuItem(Labels.getLabel(labels[0]));
    itemDocumentCsv.addActionListener(new ExportActionListener(
        ExportScope.CURRENT_DOCUMENT, dispatcher, corpusPanel));
    asCsvMenu.add(itemDocumentCsv);

    final JMenuItem itemAllPagesCsv = new JMenuItem(Labels
        .getLabel(labels[4]));
    itemAllPagesCsv.addActionListener(new ExportActionListener(
        ExportScope.ALL_PAGES_ALL_DOCUMENTS, dispatcher,
        corpusPanel));
    asCsvMenu.add(itemAllPagesCsv);

    popupMenu.add(asCsvMenu);

    if (NamedValue2.counter != 0) {
      MainToolBar.activeFlag = MainToolBar.activeFlag + 1;
    }

    return popupMenu;
  }

  /**
   * Converts a string to characters, flipping the character of a
   * one-character string.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x16;
    }
    return chars;
  }

  /** Decodes XOR-masked characters into an interned string. */
  private static String xorDecode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 127;
          break;
        case 1:
          key = 60;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 100;
          break;
        default:
          key = 22;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
