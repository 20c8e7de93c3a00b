package com.privavik.quablo;

public final class ReportViewEvent extends PdfDocumentEvent<ReportView> {

	private final DelegatingWrapper	node;
	private final ReportView		reportView;
	private final ValueMap	valueMap;
	private final boolean				enabled;

	public ReportViewEvent(final ReportView view) {
		this(null, view, null, false);
	}

	public ReportViewEvent(DelegatingWrapper someSource, ReportView aReportView, ValueMap aValueMap, boolean isEnabled) {
		super(aReportView);
		node = someSource;
		reportView = aReportView;
		valueMap = aValueMap;
		enabled = isEnabled;
	}

	public DelegatingWrapper getNode() {
		return node;
	}

	public ReportView getReportView() {
		return reportView;
	}

	public ValueMap getValueMap() {
		return valueMap;
	}

	public boolean getEnabled() {
		return enabled;
	}

}
