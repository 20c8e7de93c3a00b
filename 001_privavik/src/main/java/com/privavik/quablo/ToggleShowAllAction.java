/*
 * Button action that flips the owner's updating flag between two views and relabels the button to
 * match. One view shows a collapsed task pane for every dependency node; the other repopulates
 * through DocumentationPanel.accessPopulateTaskPanes for the selected node. The container is
 * emptied first so that each view is rebuilt from scratch, and updateUI refreshes it afterwards.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import org.jdesktop.swingx.JXTaskPane;

class ToggleShowAllAction extends AbstractAction {

    final DocumentationPanel owner;
    private final JButton showAllButton;
    private static final String[] strings = {
            xorDecode(toXorChars("")), xorDecode(toXorChars(""))
    };

    ToggleShowAllAction(final DocumentationPanel documentationPanel, final String name, final JButton showAllButton) {

        super(name);
        owner = documentationPanel;
        this.showAllButton = showAllButton;
    }

    @Override
    public void actionPerformed(final ActionEvent ev) {

        owner.taskPaneContainer.removeAll();
        // The flag is flipped before it is read, so a click made while updating is false takes the
        // show-all branch.
        owner.updating = !owner.updating;
        if (owner.updating) {
            for (final DependencyNode node : owner.model.getNodes()) {
                final JXTaskPane fileTaskPane = owner.getTaskPane(node, false);
                // Each pane starts collapsed, so the full list shows only the pane titles.
                fileTaskPane.setCollapsed(true);
                owner.taskPaneContainer.add(fileTaskPane);
            }
            // The button text is looked up in Labels using the key in strings[1]; the other branch
            // uses strings[0].
            showAllButton.setText(Labels.getLabel(strings[1]));
        } else {
            DocumentationPanel.accessPopulateTaskPanes(owner, owner.selectedNode);
            showAllButton.setText(Labels.getLabel(strings[0]));
        }
        owner.taskPaneContainer.updateUI();
    }

    private static char[] toXorChars(final String src) {

        final char[] c = src.toCharArray();
        if (c.length == 1) {
            c[0] ^= '=';
        }
        return c;
    }

    /**
     * XORs each char in place with a key indexed by position modulo 5 and interns the result.
     */
    private static String xorDecode(final char[] encoded) {
        final int len = encoded.length;
        final char[] buf = encoded;
        for (int j = 0; j < len; j++) {
            buf[j] ^= j % 5 == 0 ?
                    'h' :
                    j % 5 == 1 ?
                            '1' :
                            j % 5 == 2 ?
                                    '~' :
                                    j % 5 == 3 ?
                                            '+' :
                                            '=';
        }
        return new String(buf).intern();
    }
}
