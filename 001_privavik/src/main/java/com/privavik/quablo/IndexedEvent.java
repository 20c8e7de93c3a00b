/*
 * Event carrying a report view together with an index, an Interval and a DelegatingWrapper. All
 * are set once in the constructor and read only through getters.
 */
package com.privavik.quablo;

public final class IndexedEvent extends PdfDocumentEvent<ReportView> {

	private final int					index;
	private final Interval	source;
	private final DelegatingWrapper	owner;

	public IndexedEvent(ReportView aPage, int anIndex, Interval aSource, DelegatingWrapper aContainer) {
		super(aPage);
		index = anIndex;
		source = aSource;
		owner = aContainer;
	}

	public int getIndex() {
		return index;
	}

	public Interval getSource() {
		return source;
	}

	public DelegatingWrapper getOwner() {
		return owner;
	}

}
