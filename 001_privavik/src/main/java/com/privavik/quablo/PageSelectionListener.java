/*
 * Keeps a document panel in step with events. Undo and redo events for its document refresh the
 * opposite button state. Cropped pages, and newly ready grid pages, of the panel's document
 * trigger a processing request for the current page index. View events for its document show the
 * requested page. selectedPages tracks which wrappers inside the board area are ready.
 */
package com.privavik.quablo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles undo, page selection and page range events for the document panel.
 */
final class PageSelectionListener extends NoOpVisitor {
	final DocumentPanel panel;
	private final Set<DelegatingWrapper> selectedPages = new HashSet<DelegatingWrapper>();
	
	private PageSelectionListener(DocumentPanel p0) {
		panel = p0;
	}
	
	@Override
	public void handle(UndoStateEvent event) {
		// An UNDO event refreshes the redo state and a REDO event refreshes the undo state; events
		// for other documents are ignored.
		if (event.getValue().equals(panel.document)) {
			if (event.getState() == UndoRedoAction.UNDO)
				panel.updateRedoState();
			if (event.getState() == UndoRedoAction.REDO)
				panel.updateUndoState();
		}
	}
	
	@Override
	public void handle(CroppedPageSpec event) {
		if (panel.document!=null && event.getRegion().equals(panel.document)) {
		    DocumentModel model = panel.document.getPage(panel.getPageIndex());
		    DelegatingWrapper page = event.getValue();
		    List pageList = model.links();
		    // Only a page linked from the currently shown page model is processed, and this
		    // request passes true where submitPageProcess passes false.
		    if (pageList!=null && page!=null && pageList.contains(page)) {
		        ValueMap options = new ValueMap();
		        options.put(ExtractionOption.PAGES_TO_PROCESS, new PageSelection2(panel.getPageIndex()));
		        PageRequestEvent processEvent = new PageRequestEvent(page, panel.document, options, true);
		        panel.controller.dispatchAll(processEvent);
		    }
		}
	}
	

	
	@Override
	public void handle(ContextSourceEvent event) {
		ContextSource target = event.getValue();
		if (panel.boardPanel != null && panel.boardPanel.containsArea(target.getSettings())) {
			DelegatingWrapper wrapper = target.getRoot();
			if (target.isReady()) {
				selectedPages.add(wrapper);
				
				// Only GRID wrappers trigger processing, and recording selectedNode afterwards
				// stops the same wrapper from being submitted twice in a row.
				if (wrapper.getController()==DocumentZone.GRID && wrapper!=panel.selectedNode) {
					submitPageProcess(wrapper);
					panel.selectedNode = wrapper;
				}
			} else {
				selectedPages.remove(wrapper);
			}
		}
	}
	
	
	@Override
	public void handle(IndexedReportViewEvent event) {
		// rendering is set before the document check, so it is also set for events about other
		// documents.
		panel.rendering = true;
		if (event.getValue()!=null && event.getValue().equals(panel.getDocument())) {
			panel.pageView.showPage(event.getIndex(), event.isInclusive(), 
					new ViewUpdateCallback(this, event));
		}
	}


	private void submitPageProcess(DelegatingWrapper wrapper) {
		ValueMap mp3 = new ValueMap();
		mp3.put(ExtractionOption.PAGES_TO_PROCESS, new PageSelection2(panel.getPageIndex()));
		PageRequestEvent processEvent = new PageRequestEvent(wrapper, panel.document, mp3, false);
		panel.controller.dispatchAll(processEvent);
	}
	
	//Compiler-generated code
	PageSelectionListener(DocumentPanel p0, PageSelectionListener w1) {
		this(p0);
	}
	
	static DocumentPanel _access$1(PageSelectionListener x_0) {
		return x_0.panel;
	}
	
}
