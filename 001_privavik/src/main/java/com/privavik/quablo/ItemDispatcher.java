package com.privavik.quablo;

import java.util.Iterator;
import java.util.List;

/**
 * Dispatches an event to each target of a list.
 *
 */
public abstract class ItemDispatcher<E extends ApplicationErrorEvent<?>> implements RelationListener<E, ChangeSource> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispatch(E event, List<ChangeSource> targets) {
        boolean verbose = Controller2.verbose;
        Iterator<ChangeSource> iterator = targets.iterator();
        // With the flag set, the first target is taken without a hasNext check.
        boolean checkNext = !verbose;
        while (true) {
            if (checkNext) {
                if (!iterator.hasNext()) {
                    return;
                }
                checkNext = false;
                continue;
            }
            ChangeSource delegator = iterator.next();
            dispatch(delegator, event);
            checkNext = true;
        }
    }
}
