/*
 * Feeds a plotter throttled progress points for a job of known item count. begin clears the
 * plotter, takes the start time from the shared static clock and zeroes the count; process counts
 * each message and, once more than interval has passed since the last point, adds one with elapsed
 * time and a linear forecast of total time; reset adds a closing point at total of total and
 * restarts the plotter; finish renders.
 */
package com.privavik.quablo;

public final class RateTracker<T> implements Lifecycle<T> {
        private static final com.privavik.Measurable clock =
                com.privavik.ProviderHolder.getProvider();
        private static final int SAMPLE_LIMIT = 10;
        private final Object lock = new Object();
        private final double interval;
        private final Plotter<T> reporter;
        private T value;
        private int count;
        private final int total;
        private double startTime;
        private double lastReportTime;

        public RateTracker(final Plotter<T> reporter, final int targetCount) {
                this.reporter = reporter;
                this.total = targetCount;
                // 0.1 in the clock's units; calls closer together than this add no point.
                this.interval = ((double)1) / 10;
        }

        @Override
        public void reset() {
                final double elapsed =
                        now() - startTime;
                reporter.addPoint(null, total, total, elapsed, elapsed);
                reporter.start();
        }

        @Override
        public boolean check() {
                return reporter.isReady();
        }

        @Override
        public void process(final T message) {
                synchronized (lock) {
                        final double t = now();
                        ++count;

                        if ((t - lastReportTime) > interval) {
                                final double workTime = t - startTime;
                                // Linear forecast: 2.0 elapsed after 40 of 200 items predicts 2.0
                                // * 200 / 40 = 10.0.
                                final double predicted =
                                        (workTime * total) / count;
                                // A null message is replaced by the value from setValue unless
                                // TitledModalDialog.allowWide is set.
                                reporter.addPoint(((message == null) &&
                                        !TitledModalDialog.allowWide) ? value  :  
                                        message, count, total, workTime,
                                        predicted);
                                lastReportTime = t;
                        }
                }
        }

        public void setValue(final T value) {
                this.value = value;
        }

        @Override
        public void begin() {
                reporter.clear();
                startTime = now();
                count = 0;
        }

        @Override
        public void finish() {
                reporter.render();
        }

        private double now() {
                return clock.getValue();
        }
}
