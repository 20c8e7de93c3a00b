/*
 * Event carrying a report view, a page index clamped to the view's pages, and an inclusive flag
 * that defaults to false.
 */
package com.privavik.quablo;

public final class IndexedReportViewEvent extends PdfDocumentEvent<ReportView> {

	private final int index;

	private final boolean inclusive;

	public IndexedReportViewEvent(final ReportView item, final int index) {
		this(item, index, false);
	}

	public IndexedReportViewEvent(final ReportView item, final int index,
							final boolean inclusive) {
		super(item);
		this.inclusive = inclusive;
		// Clamp the index to the item's range.
		if (index < 0) {
			this.index = 0;
		}
		else if (index >= item.getPageCount()) {
			// Example: with 5 pages, index 7 becomes 4; with 0 pages, any non-negative index
			// becomes -1.
			this.index = item.getPageCount() - 1;
		}
		else {
			this.index = index;
		}
	}

	public int getIndex() {
		return index;
	}

	public boolean isInclusive() {
		return inclusive;
	}

}
