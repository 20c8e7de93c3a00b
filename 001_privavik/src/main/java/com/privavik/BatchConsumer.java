package com.privavik;

public interface BatchConsumer<T> {

	void accept(T list);

	boolean isFull();
}
