/*
 * Every change notice is forwarded straight to dispatch, unfiltered and on the calling thread;
 * subclasses decide delivery by implementing dispatch.
 */
package com.privavik.quablo;

/**
 * A registry of one event family: hands each changed element on to
 * {@link #dispatch(TypedValue)}, which delivers it to the registered listeners.
 */
public abstract class AbstractEventDispatcher<E extends TypedValue<?>, L extends ModelProvider> extends AbstractLayoutRegistry<E, L> {

    @Override
    public void onElementChanged(E event) {
        dispatch(event);
    }

    public abstract void dispatch(E event);
}
