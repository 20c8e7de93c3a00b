package com.privavik.quablo;

public interface ViewComponent {
    public void open();

    public void dispose();

    public void setVisible(final boolean visible);
}
