package com.privavik;

public interface EdgeView {

	Descriptor getDescriptor();

	String getName();

	Cell2 getCell();
}
