/*
 * Shows each incoming string as label text on the task panel mapped under this listener's plotter
 * in the owner's taskPanels, doing nothing when none is mapped; if that panel grows wider than the
 * owner, a PackAndCenterRunnable is queued on the Swing event thread.
 */
package com.privavik.quablo;

import javax.swing.SwingUtilities;

class ProgressReportListener implements StringHandler {
    final TaskListPanel owner;
    private final Plotter additionalProgressReport;

    ProgressReportListener(final TaskListPanel owner, final Plotter additionalProgressReport) {
        this.owner = owner;
        this.additionalProgressReport = additionalProgressReport;
    }

    @Override
    public void accept(final String value) {
        if (owner.taskPanels.get(additionalProgressReport) != null) {
            owner.taskPanels.get(additionalProgressReport).setLabelText(value);

            if (owner.taskPanels.get(additionalProgressReport).getWidth() > owner.getWidth()) {
                SwingUtilities.invokeLater(new PackAndCenterRunnable(this));
            }
        }
    }
}
