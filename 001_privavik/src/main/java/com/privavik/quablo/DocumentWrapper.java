/*
 * Decorates a ReportView so that pages come back filtered. Every method forwards unchanged to the
 * wrapped view except getPage, which wraps the delegate's page in a FilteringView bound to the
 * ValueRule given at construction. State changes such as undo, redo, operations, line moves, node
 * inserts, marking pending and close go straight to the delegate. The wrapper therefore keeps no
 * document state of its own beyond those two references. Grids from getGrid and getGrids, and the
 * node from getNode, are the delegate's own objects and do not pass through the rule.
 */
package com.privavik.quablo;

import java.util.List;

public class DocumentWrapper implements ReportView {
	/**
	 * The wrapped view that answers every call; it is fixed for the wrapper's lifetime.
	 */
	private final ReportView delegate;
	/**
	 * The rule applied to each page returned by getPage, and used nowhere else.
	 */
	private final ValueRule context;

	/**
	 * Neither argument is checked. A null document fails with a NullPointerException on the first
	 * forwarded call, and a null context only reaches FilteringView when a page is requested.
	 */
	public DocumentWrapper(final ReportView document, final ValueRule context) {
		this.delegate = document;
		this.context = context;
	}

	@Override
	public void refresh() {
		this.delegate.refresh();
	}

	@Override
	public void reset() {
		this.delegate.reset();
	}

	@Override
	public boolean isTableMode() {
		return this.delegate.isTableMode();
	}

	@Override
	public SparseGrid getGrid() {
		return this.delegate.getGrid();
	}

	@Override
	public List<SparseGrid> getGrids() {
		return this.delegate.getGrids();
	}

	@Override
	public String getTitle() {
		return this.delegate.getTitle();
	}

	@Override
	public FileStatus getStatus() {
		return this.delegate.getStatus();
	}

	/**
	 * The count comes from the delegate, so filtering a page never changes how many pages are
	 * reported.
	 */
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
		// A new FilteringView is created on every call, so asking twice for page 3 returns two
		// distinct objects over the same delegate page. The index is passed through unchanged, and
		// its valid range is whatever the delegate accepts.
		return new FilteringView(this.delegate.getPage(p), this.context);
	}

	@Override
	public int getCurrentPage() {
		return this.delegate.getCurrentPage();
	}

	@Override
	public String getName() {
		return this.delegate.getName();
	}

	@Override
	public String getUserPassword() {
		return this.delegate.getUserPassword();
	}

	@Override
	public String getDescription() {
		return this.delegate.getDescription();
	}

	@Override
	public String getOwnerPassword() {
		return this.delegate.getOwnerPassword();
	}

	@Override
	public DelegatingWrapper getNode() {
		return this.delegate.getNode();
	}

	/**
	 * Returns the delegate's result, and the change applies to the underlying document, so both
	 * the wrapper and the delegate see it.
	 */
	@Override
	public boolean undo() {
		return this.delegate.undo();
	}

	@Override
	public boolean isReady() {
		return this.delegate.isReady();
	}

	@Override
	public boolean isProtected() {
		return this.delegate.isProtected();
	}

	@Override
	public boolean isLocked() {
		return this.delegate.isLocked();
	}

	@Override
	public boolean isUndoEmpty() {
		return this.delegate.isUndoEmpty();
	}

	@Override
	public boolean isHidden() {
		return this.delegate.isHidden();
	}

	/**
	 * Emptiness is the delegate's, judged before any filtering, so a document whose pages the rule
	 * filters can still report itself as not empty.
	 */
	@Override
	public boolean isEmpty() {
		return this.delegate.isEmpty();
	}

	@Override
	public boolean isRedoEmpty() {
		return this.delegate.isRedoEmpty();
	}

	@Override
	public void addOperation(final AddOperation l) {
		this.delegate.addOperation(l);
	}

	@Override
	public void applyOperation(final RangedOperation l) {
		this.delegate.applyOperation(l);
	}

	@Override
	public boolean isMarked() {
		return this.delegate.isMarked();
	}

	@Override
	public boolean moveLine(final LineShape page, final int idx,
			final boolean refresh) {
		return this.delegate.moveLine(page, idx, refresh);
	}

	@Override
	public boolean attachLine(final LineShape page, final DelegatingWrapper grid,
			final int idx, final boolean refresh) {
		return this.delegate.attachLine(page, grid, idx, refresh);
	}

	@Override
	public void insertNode(final DelegatingWrapper grid, final int idx,
			final boolean refresh) {
		this.delegate.insertNode(grid, idx, refresh);
	}

	/**
	 * Closes the underlying document itself; any other holder of the delegate is affected as well.
	 */
	@Override
	public void close() {
		this.delegate.close();
	}

	@Override
	public boolean redo() {
		return this.delegate.redo();
	}

	@Override
	public String getBaseName() {
		return this.delegate.getBaseName();
	}

	@Override
	public String getFileName() {
		return this.delegate.getFileName();
	}

	@Override
	public boolean hasOriginalPath() {
		return this.delegate.hasOriginalPath();
	}

	@Override
	public String getOriginalPath() {
		return this.delegate.getOriginalPath();
	}

	@Override
	public boolean hasWarnings() {
		return this.delegate.hasWarnings();
	}

	@Override
	public boolean useShortName() {
		return this.delegate.useShortName();
	}

	@Override
	public boolean isOcr() {
		return this.delegate.isOcr();
	}

	@Override
	public boolean isRemote() {
		return this.delegate.isRemote();
	}

	@Override
	public boolean isLocal() {
		return this.delegate.isLocal();
	}

	@Override
	public String getRemotePath() {
		return this.delegate.getRemotePath();
	}

	@Override
	public String getLocalPath() {
		return this.delegate.getLocalPath();
	}

	@Override
	public boolean isOpened() {
		return this.delegate.isOpened();
	}

	@Override
	public boolean isPending() {
		return this.delegate.isPending();
	}

	@Override
	public void markPending() {
		this.delegate.markPending();
	}

	@Override
	public boolean isGroup() {
		return this.delegate.isGroup();
	}

	@Override
	public boolean isProcessed() {
		return this.delegate.isProcessed();
	}

	@Override
	public boolean usesPrimaryState() {
		return this.delegate.usesPrimaryState();
	}
}
