package com.privavik.quablo;

/** Allows implementing classes to process different classes of
 * <code>TypedValue</code>s.
 */
public interface ViewListener<E extends TypedValue<?>, L extends ModelProvider> {

    /** Triggered when a new layout model needs processing.
     * @param layout a new layout model.
     */
    void onLayoutAdded(L layout);

    /** Notifies the observer of a changed element.
     * @param appEvent an object of type {@link TypedValue}.
     */
    void onElementChanged(E appEvent);

    /** Triggered when the layout model needs to be removed from the
     * layout model set maintained by the observer.
     * @param layout a new layout model.
     */
    void onLayoutRemoved(L layout);
}
