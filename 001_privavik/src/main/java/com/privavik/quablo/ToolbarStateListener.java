/*
 * Visitor that keeps a FileTreePanel's ready flag, toolbar buttons and per-file badge counts in
 * step with processing events. Processing start disables the buttons, completion re-enables them,
 * and batch results fill badgeCounts and schedule a badge update for each tree child.
 */
package com.privavik.quablo;

import javax.swing.SwingUtilities;

final class ToolbarStateListener extends NullEventVisitor {

    final FileTreePanel owner;

    ToolbarStateListener(final FileTreePanel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(TextFilterSpec event) {
        // While processing runs, all three buttons are off and ready is false.
        owner.ready = false;
        owner.addButton.setEnabled(false);
        owner.removeButton.setEnabled(false);
        owner.closeButton.setEnabled(false);
    }

    @Override
    public void handle(CompletionEvent event) {
        owner.ready = true;
        owner.addButton.setEnabled(true);
        // Remove and close need at least one file in the tree.
        owner.removeButton.setEnabled(owner.rootNode.getChildCount() > 0);
        owner.closeButton.setEnabled(owner.rootNode.getChildCount() > 0);
    }

    @Override
    public void handle(BatchResult event) {
        for (NamedConfig config : event.getOptions()
                .getConfigs()) {
            final String fileName = config.getName();
            // -1 marks a file whose processing reported errors
            int n = 0;
            // n starts at 0 only for this comparison. Zero errors take FOUND_TABLES, so 0 errors
            // and 3 tables give 3, while 2 errors give -1.
            if (((Integer) config.get(SettingKey.ERRORS_COUNT)
                    .getValue())
                    .intValue() == n) {
                n = ((Integer) config
                        .get(SettingKey.FOUND_TABLES)
                        .getValue())
                        .intValue();
            } else {
                n = -1;
            }
            // Later results for the same file name replace the earlier count.
            owner.badgeCounts.put(fileName, n);
        }

        for (int i = 0; i < owner.rootNode.getChildCount(); i++) {
            final FileTreeNode child =
                    (FileTreeNode) owner.rootNode.getChildAt(i);
            final String fileName = child.toString();
            // Children are matched by toString(), and a file missing from badgeCounts gets null
            // here.
            final Integer badgeCount = owner.badgeCounts.get(fileName);
            // invokeLater defers each child update to the event dispatch thread, so these may run
            // after updateTree below.
            SwingUtilities.invokeLater(new PutChildTask(this, child, badgeCount));
        }

        owner.updateTree();
    }

}
