/*
 * Rebuilds a TabbedResultPanel to show a list of page thumbnails for one report view. run empties
 * the panel and stacks count PageThumbnail items in a single GridBagLayout column inside a scroll
 * pane. It then stores the pane and the item list under the node in the panel's maps, and only
 * after that makes the node current. Each thumbnail shares the panel's data source, notifier and
 * the given icon cache.
 */
package com.privavik.quablo;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.privavik.KeyedCache;

final class ThumbnailGridBuilder
   implements Runnable {

   private final ReportView node;
   private final KeyedCache<PageZoom, Image> iconCache;
   private final int count;

   final TabbedResultPanel resultPanel;

   private ThumbnailGridBuilder(TabbedResultPanel resultPanel,
         int count, KeyedCache<PageZoom, Image> iconCache,
         ReportView node) {
      this.resultPanel = resultPanel;
      this.count = count;
      this.iconCache = iconCache;
      this.node = node;
   }

   @Override
   public void run() {
      int flg = DocumentPanel.guardFlag;
      // A new list replaces currentItems, so lists already stored under other nodes in itemsByKey
      // are left unchanged.
      resultPanel.currentItems = new ArrayList<PageThumbnail>(count);
      JPanel gridPanel = new JPanel();
      gridPanel.setOpaque(false);

      // Removing every child drops the scroll pane shown before, which then stays reachable only
      // through scrollPanes.
      resultPanel.removeAll();

      gridPanel.setLayout(new GridBagLayout());
      GridBagConstraints layout = new GridBagConstraints();
      layout.gridx = 0;
      layout.gridy = 0;
      layout.anchor = GridBagConstraints.NORTH;
      // The insets are ten pixels on top, left and right and none at the bottom, so stacked
      // thumbnails sit ten pixels apart.
      layout.insets = new Insets(10, 10, 0, 10);

      // with the flag set, the first item is built before the bound is checked
      boolean skipCheck = flg != 0;
      // With count 3 and the flag clear, items 0, 1 and 2 go to gridy 0, 1 and 2. gridx never
      // changes, so the result is a single column.
      for (int counter = 0; skipCheck || counter < count; counter++) {
         skipCheck = false;
            PageThumbnail item = new PageThumbnail(counter,
               resultPanel.dataSource,
               iconCache,
               resultPanel.notifier,
               node);
            gridPanel.add(item, layout);
            layout.gridy++;
            resultPanel.currentItems.add(item);
      }

      JPanel borderPanel = new JPanel(new BorderLayout());
      // An empty position string becomes null, and BorderLayout places a null constraint in
      // CENTER.
      borderPanel.add(gridPanel, LAYOUT_POSITIONS[1].isEmpty() ? null : LAYOUT_POSITIONS[1]);
      borderPanel.setBackground(UiHelper.grayColor);


      JScrollPane scrollPanel = new JScrollPane(borderPanel);
      // Each scroll step moves 16 pixels instead of the default 1.
      scrollPanel.getVerticalScrollBar().setUnitIncrement(16);

      resultPanel.add(scrollPanel, LAYOUT_POSITIONS[0].isEmpty() ? null : LAYOUT_POSITIONS[0]);
      resultPanel.scrollPanes.put(node, scrollPanel);
      resultPanel.itemsByKey.put(node, resultPanel.currentItems);

      // currentKey is set only after both maps hold the node, so a lookup by currentKey finds
      // entries in each map.
      resultPanel.currentKey = node;
      gridPanel.updateUI();
      gridPanel.repaint();
   }

   /**
    * The last argument is ignored.
    */
   ThumbnailGridBuilder(TabbedResultPanel resultPanel, int count,
         KeyedCache<PageZoom, Image> iconCache, ReportView node,
         ThumbnailGridBuilder unused) {
      this(resultPanel, count, iconCache, node);
   }

   private static char[] toXorChars(String plain) {
      char[] chars = plain.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x3b;
      }
      return chars;
   }

   private static String xorDecode(char[] chars) {
      for (int i = 0; chars.length > i; i ++) {
         int key;
         switch(i % 5) {
         case 0: key = 58;
            break;
         case 1: key = 107;
            break;
         case 2: key = 120;
            break;
         case 3: key = 65;
            break;
         default: key = 59;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   private static final String[] LAYOUT_POSITIONS = {
       xorDecode(toXorChars("")),
       xorDecode(toXorChars(""))
       };
}
