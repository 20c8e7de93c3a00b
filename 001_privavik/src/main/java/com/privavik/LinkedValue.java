package com.privavik;

/**
 * Elementary accessor for a linked list.
 * 
 * @param <NV> The type of the data contained
 */
@TypeMarker
public interface LinkedValue<NV> extends ValueObject {

	/**
	 * Gets the next {@link LinkedValue} element in the chain.
	 * 
	 * @return the next value element in the chain
	 */
	LinkedValue<NV> getNext();

	/**
	 * Gets the value stored at this node.
	 * 
	 * @return a value of the expected type
	 */
	NV getValue();

	/**
	 * Determines whether this node contains a value.
	 * 
	 * @return <code>true</code>, if a value is available
	 */
	boolean hasValue();

	/**
	 * Resets this node.
	 */
	void clear();

	/**
	 * Stores a reference to the next node in the chain.
	 * 
	 * @param given the next node in the chain
	 */
	void setNext(LinkedValue<NV> given);

}
