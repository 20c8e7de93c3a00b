package com.privavik.quablo;

/** Encapsulates a message and a <code>Runnable</code> instance, to be
 * processed by message handlers.
 */
public final class RunnableMessage extends ApplicationEvent<String> {

    private final Runnable task;


    public RunnableMessage(final String message) {
        super(message);
        this.task = null;
    }


    public RunnableMessage(final String message, final Runnable task) {
        super(message);
        this.task = task;
    }


    public Runnable getTask() {
        return task;
    }
}
