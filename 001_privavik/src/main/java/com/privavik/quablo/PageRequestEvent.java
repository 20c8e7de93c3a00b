/*
 * Application event whose source is a DelegatingWrapper. It carries a ReportView, a ValueMap and
 * an enabled flag, all held in final fields set at construction and read back through getters.
 */
package com.privavik.quablo;

public final class PageRequestEvent extends ApplicationEvent<DelegatingWrapper> {

	private final ReportView		reportView;
	private final ValueMap	valueMap;
	private final boolean				enabled;

	public PageRequestEvent(DelegatingWrapper someSource, ReportView aReportView, ValueMap aValueMap, boolean isEnabled) {
		super(someSource);
		reportView = aReportView;
		valueMap = aValueMap;
		enabled = isEnabled;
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
