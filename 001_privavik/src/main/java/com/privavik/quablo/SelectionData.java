/*
 * Selection record holding a page, editor settings and a deletable flag fixed at construction. The
 * item collection is set later, so getItems returns null until setItems has been called.
 */
package com.privavik.quablo;

import java.util.Collection;

final class SelectionData implements ContextSource {

	private final DelegatingWrapper			source;
	private final EditorView	context;
	private final boolean						deletable;
	private Collection<LookupKey>	items;

	SelectionData(DelegatingWrapper aPage, EditorView theContext, boolean isDeletable) {
		source = aPage;
		context = theContext;
		deletable = isDeletable;
	}

	@Override
	public DelegatingWrapper getRoot() {
		return source;
	}

	@Override
	public EditorView getSettings() {
		return context;
	}

	@Override
	public Collection<LookupKey> getItems() {
		return items;
	}

	@Override
	public boolean isReady() {
		return deletable;
	}

	/**
	 * Stores the caller's collection reference as it is.
	 */
	void setItems(Collection<LookupKey> someItems) {
		items = someItems;
	}

}
