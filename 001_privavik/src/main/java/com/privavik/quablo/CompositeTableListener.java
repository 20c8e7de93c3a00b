/*
 * Tracks whether TableOwner2 is suspended and forwards grid results to it. Adding a composite
 * table sets suspended and removing one clears it. The four-argument selection handler also clears
 * it. Other table operations and batch results change nothing.
 */
package com.privavik.quablo;

final class CompositeTableListener extends NullEventVisitor {

	final TableOwner2 owner;

	/**
	 * Initializes a new {@code CompositeTableListener} instance.
	 * 
	 * @param linkedInfoSlowSwitch
	 *            The present {@code TableOwner2} instance.
	 */
	private CompositeTableListener(
			final TableOwner2 linkedInfoSlowSwitch) {
		super();
		this.owner = linkedInfoSlowSwitch;
	}

	/**
	 * The second argument is not read; this constructor only delegates to the private one.
	 */
	CompositeTableListener(
			final TableOwner2 linkedInfoSlowSwitch,
			final CompositeTableListener marker) {
		this(linkedInfoSlowSwitch);
	}

	@Override
	public void handle(
			final TableRequest e) {
		if (e.getValue() == TableOperation.ADD_COMPOSITE_TABLE) {
			this.owner.suspended = true;
			return;
		}
		if (e.getValue() == TableOperation.REMOVE_COMPOSITE_TABLE) {
			this.owner.suspended = false;
			return;
		}
	}

	@Override
	public void handle(
			final GridResult rt) {
		this.owner.applyResult(rt);
	}

	@Override
	public void handle(
			final SelectionScope source,
			final ValueRule document,
			final int i,
			final ReportView... path) {
		this.owner.suspended = false;
	}

	@Override
	public void handle(
			final BatchResult bpd) {
	}

}
