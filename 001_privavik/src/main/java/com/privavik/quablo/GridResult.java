/*
 * Event carrying a two-dimensional PageSpec array together with its source view, a flag, an
 * options wrapper and an index, all fixed at construction.
 */
package com.privavik.quablo;

/**
 * The Class GridResult.
 */
public final class GridResult extends ApplicationEvent<PageSpec[][]> {

	private final ReportView source;
	private final boolean flagged;
	private final int index;
	private final DelegatingWrapper options;
	
	public GridResult(PageSpec[][] value, boolean isFixed, ReportView source, DelegatingWrapper options, int index) {
		super(value);
		this.flagged = isFixed;
		this.source = source;
		this.options = options;
		this.index = index;
	}
	
	/**
	 * Empty form: zero rows, flagged true, null options and index -1.
	 */
	public GridResult(ReportView source) {
		super(new PageSpec[0][]);
		this.source = source;
		this.flagged = true;
		this.options = null;
		this.index = -1;
	}

	public ReportView getSource() {
		return source;
	}

	public DelegatingWrapper getOptions() {
		return options;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public int getIndex() {
		return index;
	}
}
