/*
 * Base for views that keep a Controller2 registry fixed at construction, a current EditorView mode
 * and two independent boolean flags, with subclasses supplying their content through
 * createContent.
 */
package com.privavik.quablo;

public abstract class AbstractView implements ZoomState {

    private static final long serialVersionUID = 1L;

    private NullEventVisitor listener;

    private ActionHandler2 handler;
    private final Controller2 registry;
    
    private EditorView model;
    /**
     * Written by setEnabled and read by isDragging, so those two methods share this flag despite
     * their names.
     */
    private boolean active;
    /**
     * Written by setEnabled2 and read by isEnabled.
     */
    private boolean ready;

    AbstractView(
        final Controller2 registry,
        final EditorView model) {
        this.registry = registry;
        setMode(model);
    }

    /**
     * Each listener field is checked on its own, so a null one is skipped and the other can still
     * be removed from the registry.
     */
    public void deselect() {
        if (listener != null) {
            registry.removeListener(listener);
        }
        
        if (handler != null) {
            registry.removeListener(handler);
        }
    }

    @Override
    public EditorView getMode() {
        return model;
    }

    @Override
    public boolean isDragging() {
        return active;
    }

    @Override
    public boolean isEnabled() {
        return ready;
    }

    @Override
    public void setMode(EditorView mode) {
        this.model = mode;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.active = enabled;
    }

    @Override
    public void setEnabled2(boolean enabled) {
        this.ready = enabled;
    }

    protected abstract DelegatingWrapper createContent();

}
