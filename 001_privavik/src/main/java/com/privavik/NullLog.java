/*
 * A log that does nothing: report discards its input, getElapsed always returns zero and isRunning
 * always returns false.
 */
package com.privavik;

final class NullLog extends LogBase {
    NullLog(String name) {
        super(name);
    }

    @Override
    public void report(String pattern, Object... args) {
    	;
    }
    
    @Override
    public double getElapsed() {
        return 0;
    }

    @Override
	public boolean isRunning() {
    	return false;
    }

    /**
     * The second argument is ignored.
     */
    NullLog(String name, NullLog unused) {
        this(name);
    }
}
