package com.privavik.quablo;

import java.util.List;

public class DocumentWrapper implements Document2 {
	private final Document2 delegate;
	private final Document3 context;

	public DocumentWrapper(final Document2 document, final Document3 context) {
		this.delegate = document;
		this.context = context;
	}

	@Override
	public void beginEdit() {
		this.delegate.beginEdit();
	}

	@Override
	public void endEdit() {
		this.delegate.endEdit();
	}

	@Override
	public boolean isDirty() {
		return this.delegate.isDirty();
	}

	@Override
	public Node2 getSelection() {
		return this.delegate.getSelection();
	}

	@Override
	public List<Node2> getSelections() {
		return this.delegate.getSelections();
	}

	@Override
	public String getTitle() {
		return this.delegate.getTitle();
	}

	@Override
	public FileStatus getMetadata() {
		return this.delegate.getMetadata();
	}

	@Override
	public int getPageCount() {
		return this.delegate.getPageCount();
	}

	@Override
	public String getPath() {
		return this.delegate.getPath();
	}

	@Override
	public DocumentModel getPage(final int p) {
		return new FilteringView(this.delegate.getPage(p), this.context);
	}

	@Override
	public int getCurrentPageIndex() {
		return this.delegate.getCurrentPageIndex();
	}

	@Override
	public String getAuthor() {
		return this.delegate.getAuthor();
	}

	@Override
	public String getSubject() {
		return this.delegate.getSubject();
	}

	@Override
	public String getKeywords() {
		return this.delegate.getKeywords();
	}

	@Override
	public String getCreator() {
		return this.delegate.getCreator();
	}

	@Override
	public DelegatingWrapper getGrid() {
		return this.delegate.getGrid();
	}

	@Override
	public boolean isModified() {
		return this.delegate.isModified();
	}

	@Override
	public boolean isReadOnly() {
		return this.delegate.isReadOnly();
	}

	@Override
	public boolean isEncrypted() {
		return this.delegate.isEncrypted();
	}

	@Override
	public boolean isLocked() {
		return this.delegate.isLocked();
	}

	@Override
	public boolean isSaved() {
		return this.delegate.isSaved();
	}

	@Override
	public boolean isOpen() {
		return this.delegate.isOpen();
	}

	@Override
	public boolean isEmpty() {
		return this.delegate.isEmpty();
	}

	@Override
	public boolean isPrinting() {
		return this.delegate.isPrinting();
	}

	@Override
	public void addListener(final AddOperation l) {
		this.delegate.addListener(l);
	}

	@Override
	public void removeListener(final RangedOperation l) {
		this.delegate.removeListener(l);
	}

	@Override
	public boolean isValid() {
		return this.delegate.isValid();
	}

	@Override
	public boolean insertPage(final LineShape page, final int idx,
			final boolean refresh) {
		return this.delegate.insertPage(page, idx, refresh);
	}

	@Override
	public boolean insertGrid(final LineShape page, final DelegatingWrapper grid,
			final int idx, final boolean refresh) {
		return this.delegate.insertGrid(page, grid, idx, refresh);
	}

	@Override
	public void replaceGrid(final DelegatingWrapper grid, final int idx,
			final boolean refresh) {
		this.delegate.replaceGrid(grid, idx, refresh);
	}

	@Override
	public void close() {
		this.delegate.close();
	}

	@Override
	public boolean isDisposed() {
		return this.delegate.isDisposed();
	}
}
