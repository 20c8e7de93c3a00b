/*
 * Keeps the file tree panel in step with document events. It clears badges and labels on nodes,
 * drops cached badge counts, and asks the panel to refresh. It also removes nodes for closed
 * documents and updates buttons and the status label. It works directly on the owning panel's
 * rootNode, tree, badgeCounts and controls, so it must run where that Swing state may be touched.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.text.MessageFormat;

import javax.swing.Icon;

final class TreeUpdateListener extends EmptyEventVisitor {
   final FileTreePanel owner;
   /**
    * Built once at class load by the two helpers below; it is used as a label key for the status
    * text.
    */
   private static final String countFormat = decodeChars(obfuscatedChars(""));

   TreeUpdateListener(FileTreePanel owner) {
      this.owner = owner;
   }

   @Override
   public void handle(ReportViewArrayEvent event) {
      // No documents given: clear every node.
      if (event.getValue() == null) {
         for(int i = 0; i < this.owner.rootNode.getChildCount(); ++i) {
            ((FileTreeNode)this.owner.rootNode.getChildAt(i)).addBadge((Icon)null);
            ((FileTreeNode)this.owner.rootNode.getChildAt(i)).setLabel("");
         }

         return;
      }

      ReportView[] documents = event.getValue();
      for(ReportView document : documents) {
         // Only the first node whose user object equals the document is cleared; the break leaves
         // any later duplicate untouched.
         for(int i = 0; i < this.owner.rootNode.getChildCount(); ++i) {
            if (((FileTreeNode)this.owner.rootNode.getChildAt(i)).getUserObject().equals(document)) {
               ((FileTreeNode)this.owner.rootNode.getChildAt(i)).addBadge((Icon)null);
               ((FileTreeNode)this.owner.rootNode.getChildAt(i)).setLabel("");
               break;
            }
         }
      }
   }

   @Override
   public void handle(BooleanEvent2 event) {
      // All cached badge counts are dropped before the refresh, so none survive from before this
      // event.
      this.owner.badgeCounts.clear();
      this.owner.refreshLater(null, true);
   }

   @Override
   public void handle(ItemsFlagEvent event) {
      // The payload is cast to a raw Iterable and passed on unchanged, with the event's enabled
      // flag.
      Iterable documents = (Iterable)event.getValue();
      this.owner.refreshLater(documents, event.getEnabled());
   }

   @Override
   public void handle(ItemArrayHolder event) {
      ReportView[] documents = event.getValue();
      for(ReportView document : documents) {
         // The badge count is keyed by the document's path, not by the document itself.
         this.owner.badgeCounts.remove(document.getPath());
         // Reading the child count once is sound because the loop breaks right after removing a
         // node.
         int count = this.owner.rootNode.getChildCount();

         for(int i = 0; i < count; ++i) {
            if (((FileTreeNode)this.owner.rootNode.getChildAt(i)).getUserObject().equals(document)) {
               this.owner.rootNode.remove(i);
               this.owner.tree.updateUI();
               break;
            }
         }
      }

      // Once no documents remain, the remove and close buttons are disabled, the selection is
      // cleared and the status is emptied.
      if (this.owner.rootNode.getChildCount() == 0) {
         this.owner.removeButton.setEnabled(false);
         this.owner.closeButton.setEnabled(false);
         this.owner.tree.setSelectionPath(null);
         this.owner.statusLabel.setText("");
         return;
      }

      // Status shows the remaining node count; for example, three children give the count format
      // filled with 3.
      this.owner.statusLabel.setText(MessageFormat.format(Labels.getLabel(countFormat), this.owner.rootNode.getChildCount()));
   }

   private static char[] obfuscatedChars(String input) {
      char[] chars = input.toCharArray();
      if (chars.length == 1) {
         // Only a one-character input is altered, by XOR with 'F'.
         chars[0] ^= 'F';
      }

      return chars;
   }

   // Reverses the position-dependent XOR masking of the string constant.
   private static String decodeChars(char[] encrypted) {
      // The mask is chosen by position modulo 5; position 6, for example, uses the same mask as
      // position 1, namely 102.
      for (int i = 0; i < encrypted.length; ++i) {
         int mask;
         switch(i % 5) {
            case 0:
               mask = 27;
               break;
            case 1:
               mask = 102;
               break;
            case 2:
               mask = 46;
               break;
            case 3:
               mask = 73;
               break;
            default:
               mask = 70;
         }

         encrypted[i] = (char)(encrypted[i] ^ mask);
      }

      return (new String(encrypted)).intern();
   }
}
