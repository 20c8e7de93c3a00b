/*
 * On a BooleanValue3 event, drops every cached table and the current table, model and key, and
 * shows no key. On an ItemArrayHolder, drops only the cached tables of the listed reports and
 * leaves the current table as it is.
 */
package com.privavik.quablo;

class ViewResetListener extends EmptyEventVisitor {
    final CellTablePanel panel;

    ViewResetListener(CellTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void handle(BooleanValue3 dialogEvent) {
        panel.tablesByKey.clear();
        panel.table = null;
        panel.gridModel = null;
        panel.currentKey = null;
        panel.enabled = false;
        panel.showKey(null);
    }

    @Override
    public void handle(ItemArrayHolder holder) {
        for (ReportView report : holder.getValue()) {
            panel.tablesByKey.remove(report);
        }
    }
}
