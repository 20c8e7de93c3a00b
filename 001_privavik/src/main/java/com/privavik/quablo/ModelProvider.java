package com.privavik.quablo;

/**
 * Supplies a model.
 *
 */
public interface ModelProvider {

    /**
     * @return the model
     */
    EventType getModel();
}
