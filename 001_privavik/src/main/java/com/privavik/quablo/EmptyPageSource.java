/*
 * Provides a document model that holds no items, links or ports but still builds name grids from
 * its owner's model. The labels method reads the owner's root grid and each child grid in turn,
 * and turns each into a CellGrid of PageSpec names. The add methods ignore their input, and
 * findLink always throws IllegalArgumentException.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class EmptyPageSource implements DocumentModel {
	final EmptyLayer owner;
	/**
	 * Built once when the class loads, and used only as the message of the exception thrown by
	 * findLink.
	 */
	private static final String errorMessage;
	static {
		errorMessage = decodeXor(toXorChars(""));
	}

	EmptyPageSource(EmptyLayer layer) {
		this.owner = layer;
	}

	@Override
	public void addItem(LineShape item) {
	}

	@Override
	public Iterable<Token> items() {
		// This is the shared raw empty list from Collections, so it cannot be modified and needs
		// no allocation per call.
		return Collections.EMPTY_LIST;
	}

	@Override
	public List<LineShape> itemSet() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public int count() {
		return 0x320;
	}

	@Override
	public int height() {
		return 0;
	}

	@Override
	public Layout getRoot() {
		return Layout.ROTATION_0;
	}

	@Override
	public List<DelegatingWrapper> links() {
		return Collections.emptyList();
	}

	@Override
	public List<CellGrid> labels() {
		final List<CellGrid> spreadsheets = new ArrayList<>();
		// The root grid always comes first, so the result has at least one entry even when there
		// are no children.
		final PageSpec[][] names = buildCells(this.owner.getModel().getRoot());
		final CellGrid ssd = new CellGrid(names);
		spreadsheets.add(ssd);
		List pages = this.owner.getModel().getChildren();
		// The do-while calls next() before it checks hasNext(), so this guard keeps it from
		// running on an empty child list.
		if (!pages.isEmpty()) {
			Iterator iterator = pages.iterator();
			do {
				final SparseGrid page = (SparseGrid) iterator.next();
				final PageSpec[][] page_names = this.buildCells(page);
				final CellGrid child_ssd = new CellGrid(page_names);
				spreadsheets.add(child_ssd);
			} while (iterator.hasNext());

		}
		// The caller gets a read-only view and cannot add or remove grids.
		return Collections.unmodifiableList(spreadsheets);
	}

	@Override
	public List<StringCollector> ports() {
		return Collections.emptyList();
	}

	@Override
	public SortedItemSet options() {
		// Callers get null here rather than an empty set, so they must check before using the
		// result.
		return null;
	}

	@Override
	public int weight() {
		return 0x258;
	}

	@Override
	public Iterator<Token> iterator() {
		return Collections.<Token>emptyList().iterator();
	}

	@Override
	public boolean contains(LineShape item) {
		return false;
	}

	@Override
	public void addLink(DelegatingWrapper link) {
	}

	@Override
	public DelegatingWrapper findLink(GridLayer layer) {
		throw new IllegalArgumentException(errorMessage);
	}

	private PageSpec[][] buildCells(SparseGrid page) {
		int columnCount = page.getColumnCount();
		int rowCount = page.getRowCount();
		// The array is indexed [row][column], and getCell is called with the row first. A grid
		// with zero rows gives an empty outer array.
		final PageSpec[][] cells = new PageSpec[rowCount][columnCount];
		for (int i = 0x0; i < rowCount; i++) {
			PageSpec[] row = cells[i];
			for (int j = 0x0; j < columnCount; j++) {
				LookupKey key = page.getCell(i, j);
				// empty cells get an empty name
				if (key == null) {
					row[j] = new PageSpec("");
				} else {
					row[j] = new PageSpec(key.getName());
				}
			}
		}
		return cells;
	}   
	/**
	 * Converts the text to a char array. A one-char input has that char XORed with a fixed
	 * constant before decodeXor sees it.
	 */
	private static char[] toXorChars(String str) {
		char[] work = str.toCharArray();
		final int wclen = 0x2;
		if (work.length == 1) {
			work[0] ^= 0x28;
		}
		return work;
	}	
	/**
	 * Decodes in place by XORing char i with key[i % 5]. For example, chars 0 and 5 use the same
	 * key entry. The result is interned, so equal texts share one String instance.
	 */
	private static String decodeXor(char[] src) {
		final char[] key = new char[] { 0xc, 0x4d, 0x10, 0x27, 0x28 };
		final int klen = key.length;
		final int srcLen = src.length;
		for (int i = 0; i < srcLen; i++) {
			final char c = (char) (src[i] ^ key[i % klen]);
			src[i] = c;
		}
		return new String(src).intern();
	}	
	
	

}
