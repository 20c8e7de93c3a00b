/*
 * A graph node that asks its owning graph to create its neighbours: linkTo makes a new node the
 * child of this one, linkFrom makes a new node its parent, and each sets the link on both sides.
 */
package com.privavik;

/**
 * A node of an {@link Element2} graph, linked to its parent, child and next node.
 */
final class LinkableNode<NV> implements Linkable<NV> {
	private final Element2<NV> graph;
	private NV value;
	private Linkable<NV> next;
	private Linkable<NV> parent;
	private Linkable<NV> child;

	LinkableNode(Element2<NV> graph, NV value) {
		this.graph = graph;
		this.value = value;
	}

	@Override
	public Linkable<NV> linkTo(NV nv) {
		// graph.setValue returns the node made for nv; this node's child is replaced, not added
		// to, so one node keeps a single child.
		Linkable<NV> n = graph.setValue(nv);
		setChild(n);
		n.setParent(this);
		return n;
	}

	@Override
	public Linkable<NV> linkFrom(NV nv) {
		Linkable<NV> n = graph.setValue(nv);
		setParent(n);
		n.setChild(this);
		return n;
	}

	@Override
	public Linkable<NV> getNext() {
		return next;
	}

	@Override
	public Linkable<NV> getParent() {
		return parent;
	}

	@Override
	public Linkable<NV> getChild() {
		return child;
	}

	@Override
	public void setParent(Linkable<NV> nvLinkable) {
		parent = nvLinkable;
	}

	@Override
	public void setChild(Linkable<NV> nvLinkable) {
		child = nvLinkable;
	}

	@Override
	public NV getValue() {
		return value;
	}

	@Override
	public boolean hasValue() {
		return value != null;
	}

	@Override
	public void clear() {
		// Drops only the value; the parent, child and next links stay, so hasValue returns false
		// while the node is still linked.
		value = null;
	}

	@Override
	public void setNext(LinkedValue<NV> given) {
		// Unchecked cast: given must also be a Linkable, or a ClassCastException is thrown here.
		next = (Linkable<NV>) given;
	}
}
