package com.privavik.quablo;

import java.util.List;

public interface ReportView {
	boolean isActive();
	boolean isReady();
	void refresh();
	void reset();
	void close();

	Node2 getGrid();
	List<Node2> getGrids();
	String getTitle();
	FileStatus getStatus();
	int getPageCount();
	String getPath();
	String getUserPassword();
	String getOwnerPassword();
	boolean isProtected();
	DocumentModel getPage(final int pageIndex);
	
	int getCurrentPage();
	String getName();
	String getBaseName();
	String getFileName();
	boolean hasOriginalPath();
	String getOriginalPath();
	String getText();
	String getDescription();
	String getFooter();
	DelegatingWrapper getNode();
	
	boolean isSelected();
	boolean isEditable();
	boolean isLocked();
	boolean isHidden();
	boolean isEnabled();
	boolean isFocused();
	boolean isMarked();
	void addOperation(final AddOperation operation);
	void applyOperation(final RangedOperation operation);
	boolean isModified();
	boolean moveLine(final LineShape line, final int pageIndex, final boolean snapToGrid);
	boolean attachLine(final LineShape line, final DelegatingWrapper node, final int pageIndex, final boolean coalesceOverlaps);
	void insertNode(final DelegatingWrapper node, final int pageIndex, final boolean tailInsertion);
	boolean isRecording();
	boolean undo();
	boolean redo();
	boolean isUndoEmpty();
	boolean isRedoEmpty();
	boolean isEmpty();
	boolean isTableMode();
	String getKey();
	String getLabel();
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
	void prepare();
	void clear();
	boolean isGroup();
	boolean isProcessed();
	boolean usesPrimaryState();
}
