/*
 * Runnable that passes its page-spec grid to PdfWorkspace.chooseFile with true as the second
 * argument; the ExecuteAction is only stored.
 */
package com.privavik.quablo;

class DataSubmitTask implements Runnable {

    final ExecuteAction action;

    private final PdfWorkspace workspace;

    private final PageSpec[][] data;

    DataSubmitTask(ExecuteAction action, PdfWorkspace workspace, PageSpec[][] data) {

        this.action = action;
        this.workspace = workspace;
        this.data = data;
    }

    public void run() {
        workspace.chooseFile(data, true);
    }
}
