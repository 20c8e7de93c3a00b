package com.privavik.quablo;

class NoOpListener2 implements Lifecycle<ProjectFile> {

    @Override
    public void reset() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onItem(ProjectFile file) {

    }

    @Override
    public void begin() {

    }

    @Override
    public void finish() {

    }
}
