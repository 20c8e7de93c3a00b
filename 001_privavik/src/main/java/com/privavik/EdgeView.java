/*
 * Exposes a Descriptor, a license id string and a Cell2 status.
 */
package com.privavik;

public interface EdgeView {

	Descriptor getDescriptor();

	String getLicenseId();

	Cell2 getStatus();
}
