package com.privavik.quablo;

import bibliothek.gui.dock.FlapDockStation;

import com.privavik.quablo.labels.Labels;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Refresh task that updates the file tree.
 */
final class TreeRefresher implements Runnable {

    /**
     * Template for the status label.
     */
    private static final String formatPattern = toText(toChars(""));

    /**
     * Items to add to the tree.
     */
    private final Iterable<ReportView> items;
    /**
     * Whether the existing children must be cleared.
     */
    private final boolean clearExisting;
    /**
     * Owner panel.
     */
    final FileTreePanel owner;

    /**
     * Builds a refresher task.
     *
     * @param owner         Owner panel.
     * @param items         New selection.
     * @param clearExisting Whether the existing children must be cleared.
     */
    TreeRefresher(final FileTreePanel owner, final Iterable<ReportView> items, final boolean clearExisting) {
        this.owner = owner;
        this.items = items;
        this.clearExisting = clearExisting;
    }

    /**
     * Refresh the tree using the collected files.
     */
    @Override
    public void run() {
        /*
         * Clear the previously added items if necessary.
         */
        if (clearExisting) {
            owner.rootNode.removeAllChildren();
        }
        /*
         * Register the existing nodes in a map so they can be found later if necessary.
         */
        final int existingChildren = owner.rootNode.getChildCount();
        final Map<String, FileTreeNode> keys = new HashMap<>(existingChildren);
        for (int i = 0; i < existingChildren; ++i) {
            final FileTreeNode added = (FileTreeNode) owner.rootNode.getChildAt(i);
            keys.put(((ReportView) added.getUserObject()).getPath(), added);
        }
        if (items != null) {
            int counter = 0;
            for (final ReportView current : items) {
                ++counter;
                final boolean containsKey = keys.containsKey(current.getPath());
                final FileTreeNode added;
                if (current.isOcr()) {
                    added = new FileTreeNode(current, IconLoader.loadIcon(IconId.FROM_OCR), containsKey);
                } else {
                    added = new FileTreeNode(current, IconLoader.loadIcon(IconId.PDFICON), containsKey);
                }
                if (!containsKey) {
                    keys.put(current.getPath(), added);
                } else {
                    keys.get((current).getPath()).setVerbose(true);
                }
                if (owner.badgeCounts.get(added.toString()) != null) {
                    owner.addBadgeIfPresent(added, owner.badgeCounts.get(added.toString()));
                }
                owner.rootNode.add(added);
            }
            /*
             * Update the status bar with the number of files in the tree.
             */
            owner.statusLabel.setText(MessageFormat.format(Labels.getLabel(formatPattern), owner.rootNode.getChildCount()));
            /*
             * Bring the dockable to front when several files were added.
             */
            if (counter > 1 && owner.dockable.getDockParent() instanceof FlapDockStation) {
                FlapDockStation flap = (FlapDockStation) owner.dockable.getDockParent();
                flap.setFrontDockable(owner.dockable);
            }
        } else {
            owner.rootNode.setText(ProjectStore.defaultFileName);
            owner.statusLabel.setText("");
        }
        /*
         * Activate the appropriate buttons if necessary.
         */
        owner.addButton.setEnabled(items != null);
        final boolean hasItems = items != null && owner.rootNode.getChildCount() > 0;
        owner.removeButton.setEnabled(hasItems);
        owner.closeButton.setEnabled(hasItems);
    }

    private static char[] toChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 1;
        }
        return chars;
    }

    private static String toText(final char[] buffer) {
        final int length = buffer.length;
        final char[] chars = buffer;
        for (int i = 0; i < length; ++i) {
            final int mask = switch (i % 5) {
                case 0 -> '\\';
                case 1 -> '\'';
                case 2 -> '<';
                case 3 -> 'S';
                default -> 1;
            };
            final char replacement = (char) (chars[i] ^ mask);
            chars[i] = replacement;
        }
        return new String(chars).intern();
    }
}
