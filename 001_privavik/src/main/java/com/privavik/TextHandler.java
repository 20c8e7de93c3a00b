/*
 * Edge view that also carries a title, a label, a handle and reset.
 */
package com.privavik;

public interface TextHandler extends EdgeView {

	void setTitle(String title);

	Handle getHandler();

	String getLabel();

	void reset();

}
