/*
 * Keeps the monitor's item set in step with selection events. A selected item is added and a
 * deselected item removed, and both changes hold the set's own lock.
 */
package com.privavik.quablo;

class SetUpdater extends NoOpVisitor {
    final SelectionMonitor outer;

    SetUpdater(final SelectionMonitor monitor) {
        outer = monitor;
    }

    @Override
    public void handle(final ContextSourceEvent event) {
        if (event.getValue().isSelected()) {
            // Emptiness is checked before the add and outside the lock. Only a change from empty
            // to non-empty wakes the threads waiting on the monitor's lock.
            final boolean wasEmpty = SelectionMonitor.getItems(outer).isEmpty();
            synchronized (SelectionMonitor.getItems(outer)) {
                SelectionMonitor.getItems(outer).add(event.getValue().getItem());
            }
            if (wasEmpty) {
                // notifyAll needs the caller to hold that object's monitor, which is why it runs
                // inside this synchronized block.
                synchronized (SelectionMonitor.getLock(outer)) {
                    SelectionMonitor.getLock(outer).notifyAll();
                }
            }
        } else {
            synchronized (SelectionMonitor.getItems(outer)) {
                SelectionMonitor.getItems(outer).remove(event.getValue().getItem());
            }
        }
    }
}
