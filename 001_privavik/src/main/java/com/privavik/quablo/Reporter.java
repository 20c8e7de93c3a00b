package com.privavik.quablo;

public interface Reporter {
	
	/**
	 * Shows a message.
	 * 
	 * @param title The message title.
	 * @param msg The message itself.
	 */
	void reportMessage(String title, String msg);
	
	/**
	 * Shows a notification.
	 *  
	 * @param error Flag indicating whether the notification is an error message.
	 * @param msg The notification message itself.
	 */
	void report(boolean error, String msg);
}
