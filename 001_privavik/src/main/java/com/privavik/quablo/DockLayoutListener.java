/*
 * On a RunnableMessage, replaces the documentation panel's content with a new action panel for the
 * message's value and task. It then records whether the panel is docked and docks it on the right.
 */
package com.privavik.quablo;

/**
 * Event handler that rebuilds the documentation panel's content.
 */
class DockLayoutListener extends NullEventVisitor {
    final DocumentationPanel panel;
    DockLayoutListener(DocumentationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handle(RunnableMessage message) {
        panel.contentPanel.removeAll();
        panel.contentPanel.add(panel.createActionPanel(message.getValue(), message.getTask()));
        panel.contentPanel.updateUI();
        // Captured before dockRightDefault runs, from whether the dockable currently has a dock
        // parent.
        panel.expanded = panel.dockable.getDockParent() != null;
        DockLayout.dockRightDefault(panel.dockable);
    }
}
