package com.privavik.quablo;

class CallbackAdapter implements Refreshable2 {
    final ReportOwner owner;
    private final Plotter additionalProgressReport;

    CallbackAdapter(ReportOwner reportOwner, Plotter progressReport) {
        owner = reportOwner;
        additionalProgressReport = progressReport;
    }

    @Override
    public void run() {
        owner.removeTask(additionalProgressReport);
    }
}
