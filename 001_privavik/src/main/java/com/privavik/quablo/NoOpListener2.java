/*
 * Lifecycle for ProjectFile whose stages all do nothing; check always answers false.
 */
package com.privavik.quablo;

class NoOpListener2 implements Lifecycle<ProjectFile> {

    @Override
    public void reset() {

    }

    @Override
    public boolean check() {
        return false;
    }

    @Override
    public void process(ProjectFile file) {

    }

    @Override
    public void begin() {

    }

    @Override
    public void finish() {

    }
}
