/*
 * Restores workspace state when a saved entry is picked, reading the combo's current selection at
 * the moment of each action.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboSelectionListener2 implements ActionListener {

   final WorkspacePanel workspacePanel;
   private final JComboBox savedComboBox;

   ComboSelectionListener2(WorkspacePanel workspacePanel, JComboBox savedComboBox) {
      this.workspacePanel = workspacePanel;
      this.savedComboBox = savedComboBox;
   }

   @Override public void actionPerformed(ActionEvent e) {
      // The cast expects the combo to hold strings, and a null selection is passed on as null.
      workspacePanel.restoreFromPrefs((String) savedComboBox.getSelectedItem());
   }
}
