/*
 * Clears the owner's per-document caches when events arrive. One event type resets everything;
 * another drops only the entries for the documents it lists.
 */
package com.privavik.quablo;

final class TableCleanupListener extends EmptyEventVisitor {
    final TableOwner2 owner;

    private TableCleanupListener(TableOwner2 tableOwner2) {
        owner = tableOwner2;
    }

    TableCleanupListener(final TableOwner2 owner, final TableCleanupListener unused) {
        this(owner);
    }

    @Override
    public void handle(BooleanValue3 booleanValue3) {
        // A full reset also clears currentKey and ends suspension, which the per-document case
        // leaves as they are.
        owner.currentKey = null;
        owner.columnCounts.clear();
        owner.textCache.clear();
        owner.lengthCache.clear();
        owner.suspended = false;
        owner.cellCache.clear();
    }

    @Override
    public void handle(ItemArrayHolder itemArrayHolder) {

        // Each listed document is removed from the four caches one by one.
        for (ReportView doc2 : itemArrayHolder.getValue()) {
            owner.cellCache.remove(doc2);
            owner.columnCounts.remove(doc2);
            owner.textCache.remove(doc2);
            owner.lengthCache.remove(doc2);
        }
    }
}
