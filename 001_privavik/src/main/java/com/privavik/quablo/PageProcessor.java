/*
 * Base for actions that run once per page of a document. apply logs the label and document name,
 * reads an optional set of selected page numbers from the shared action state, and calls the
 * subclass's applyTo for each matching page. After each page it polls the checkable and stops with
 * AppException when the poll returns true.
 */
package com.privavik.quablo;

import gnu.trove.TIntHashSet;

public abstract class PageProcessor extends StatefulAction {
	
	private static final String logFormat = decode(toChars(""));
	
	public PageProcessor(ErrorDetails e) {
		super(e);
	}

	@Override
	public final void apply(ProjectFile extractionDocument, ExtractionMode cr, Checkable checkable) throws AppException {
		LOG.info(String.format(logFormat, getLabel(), extractionDocument.getName()));
		ValueSource source = getState().get(ExtractionOption.PAGES_TO_PROCESS);
		// An empty set means no selection was given, and then every page is processed.
		TIntHashSet keys = new TIntHashSet();
		if (source != null)
			keys.addAll((int[])source.getValue());
		for (PageState entry : extractionDocument) {
			// With keys {2, 5}, an entry whose getWidth is 3 is skipped and one with 5 is
			// processed.
			if (keys.isEmpty() || keys.contains(entry.getWidth()))
				applyTo(extractionDocument, entry, cr);
			// The poll also runs after skipped entries, so a stop request is seen on the next
			// entry whether or not that entry was processed.
			if (checkable.check())
				throw new AppException();
		}
	}
	
	protected abstract String getLabel();

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// Changes only a one-character input, XORing it with 4; decode then applies its
		// five-position key to the result.
		if (chars.length == 1) chars[0] ^= 4;
		return chars;
	}

	// XOR-decodes an obfuscated string constant with a five-byte repeating key
	private static String decode(char[] data) {
		for (int i = 0, l = data.length; i < l; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 13; break;
			case 1: key = 100; break;
			case 2: key = 72; break;
			case 3: key = 22; break;
			default:key = 4;
			}
			data[i] ^= key;
		}
		return new String(data).intern();
	}
}
