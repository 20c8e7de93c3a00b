package com.privavik;

/**
 * Reports progress on a named task.
 */
public interface Reporter {
	void reset();
	
	/**
	 * Reports a stage of the current task.
	 */
	void report(String stageName, Object... arguments);
	
	boolean isRunning();
	
	/**
	 * The name given to this task.
	 */
	String getName();
	
	double getElapsed();
}
