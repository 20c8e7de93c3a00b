package com.privavik.quablo;

/**
 * Application-specific completion hook to invoke while working.
 */
public interface TaskCallback
{

	/**
	 * Progress status signaling that the task was started.
	 */
	void onStart();

	/**
	 * Final status signaling that the task was finished.
	 */
	void onDone();

	/**
	 * Status signaling that the task failed.
	 * @param e processing failure
	 */
	void onFailure( Exception e );

}
