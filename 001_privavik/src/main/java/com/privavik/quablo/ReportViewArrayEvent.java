/*
 * Event carrying report views, plus optional page indices when built for a single view; the index
 * array is copied on the way in and on the way out.
 */
package com.privavik.quablo;

import java.util.Arrays;

public final class ReportViewArrayEvent extends DocumentCorpusEvent<ReportView[]> {

	private final int[] indices;

	public ReportViewArrayEvent(final ReportView... list) {
		super(list);
		indices = null;
	}

	public ReportViewArrayEvent(final ReportView item, final int[] indeces) {
		super(new ReportView[] { item });
		indices = indeces.clone();
	}

	/**
	 * Null when the event was built with the varargs constructor.
	 */
	public int[] getIndices() {
		if (indices == null) {
			return null;
		}
		return Arrays.copyOf(indices, indices.length);
	}
}
