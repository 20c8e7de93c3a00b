/*
 * Option value holding the pages to process; a null array yields an empty one.
 */
package com.privavik.quablo;

public final class PageSelection2 implements ValueSource<int[]> {
	private final int[] values;

	public PageSelection2(int... pagesToProcess) {
		if (pagesToProcess != null && ExtractionOption.flag == 0) {
			values = pagesToProcess.clone();
		} else {
			values = new int[0];
		}
	}

	@Override
	public ExtractionOption getOption() {
		return ExtractionOption.PAGES_TO_PROCESS;
	}

	@Override
	public int[] getValue() {
		// Returns a copy, so callers cannot change the stored pages.
		return values.clone();
	}
}
