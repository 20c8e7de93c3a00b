/*
 * Immutable edge view that ties a descriptor to a Cell2 under a label; each getter returns exactly
 * the value given to the constructor, with getLicenseId returning the label.
 */
package com.privavik;

final class Edge2 implements EdgeView {
	private final Descriptor source;
	private final Cell2 target;
	private final String label;

	Edge2(Descriptor source, final Cell2 target, final String label) {
		super();
		this.source = source;
		this.target = target;
		this.label = label;
	}

	@Override
	public Descriptor getDescriptor() {
		return source;
	}

	@Override
	public String getLicenseId() {
		return label;
	}

	@Override
	public Cell2 getStatus() {
		return target;
	}

}
