package com.privavik;

/**
 * A source of attribute edges.
 */
public interface AttributeSource<NV,AT> extends Iterable<Edge<NV, AT>> {

	/**
	 * Visit the attributes of the source with the given cell.
	 */
	<V> V visit(Cell<AT,V> c);
}
