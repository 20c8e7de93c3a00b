/*
 * Contract for view parts that build their own content, can be shown or hidden, and can be
 * disposed.
 */
package com.privavik.quablo;

public interface ViewComponent {
    public void buildContent();

    public void dispose();

    public void setVisible(final boolean visible);
}
