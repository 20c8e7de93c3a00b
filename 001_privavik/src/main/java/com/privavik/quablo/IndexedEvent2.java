/*
 * Event on a ReportView that also carries a fixed index and Direction mode, both set at
 * construction.
 */
package com.privavik.quablo;

public final class IndexedEvent2 extends ApplicationEvent<ReportView> {
	private final int index;
	private final Direction mode;

	public IndexedEvent2(ReportView document, int index, Direction mode) {
		super(document);
		this.index = index;
		this.mode = mode;
	}

	public int getIndex() {
		return index;
	}

	public Direction getMode() {
		return mode;
	}

}
