/*
 * Captures one progress snapshot at construction and, when run, passes it unchanged to
 * ProgressPanel.refreshDisplay, so the update can be handed to anything that executes Runnables.
 */
package com.privavik.quablo;

/**
 * Forwards a progress update to a {@link ProgressPanel}.
 *
 */
class ProgressTask implements Runnable {
    final ProgressPanel progressPanel;

    private final  Object doc;
    /**
     * The two counts and the two second values reach refreshDisplay in constructor order.
     */
    private final  int currentProgress;
    private final  int totalProgress;
    private final double secondsElapsed;
    private final double totalEstimatedSeconds;

    ProgressTask(ProgressPanel progressPanel, Object doc, int currentProgress, int totalProgress, double secondsElapsed,
            double totalEstimatedSeconds) {
        super();
        this.progressPanel = progressPanel;
        this.doc = doc;
        this.currentProgress = currentProgress;
        this.totalProgress = totalProgress;
        this.secondsElapsed = secondsElapsed;
        this.totalEstimatedSeconds = totalEstimatedSeconds;
    }

    @Override
    public void run() {
        progressPanel.refreshDisplay(doc, currentProgress, totalProgress, secondsElapsed,
                totalEstimatedSeconds);
    }
}
