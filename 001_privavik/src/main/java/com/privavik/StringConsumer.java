package com.privavik;

/**
 * Sink for data. provides an accept method which takes the parameter.
 */
public interface StringConsumer {
	void print(String target);
}
