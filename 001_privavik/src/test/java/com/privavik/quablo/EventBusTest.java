/*
 * Tests the event bus that wraps a Controller in a Controller2: delivery by event type, removing
 * listeners, asynchronous posting and dropped events. It also checks that nested start and end
 * events collapse into the outer pair. A separate Controller test checks that raising priority is
 * limited to one slot per available processor. Recorders store what they receive, and the asserts
 * compare that with what was sent.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The event bus as QuabloStarter.createWindow builds it: one Controller, one Controller2 on it. */
class EventBusTest {

    /**
     * A new bus is built for each test, so no listeners carry over between tests.
     */
    private final Controller2 bus = new Controller2(new Controller());

    /** Records the application events it is handed, with the thread each came on. */
    private static final class AppRecorder extends NullEventVisitor {
        /**
         * These lists are synchronized because postAll delivers on a thread other than the test's.
         */
        final List<Object> seen = Collections.synchronizedList(new ArrayList<>());
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        /**
         * This latch is released by the first BooleanValue, so a test can wait for an asynchronous
         * delivery.
         */
        final CountDownLatch arrived = new CountDownLatch(1);

        @Override
        public void handle(BooleanValue event) {
            seen.add(event);
            threads.add(Thread.currentThread());
            arrived.countDown();
        }

        @Override
        public void handle(TextMessage event) {
            seen.add(event);
        }

        @Override
        public void handle(TextFilterSpec event) {
            seen.add(event);
        }

        @Override
        public void handle(CompletionEvent event) {
            seen.add(event);
        }
    }

    /** Records the document corpus events it is handed. */
    private static final class CorpusRecorder extends EmptyEventVisitor {
        final List<Object> seen = new ArrayList<>();

        @Override
        public void handle(TextValue event) {
            seen.add(event);
        }
    }

    @Test
    void eventReachesOnlyTheListenersOfItsTypeAndItsOwnHandler() {
        AppRecorder app = new AppRecorder();
        CorpusRecorder corpus = new CorpusRecorder();
        bus.addListener(app);
        bus.addListener(corpus);
        BooleanValue flag = new BooleanValue(true);
        TextValue text = new TextValue("name");

        // dispatchAll is expected to deliver before it returns, so the lists can be checked at
        // once. Each recorder receives only the type it overrides.
        bus.dispatchAll(flag, text);

        assertEquals(List.of(flag), app.seen);
        assertEquals(List.of(text), corpus.seen);
    }

    @Test
    void removedListenerGetsNothing() {
        AppRecorder kept = new AppRecorder();
        AppRecorder removed = new AppRecorder();
        bus.addListener(kept);
        bus.addListener(removed);
        bus.removeListener(removed);

        bus.dispatchAll(new TextMessage("done"));

        assertEquals(1, kept.seen.size());
        assertTrue(removed.seen.isEmpty());
    }

    @Test
    void postedEventRunsLaterOnTheExecutorThread() throws InterruptedException {
        AppRecorder app = new AppRecorder();
        bus.addListener(app);

        bus.postAll(new BooleanValue(false));

        assertTrue(app.arrived.await(10, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), app.threads.get(0));
    }

    @Test
    void nestedBusyEventsReachListenersOnceAtTheOuterStartAndEnd() {
        AppRecorder app = new AppRecorder();
        bus.addListener(app);
        TextFilterSpec outerStart = new TextFilterSpec("outer");
        CompletionEvent outerEnd = new CompletionEvent("outer");

        // The inner start and end pair arrives inside the outer pair, and the listener should see
        // only the outer start and end.
        bus.dispatchAll(outerStart, new TextFilterSpec("inner"), new CompletionEvent("inner"), outerEnd);

        assertEquals(List.of(outerStart, outerEnd), app.seen);
    }

    @Test
    void eventOfATypeWithoutRegistryIsDropped() {
        AppRecorder app = new AppRecorder();
        bus.addListener(app);
        // The anonymous subclass has the processing kind, which has no registry. It is dropped,
        // while the TextMessage after it still arrives, so one event is seen.
        ProcessingValue<String> processing = new ProcessingValue<String>("batch") {
        };

        bus.dispatchAll(processing, new TextMessage("after"));

        assertEquals(EventType.DOCUMENTS_PROCESSING_EVENT, processing.getKind());
        assertEquals(1, app.seen.size());
    }

    @Test
    void aPriorityTaskPastTheProcessorCountWaitsForAnEarlierOneToEnd() throws Exception {
        final Controller controller = new Controller();
        final List<Refreshable> boosted = new ArrayList<>();
        // Boosting once per processor takes every slot, so the next boostPriority, called from
        // another thread, blocks.
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            boosted.add(controller.boostPriority());
        }
        final Thread later = new Thread(() -> controller.boostPriority().refresh());
        later.start();
        while (later.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        // Refreshing one earlier boost frees a slot, which lets the blocked thread finish its own
        // boost and refresh.
        boosted.remove(0).refresh();
        later.join(5000);
        assertFalse(later.isAlive(), "the later task goes on once an earlier one ends");
        // This refreshes the boosts still held.
        for (final Refreshable restorer : boosted) {
            restorer.refresh();
        }
    }
}
