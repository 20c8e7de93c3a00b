/*
 * Singly linked node holding a mutable value and a next link, initially null.
 */
package com.privavik;

class Node2<T>{
	T value;
	Node2<T> next;

	public Node2(T value){
		this.value=value;
	}

}
