/*
 * Refreshable2 callback that, when run, removes the one Plotter fixed at construction from the
 * owning TaskListPanel's task list.
 */
package com.privavik.quablo;

class CallbackAdapter implements Refreshable2 {
    final TaskListPanel owner;
    private final Plotter additionalProgressReport;

    CallbackAdapter(TaskListPanel reportOwner, Plotter progressReport) {
        owner = reportOwner;
        additionalProgressReport = progressReport;
    }

    @Override
    public void run() {
        owner.removeTask(additionalProgressReport);
    }
}
