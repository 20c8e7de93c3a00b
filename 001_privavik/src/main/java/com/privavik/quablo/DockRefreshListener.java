/*
 * Listener that empties the documentation panel's content and, when the panel is not expanded and
 * its dockable has a dock parent, passes the dockable to that parent's drag method.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DockRefreshListener implements ActionListener {
    final DocumentationPanel documentationPanel;

    DockRefreshListener(DocumentationPanel documentationPanel) {
        this.documentationPanel = documentationPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.documentationPanel.contentPanel.removeAll();
        // updateUI after removeAll makes the emptied panel refresh its look.
        this.documentationPanel.contentPanel.updateUI();
        // getDockParent can return null, so it is checked before drag is called on it.
        if (!this.documentationPanel.expanded && this.documentationPanel.dockable.getDockParent() != null) {
            this.documentationPanel.dockable.getDockParent().drag(this.documentationPanel.dockable);
        }
    }
}
