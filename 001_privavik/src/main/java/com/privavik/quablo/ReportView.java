/*
 * Contract for one open document as the package's UI uses it. It covers state flags (ready,
 * locked, hidden, protected, pending, and local or remote), identity and path getters, user and
 * owner passwords, access to pages and sparse grids, and editing. Editing goes through add and
 * ranged operations, line moves and attaches, and node insertion, with undo and redo and emptiness
 * checks for each. markPending is the only setter of pending state declared here; behaviour lives
 * in the implementations.
 */
package com.privavik.quablo;

import java.util.List;

public interface ReportView {
	boolean isTableMode();
	boolean isReady();
	void refresh();
	void reset();
	void close();

	SparseGrid getGrid();
	List<SparseGrid> getGrids();
	String getTitle();
	FileStatus getStatus();
	int getPageCount();
	String getPath();
	DocumentModel getPage(final int pageIndex);
	
	int getCurrentPage();
	String getName();
	String getBaseName();
	String getFileName();
	boolean hasOriginalPath();
	String getOriginalPath();
	String getUserPassword();
	String getDescription();
	String getOwnerPassword();
	DelegatingWrapper getNode();
	
	boolean isProtected();
	boolean isUndoEmpty();
	boolean isLocked();
	boolean isHidden();
	boolean isEmpty();
	boolean isRedoEmpty();
	boolean isMarked();
	void addOperation(final AddOperation operation);
	void applyOperation(final RangedOperation operation);
	boolean undo();
	boolean moveLine(final LineShape line, final int pageIndex, final boolean snapToGrid);
	boolean attachLine(final LineShape line, final DelegatingWrapper node, final int pageIndex, final boolean coalesceOverlaps);
	void insertNode(final DelegatingWrapper node, final int pageIndex, final boolean tailInsertion);
	boolean redo();
	boolean hasWarnings();
	boolean useShortName();
	boolean isOcr();
	boolean isRemote();
	boolean isLocal();
	String getRemotePath();
	String getLocalPath();
	boolean isOpened();
	boolean isPending();
	void markPending();
	boolean isGroup();
	boolean isProcessed();
	boolean usesPrimaryState();
}
