/*
 * Application event that pairs a report view source with a ValueRule, both fixed at construction.
 */
package com.privavik.quablo;

public final class RuleEvent extends ApplicationEvent<ReportView> {

	private final ValueRule	ruleRef;

	public RuleEvent(ReportView someSource, ValueRule aRef) {
		super(someSource);
		ruleRef = aRef;

	}

	public ValueRule getRuleRef() {
		return ruleRef;
	}

}
