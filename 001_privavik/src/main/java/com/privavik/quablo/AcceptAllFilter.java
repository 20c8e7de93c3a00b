package com.privavik.quablo;

class AcceptAllFilter extends ValueRule {

	/**
	 * Accept or reject the specified row.
	 * 
	 * @param adapter
	 *            the data to operate on
	 * @param row
	 *            row index
	 * @return true
	 */
	@Override
	public boolean matches(final TableGrid adapter, final int row) {
		return true;
	}
}
