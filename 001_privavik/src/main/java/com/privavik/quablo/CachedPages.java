/*
 * Presents a ProjectFile through the UndoHistory contract, answering most queries by delegating
 * straight to the model. Page views are built lazily: getPage wraps the model's entry in a
 * LayoutElements and keeps it in a map locked on itself, and refresh empties that map so the next
 * request rebuilds from the model. The line and node editing methods, when asked to record undo,
 * clear the undo history and then push a DeleteAction for redo.
 */
package com.privavik.quablo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache for document pages. 
 * 
 */
public final class CachedPages extends UndoHistory {

	/**
	 * Keyed by page index; every read and write of this map happens inside synchronized (cache).
	 */
	private final Map<Integer, LayoutElements> cache = new HashMap<Integer, LayoutElements>();

	/**
	 * Constructor
	 */
	public CachedPages(ProjectFile model, int index) {
		super(index,model);
	}

	
	/**
	 * Removes the cached pages.
	 */
	@Override
	public void refresh() {
		synchronized (cache) {
			cache.clear();
		}
	}

	@Override
	public boolean isReady() {
		return getModel().isModified();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode both go through the model, so two wrappers of equal models compare
		// equal and hash alike.
		if (obj instanceof CachedPages)
			return getModel().equals(((CachedPages)obj).getModel());
		
		return false;
	}

	@Override
	public SparseGrid getGrid() {
		return getModel().getRoot();
	}
	
	@Override
	public List<SparseGrid> getGrids() {
		return Collections.unmodifiableList(getModel().getChildren());
	}

	@Override
	public DocumentModel getPage(int pageIndex) {
		synchronized (cache) {
			final Integer key = Integer.valueOf(pageIndex);
			// The check and the insert run under one lock, so each index is built once until
			// refresh; calling getPage(3) twice creates a single LayoutElements.
			if (!cache.containsKey(key)) {
				PageState page = getModel().getEntry(pageIndex);
				cache.put(key, new LayoutElements(page));
			}

			return cache.get(key);
		}
	}


	@Override
	public int getPageCount() {
		return getModel().getEntryCount();
	}

	
	@Override
	public String getUserPassword() {
		return getModel().getPath();
	}

	
	@Override
	public String getOwnerPassword() {
		return getModel().getLabel();
	}


	@Override
	public boolean isHidden() {
		final boolean flag = ProjectFile.strict;
		final int count = getModel().getEntryCount();
		int counter = 0;
		// with the flag set, the first entry is checked without bound and a full scan yields true
		boolean bounded = !flag;

		// Example: strict false with zero entries returns false at once; strict true with two
		// entries and no TABLE zones reads entries 0 and 1, then returns true.
		while (true) {
			if (bounded && counter >= count)
				return flag;

			final PageState p = getModel().getEntry(counter);

			if (!p.lookup( DocumentZone.TABLE).isEmpty())
				return true;

			counter++;
			bounded = true;
		}
	}

	@Override
	public boolean isTableMode() {
		return getModel().getRoot() != null;
	}
	
	@Override
	public int hashCode() {
		return getModel().hashCode();
	}
	
	@Override
	public boolean isLocked() {
		return getModel().isLocked();
	}

	
	@Override
	public boolean isEmpty() {
		return getModel().isReadOnly();
	}

	
	@Override
	public boolean isProtected() {
		return getModel().isHidden();
	}

	@Override
	public boolean moveLine(LineShape item, int pageIndex, boolean undo) {
		if (undo) {
			clearUndo();
			pushRedo(new DeleteAction(item, null, pageIndex));
		}
		
		// The answer comes from the cached page view, so this call builds that view if it is not
		// cached yet.
		return getPage(pageIndex).contains(item);
	}

	@Override
	public boolean attachLine(LineShape model, DelegatingWrapper leaf, int level, boolean undo) {
		if (undo) {
			clearUndo();
			pushRedo(new DeleteAction(model, leaf, level));
		}
		
		return leaf.removeLine( model);
	}

	
	@Override
	public void insertNode(DelegatingWrapper treeLeaf, int level, boolean undo) {		
		this.getModel().getEntry(level).contains(treeLeaf.getDelegate());
		this.getModel().getEntry(level).contains(treeLeaf.getDelegate().copy());
		if (undo) {
			clearUndo();
			pushRedo(new DeleteAction(treeLeaf.getDelegate(), treeLeaf, level));
		}
	}

	@Override
	public void close() {
		this.getModel().setReadOnly(true);
	}
}
