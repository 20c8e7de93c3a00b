/*
 * Exposes an output stream together with a replaceable KeyValuePair handler.
 */
package com.privavik.quablo;

import java.io.OutputStream;

public interface StreamHolder {

	OutputStream getOutputStream();

	KeyValuePair getHandler();

	void setHandler(KeyValuePair handler);
}
