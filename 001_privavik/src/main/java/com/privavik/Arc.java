/*
 * Immutable directed edge that keeps the store it belongs to, its source and target nodes, and an
 * attribute. Equality and hashing use all four fields and accept nulls in any of them, so edges
 * with equal endpoints but a different store or attribute are distinct.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

/**
 * Represents an edge in a graph.
 * 
 * @param <NV>
 *            the value of the nodes at either end of the edge.
 * @param <AT>
 *            the attribute of the edge itself.
 */
public final class Arc<NV, AT> extends AbstractAttributedValue<NV, AT> {

	private final NodeStore<NV, AT> store;
	private final GraphNode<NV, AT> source;
	private final AT attribute;
	private final GraphNode<NV, AT> target;

	/**
	 * No argument is checked; any of the four may be null.
	 */
	public Arc(final NodeStore<NV, AT> store, final GraphNode<NV, AT> source, final GraphNode<NV, AT> target, final AT attribute) {
		this.store = store;
		this.source = source;
		this.target = target;
		this.attribute = attribute;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Type arguments are erased, so edges are compared by their field values alone.
		final Arc other = (Arc) obj;
		if (store == null) {
			if (other.store != null) {
				return false;
			}
		} else if (!store.equals(other.store)) {
			return false;
		}
		if (source == null) {
			if (other.source != null) {
				return false;
			}
		} else if (!source.equals(other.source)) {
			return false;
		}
		if (attribute == null) {
			if (other.attribute != null) {
				return false;
			}
		} else if (!attribute.equals(other.attribute)) {
			return false;
		}
		if (target == null) {
			if (other.target != null) {
				return false;
			}
		} else if (!target.equals(other.target)) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the target vertex.
	 */
	@Override
	public GraphNode<NV, AT> getTo() {
		return target;
	}

	/**
	 * Gets the source vertex.
	 */
	@Override
	public GraphNode<NV, AT> getFrom() {
		return source;
	}

	/**
	 * Gets the attribute of this edge.
	 */
	@Override
	public AT getAttribute() {
		return attribute;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Debug side effect only: it bumps a shared counter on each hash computation without
		// changing the result.
		if (AbstractEdgeNode.debugFlag) {
			NamedValue2.counter++;
		}
		// The 31-multiplier combination runs in field order store, source, attribute, target; with
		// all four null the result is 1 multiplied by 31 four times, 923521.
		result = prime * result + (store == null ? 0 : store.hashCode());
		result = prime * result + (source == null ? 0 : source.hashCode());
		result = prime * result + (attribute == null ? 0 : attribute.hashCode());
		result = prime * result + (target == null ? 0 : target.hashCode());
		return result;
	}
}
